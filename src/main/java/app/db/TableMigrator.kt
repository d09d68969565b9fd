/*
 * Rebuilds a table's definition from its JSON side file so that a schema change can be applied by
 * copying the data into a table named <table>_temp_sqlite. Each run method shows a blocking
 * progress dialog and starts a SchemaChangeTask on a new thread with its own mode number, passing
 * it a handler bound to the main looper. The anonymous handlers here read the task's outcome from
 * the result and succeeded fields and pass it to the ResultListener. buildCreateTempTable writes
 * the CREATE TABLE text and calls buildConstraints for the table-level clauses. copyTableData
 * builds the INSERT … SELECT that fills the new table and hands it to the executor together with a
 * DropAndRecreateCallback.
 */
package app.db

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.storage.QueryHelper
import app.ui.FileOpener
import app.ui.JsonReader
import com.mibeLix.R
import com.mibeLix.models.Columns
import com.mibeLix.models.DataStructure
import java.io.File
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

class TableMigrator(
    var context: Context,
    var dbName: String,
    var timeStamp: String,
    @JvmField
    var executor: QueryHelper?,
    @JvmField
    var listener: ResultListener,
) {
    /**
     * The text the anonymous handlers below pass to the listener, whichever of the two callbacks
     * they choose.
     */
    @JvmField
    var result = ""
    /**
     * Read by the anonymous handlers: false leads to onSuccess and true leads to onFailure.
     */
    @JvmField
    var succeeded = false

    /** ColumnConstraintCallback's names for succeeded (set on failure) and result. */
    var failed: Boolean
        get() = succeeded
        set(value) { succeeded = value }
    var message: String
        get() = result
        set(value) { result = value }

    companion object {
        @JvmStatic
        fun copyTableData(migrator: TableMigrator, splitInput: ArrayList<String>, extraParam: String, input: String) {
            val table_name = Ref.ObjectRef<String>()
            table_name.element = splitInput[2].lowercase()
            // The side file is named "<dbName>_<table>.json", the same naming that
            // buildCreateTempTable uses, so both read the same column list.
            val path = migrator.dbName + "_" + table_name.element
            var select = "Insert into " + table_name.element + "_temp_sqlite select "
            DataStructure()
            File("$path.json")
            val dataStructure: DataStructure = JsonReader.readObject(
                InputStreamReader(FileOpener.open(path, ".json", migrator.context)),
                "line",
                DataStructure::class.java
            )
            val columnArray = dataStructure.columns

            // Lists every stored column in order, with a comma after all but the last. For the
            // columns id and name of table "Users", this builds "Insert into users_temp_sqlite
            // select id, name  from users". With no columns, the select list is empty.
            if (columnArray.size > 0) {
                repeat(columnArray.size) { i ->
                    if ((columnArray.size - 1) == i) {
                        select = select + columnArray[i].column_name + " "
                    } else {
                        select = select + columnArray[i].column_name + ", "
                    }
                }
            }
            select = select + " from " + table_name.element
            // The executor must be non-null here, or the !! throws; the callback receives the Ref
            // holding the table name and the original arguments for the steps that follow the
            // copy.
            migrator.executor!!.execute(
                select,
                DropAndRecreateCallback(migrator, table_name, splitInput, extraParam, input)
            )
        }
    }

    /**
     * Shows an indeterminate progress dialog, then runs mode 0 off the main thread. The dialog is
     * passed to the task inside a Ref.ObjectRef holder.
     */
    fun runWithStatus(splitInput: ArrayList<String>, input: String) {
        val tempContext = context
        val appName = tempContext.getString(R.string.app_name)
        val message = "Please wait..."
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(tempContext, appName, message, true)
        val listener = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // The message contents are ignored and only succeeded decides the branch, so the
                // task has to set succeeded and result before it sends the message.
                if (!succeeded) {
                    this@TableMigrator.listener.onSuccess(result)
                } else {
                    this@TableMigrator.listener.onFailure(result)
                }
            }
        }
        Thread(
            SchemaChangeTask(
                splitInput, this, input, listener, dialog, 0
            )
        ).start()
    }

    /**
     * Works the same way as runWithStatus but starts the task in mode 3.
     */
    fun runWithCallback(splitInput: ArrayList<String>, input: String) {
        val tempContext = context
        val appName = tempContext.getString(R.string.app_name)
        val message = "Please wait..."
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(tempContext, appName, message, true)
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (!succeeded) {
                    this@TableMigrator.listener.onSuccess(this@TableMigrator.result)
                } else {
                    this@TableMigrator.listener.onFailure(this@TableMigrator.result)
                }
            }
        }
        Thread(
            SchemaChangeTask(
                splitInput, this, input, handler, dialog, 3
            )
        ).start()
    }

    /**
     * Works the same way as runWithStatus but starts the task in mode 2.
     */
    fun runWithFeedback(splitInput: ArrayList<String>, input: String) {
        val context = context
        val title = context.getString(R.string.app_name)
        val message = "Please wait..."
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(context, title, message, true)
        val listener = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (!succeeded) {
                    this@TableMigrator.listener.onSuccess(result)
                } else {
                    this@TableMigrator.listener.onFailure(result)
                }
            }
        }
        val task = SchemaChangeTask(splitInput, this, input, listener, dialog, 2)
        Thread(task).start()
    }

    /**
     * Starts mode 4, with the outcome handled by an ExportResultHandler instead of an anonymous
     * handler.
     */
    fun runQueryTask(splitInput: ArrayList<String>, input: String) {
        val context = context
        val title = context.getString(R.string.app_name)
        val message = "Please wait..."
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(context, title, message, true)
        val listener = ExportResultHandler(this, Looper.getMainLooper())
        val task = SchemaChangeTask(splitInput, this, input, listener, dialog, 4)
        Thread(task).start()
    }

    /**
     * Mode 5: "alter table t add constraint <name> check (...)" or "... unique (...)".
     */
    fun runConstraintTask(splitInput: ArrayList<String>, input: String) {
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(context, context.getString(R.string.app_name), "Please wait...", true)
        Thread(SchemaChangeTask(splitInput, this, input, ResultHandler(this, Looper.getMainLooper()), dialog, 5)).start()
    }

    /**
     * Starts mode 1, with the outcome handled by a ResultHandler, the same handler type that mode
     * 5 uses.
     */
    fun runMigrationTask(splitInput: ArrayList<String>, input: String) {
        val context = context
        val title = context.getString(R.string.app_name)
        val message = "Please wait..."
        val dialog = Ref.ObjectRef<ProgressDialog>()
        dialog.element = ProgressDialog.show(context, title, message, true)
        val looper = Looper.getMainLooper()
        val listener = ResultHandler(this, looper)
        val task = SchemaChangeTask(splitInput, this, input, listener, dialog, 1)
        Thread(task).start()
    }

    /**
     * Returns the CREATE TABLE text for <table_name>_temp_sqlite, or the sentinel "FOREIGN KEY
     * ERROR" when a foreign key change fails the parent check. key chooses how the stored
     * constraints are changed and whether a clause from query is appended; input is a constraint
     * or column name, depending on key.
     */
    fun buildCreateTempTable(table_name: String, query: String, input: String, key: String): String {
        var select = "CREATE TABLE " + table_name + "_temp_sqlite (\n"
        val path = dbName + "_" + table_name
        DataStructure()
        File("$path.json")
        val dataStructure: DataStructure = JsonReader.readObject(
            InputStreamReader(FileOpener.open(path, ".json", this.context)),
            "line",
            DataStructure::class.java
        )
        val columnArray = dataStructure.columns
        // "constraint drop": the named check or unique constraint leaves this copy of the columns.
        if (key == "constraint drop") for (c in columnArray) {
            // The second word of the stored key is compared with input, ignoring case. For
            // example, unique_key "constraint uq_email unique (email)" matches input "UQ_EMAIL". A
            // key with no space gives null, which never matches.
            if (c.unique_key.split(" ").getOrNull(1).equals(input, true)) c.unique = false
            if (c.check_key.split(" ").getOrNull(1).equals(input, true)) c.check = false
        }
        // With key "foreign key" and a non-empty input, the build stops when
        // TableSqlBuilder.checkForeignKeys reports false for the stored columns. An empty "primary
        // key" input leaves the columns unchanged.
        if (input.isNotEmpty() && key == "foreign key") {
            val isTablePresent = TableSqlBuilder.checkForeignKeys(this.context, this.dbName, this.timeStamp, columnArray)
            var isTableNamePresent = false
            for (column in columnArray) {
                if (column.column_name.equals(input, true)) {
                    isTableNamePresent = true
                }
            }
            if (!isTablePresent) {
                return "FOREIGN KEY ERROR"
            }
        } else if (input.isEmpty() && key == "primary key") {
        } else if (input.isEmpty() && key == "primary drop") {
            // An inline key leaves this copy too; an AUTOINCREMENT column keeps its clause.
            for (c in columnArray) c.primary = false
        }
        // Each column produces one line of the form "name type[(length)][ Not Null]" followed by
        // its inline clauses. Because the line always contains at least the separating space,
        // every column line ends with ",\n".
        val range = columnArray.size - 1
        if (range >= 0) {
            var i = 0
            do {
                val x = i + 1
                val definition = columnArray[i].column_name + " " + columnArray[i].data_type
                val column = columnArray[i]
                var count: String = ""
                if (column.length.isNotEmpty()) {
                    count = "(" + column.length + ")"
                }
                if (column.not_null)
                    count = count + " Not Null"
                // AUTOINCREMENT excludes the other inline clauses: primary, unique, default and
                // check are not written for that column.
                if (column.auto_increment)
                    count = count + " PRIMARY KEY AUTOINCREMENT"
                else {
                    // Primary and unique are written inline only when no key name is stored; named
                    // keys are emitted by buildConstraints as table constraints.
                    if (column.primary && column.primary_key.isEmpty())
                        count = count + " PRIMARY KEY"
                    if (column.unique && column.unique_key.isEmpty()) {
                        count = count + " Unique"
                    }
                    if (column.default)
                        count = count + " " + column.default_key
                    // A check_key without the word "check" becomes an inline clause. check_key
                    // "age > 0" gives " CHECK (age > 0)", and "(age > 0)" gives " CHECK ((age >
                    // 0))", because the whole stored text is wrapped, not the extracted
                    // expression.
                    if (column.check && !column.check_key.contains("check", true)) {
                        // expression between the first "(" and ")"
                        var checkKey = column.check_key
                        if (checkKey.indexOf("(") != -1) {
                            checkKey = checkKey.substring(checkKey.indexOf("(") + 1, checkKey.indexOf(")"))
                        }
                        val expression = checkKey.trim().trim()
                        var check_table = ""
                        var table_postfix = ""
                        var start = true
                        for (c in expression.toCharArray()) {
                            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_') {
                                table_postfix = table_postfix + c
                            } else if ((c >= '0' && c <= '9') && start) {
                                table_postfix = table_postfix + c
                            } else {
                                check_table = check_table + c
                                start = false
                            }
                        }
                        count = count + " "
                        count = count + "CHECK (" + column.check_key + ")"
                    }
                }
                val line = definition + count
                val entry = if (line.isNotEmpty()) line + ",\n" else ""

                select = select + entry

                i = x
            } while (i <= range)
        }
        // "primary drop" leaves out the PRIMARY KEY clause. "foreign drop" with a column name
        // keeps every foreign key except that column's, and with an empty name drops them all.
        // Every other key passes empty arguments, so all stored constraints are rebuilt.
        val constraints = if (key == "primary drop") buildConstraints(
            columnArray,
            "",
            key
        ) else if (key == "foreign drop") if (input.isEmpty()) buildConstraints(
            columnArray,
            "",
            key
        ) else buildConstraints(
            columnArray,
            input,
            key
        ) else buildConstraints(columnArray, "", "")
        select = select + constraints

        // no table constraints: drop the trailing ",\n" of the last column
        if (constraints.trim().isEmpty())
            select = select.trim().substring(0, select.length - 2)

        if (key == "foreign key")
            // Everything after the first " add " (any case; not "add" inside a name such as
            // "address") up to any second one becomes a table
            // constraint. "ALTER TABLE t ADD FOREIGN KEY (a) REFERENCES p(id)" adds "FOREIGN KEY
            // (a) REFERENCES p(id)".
            select = select + ",\n" + query.split(" add ", ignoreCase = true)[1].trim()
        else if (key == "primary key")
            // Relies on the same " add " split as the foreign key case. "ALTER TABLE t ADD PRIMARY
            // KEY (id)" appends "PRIMARY KEY (id)". A query without " add " has no index 1, and
            // the lookup throws.
            select = select + ",\n" + query.split(" add ", ignoreCase = true)[1].trim()
        else if (key == "constraint key")
            select = select + ",\n" + query.split(" add ", ignoreCase = true)[1].trim()
        // The closing parenthesis goes on its own line after the last column or constraint.
        select = select + "\n)"

        return select
    }

    /**
     * Builds the table-level clauses from the stored columns: named unique keys, check keys that
     * contain the word "check", foreign keys whose parent passes the parent check, and a final
     * PRIMARY KEY clause. column and constraint_key choose which foreign keys to skip and whether
     * the primary key clause is left out.
     */
    fun buildConstraints(columnArray: ArrayList<Columns>, column: String, constraint_key: String): String {

        val range = columnArray.size - 1
        var constraints = ""
        var autoincr_found = false
        if (range >= 0) {
            var i = 0
            do {
                val x = i + 1
                // The flag stays set once any column is AUTOINCREMENT, and it turns off the
                // PRIMARY KEY clause built at the end.
                if (!autoincr_found)
                    autoincr_found = columnArray[i].auto_increment
                val item = columnArray[i]
                var constraint = ""
                // A named unique key is copied out as its full stored text; the extracted
                // parenthesised part does not reach the output.
                if (item.unique && item.unique_key.isNotEmpty()) {
                    var uniqueKey = item.unique_key
                    if (uniqueKey.indexOf("(") != -1) {
                        uniqueKey = uniqueKey.substring(uniqueKey.indexOf("(") + 1, uniqueKey.indexOf(")"))
                    }
                    uniqueKey.trim()
                    constraint = item.unique_key + ",\n"
                }
                // Only check keys that contain the word "check" are emitted here, which is the
                // opposite of the inline test in buildCreateTempTable, so each check is written
                // once.
                if (item.check && item.check_key.contains("check", true)) {
                    var checkKey = item.check_key
                    if (checkKey.indexOf("(") != -1) {
                        checkKey = checkKey.substring(checkKey.indexOf("(") + 1, checkKey.indexOf(")"))
                    }
                    val expression = checkKey.trim()
                    var check_table = ""
                    var table_postfix = ""
                    var start = true

                    for (c in expression.toCharArray()) {
                        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_') {
                            table_postfix = table_postfix + c
                        } else if ((c >= '0' && c <= '9') && start) {
                            table_postfix = table_postfix + c
                        } else {
                            check_table = check_table + c
                            start = false
                        }
                    }

                    constraint = constraint + item.check_key + ",\n"
                }
                // With an empty constraint_key, every foreign key column is considered. The text
                // after "references" (any case) must exist, or references[1] throws. It is passed
                // to get_table_name with 1 and with 0 to get the table and column names used in
                // the parent checks.
                if (item.foreign && constraint_key.isEmpty()) {
                    val index = item.foreign_key.split(" ")
                    val a0 = item.foreign_key.split("(")[0]
                    val a2 = item.foreign_key.split(")")[0]
                    val references = item.foreign_key.split("references", ignoreCase = true)
                    val parent_table_2 = (a0.trim() + a2).split("(")[1]
                    parent_table_2.trim()
                    val a3 = references[1].trim()
                    val parent_table_2_pk = TableSqlBuilder.get_table_name(a3, 1)
                    val parent_table_2_pk_column = TableSqlBuilder.get_table_name(a3, 0)
                    val parent_table_2_pk_exist =
                        TableSqlBuilder.table_exists(this.context, dbName, timeStamp, parent_table_2_pk)
                    val parent_table_2_pk_column_name =
                        parent_table_2_pk_exist && // a dropped parent has no side file to read
                        TableSqlBuilder.parent_table_pk_equal(
                            this.context,
                            dbName,
                            parent_table_2_pk,
                            parent_table_2_pk_column
                        )
                    // The stored text is appended only when its first word is "constraint" or
                    // "foreign", ignoring case, for example "FOREIGN KEY (pid) REFERENCES
                    // parent(id)".
                    if (parent_table_2_pk_exist && parent_table_2_pk_column_name) {
                        if (index[0].equals("constraint", true)) {
                            constraint = constraint + item.foreign_key
                        } else if (index[0].equals("foreign", true)) {
                            constraint = constraint + item.foreign_key
                        }
                    }
                    // The ",\n" separator is appended only when the parent check passed and the
                    // foreign key text was added.
                    if (parent_table_2_pk_column_name) constraint = constraint + ",\n"
                } else if (item.foreign && constraint_key.isNotEmpty() && !column.equals(item.column_name, true) && !(constraint_key == "foreign drop" && column.isEmpty())) {
                    val index = item.foreign_key.split(" ")
                    val a0 = item.foreign_key.split("(")[0]
                    val a2 = item.foreign_key.split(")")[0]
                    val references = item.foreign_key.split("references", ignoreCase = true)
                    val parent_table_2 = (a0.trim() + a2).split("(")[1]
                    parent_table_2.trim()
                    val a3 = references[1].trim()
                    val parent_table_2_pk = TableSqlBuilder.get_table_name(a3, 1)
                    val parent_table_2_pk_column = TableSqlBuilder.get_table_name(a3, 0)
                    val parent_table_2_pk_exist =
                        TableSqlBuilder.table_exists(this.context, dbName, timeStamp, parent_table_2_pk)
                    val parent_table_2_pk_column_name =
                        parent_table_2_pk_exist && // a dropped parent has no side file to read
                        TableSqlBuilder.parent_table_pk_equal(
                            this.context,
                            dbName,
                            parent_table_2_pk,
                            parent_table_2_pk_column
                        )
                    if (parent_table_2_pk_exist && parent_table_2_pk_column_name) {
                        if (index[0].equals("constraint", true)) {
                            constraint = constraint + item.foreign_key
                        } else if (index[0].equals("foreign", true)) {
                            constraint = constraint + item.foreign_key
                        }
                    }
                    if (parent_table_2_pk_column_name) constraint = constraint + ",\n"
                }
                var entry = constraint
                constraints = constraints + entry

                i = x
            } while (i <= range)
        }
        var primary = ""
        // Only columns with a stored primary_key that are also marked primary and are not
        // AUTOINCREMENT join the key. When several columns qualify, the last one's primary_key
        // text is used. Columns a and b with primary_key "pk1" give "CONSTRAINT pk1 PRIMARY KEY
        // (a,b)", while the text "primary key" gives "PRIMARY KEY (a,b)".
        if (!autoincr_found && constraint_key != "primary drop") {
            var columns_primary = ""
            var primary_key = ""
            for (item in columnArray) {
                if (item.primary_key.isNotEmpty() && item.primary && !item.auto_increment) {
                    primary_key = item.primary_key
                    columns_primary = columns_primary + item.column_name + ","
                }
            }
            if (primary_key.isNotEmpty()) {
                primary = if (primary_key.equals("primary key", true))
                    "PRIMARY KEY (" + columns_primary.substring(0, columns_primary.length - 1) + ")"
                else
                    "CONSTRAINT " + primary_key + " PRIMARY KEY (" +
                            columns_primary.substring(0, columns_primary.length - 1) + ")"
            }
        }
        // When a PRIMARY KEY clause follows, the trailing ",\n" of the other constraints is kept
        // as its separator. An empty result makes buildCreateTempTable drop the comma after the
        // last column.
        if (constraints.isNotEmpty()) {
            if (primary.isEmpty()) {
                // drop the trailing ",\n"
                constraints = constraints.trim().substring(0, constraints.length - 2)
            } else {
                constraints = constraints + primary
            }
        } else if (primary.isNotEmpty()) {
            constraints = constraints + primary
        }
        return constraints
    }

    /**
     * The anonymous handlers in this class call these methods on the main looper once a task has
     * reported back, and pass result as the argument.
     */
    interface ResultListener {
        fun onSuccess(output: String)
        fun onFailure(error: String)
    }
}
