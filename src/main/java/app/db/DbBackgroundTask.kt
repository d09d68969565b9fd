/*
 * Runs one of three file jobs on a worker thread, chosen by which constructor built the object.
 * Type 0 writes every table of a database directory as one SQL script to two paths. Type 1 saves a
 * CREATE TABLE statement as a table JSON file and a marker directory. Type 2 parses an INSERT
 * statement and appends its rows to that table's JSON file. Each branch stores its result in the
 * builder or task fields, or in the filename ref, then waits a second, posts empty message 0 to
 * the handler and dismisses the dialog.
 */
package app.db

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import app.network.fromJson
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

/**
 * Holds one job's arguments in six loosely typed fields whose meaning depends on type, and run
 * casts them back per branch.
 */
class DbBackgroundTask : Runnable {
    val type: Int
    val ref: Ref.ObjectRef<*>
    val input: String
    val target: Any
    val extra: Any
    val handler: Handler

    /**
     * Insert job, type 2: extra is the task, target the statement split into words, input the full
     * statement and ref the dialog.
     */
    constructor(context: SingleResultTask, splitInput: List<String>, sql: String, mHandler: Handler, progressDialog: Ref.ObjectRef<*>){
        type = 2
        this.extra = context
        this.target = splitInput
        this.input = sql
        this.handler = mHandler
        this.ref = progressDialog
    }

    /**
     * create table
     */
    constructor(seq: List<String>, builder: TableJsonBuilder, sql: String, mHandler: Handler, progressDialog: Ref.ObjectRef<*>){
        // Create job: extra holds the statement's words, target the builder, input the full CREATE
        // statement and ref the dialog.
        type = 1
        this.extra = seq
        this.target = builder
        this.input = sql
        this.handler = mHandler
        this.ref = progressDialog
    }

    /**
     * Wraps a plain dialog in a new ObjectRef so run can reach it through ref.element like the
     * other jobs.
     */
    constructor(seq: List<String>, builder: TableJsonBuilder, sql: String, mHandler: Handler, progressDialog: ProgressDialog) :
        this(seq, builder, sql, mHandler, Ref.ObjectRef<ProgressDialog>().apply { element = progressDialog })

    /**
     * create table and insert statements
     */
    constructor(filename: Ref.ObjectRef<*>, outputPath: String, builder: InsertStatementBuilder, mHandler: Handler, progressDialog: Ref.ObjectRef<*>){
        // Dump job: unlike the other constructors, ref holds the first output path and extra holds
        // the dialog.
        type = 0
        this.ref = filename
        this.input = outputPath
        this.target = builder
        this.handler = mHandler
        this.extra = progressDialog
    }

    override fun run() {
        when (type) {

            /**
             * create insert sql
             */
            0 -> {

                val filename = ref
                val outputPath = input
                val builder = target as InsertStatementBuilder
                val mHandler = handler
                val progressDialog = extra as Ref.ObjectRef<*>

                try {
                    // A FileWriter given only a path overwrites the file, so each dump replaces
                    // the previous one.
                    val dumpSql = FileWriter(filename.element as String)
                    val dumpSql2 = FileWriter(outputPath)

                    // Each table is a subdirectory of this folder, created by the create job, so
                    // directory names serve as the table list.
                    val path =
                        builder.context!!.filesDir.toString() + "/AndroidDatabase/" + builder.dbName + " " + builder.timeStamp

                    val dbDir = File(path)

                    val tables = ArrayList<String>()

                    // With no such directory the list stays empty and the script is just BEGIN
                    // TRANSACTION and COMMIT.
                    if (dbDir.isDirectory) {
                        val children = dbDir.list()
                        tables.addAll(children.toList())
                    }

                    var insertSql = "BEGIN TRANSACTION;\n"

                    for (table in tables) {
                        // Table JSON sits in the app files root as dbName_table.json, the same
                        // name the other branches use.
                        val fileName = builder.dbName + "_" + table.trim()
                        var dataStructure = DataStructure()
                        val inputFile =
                            File(fileName + ".json")
                        val inputStream: FileInputStream = builder.context!!.openFileInput("$fileName.json")
                        val isr = InputStreamReader(inputStream)
                        val reader = BufferedReader(isr)
                        // Only the first line is parsed, so the stored JSON has to be on one line,
                        // as Gson's default toJson output is.
                        val line = reader.readLine()
                        reader.close()
                        dataStructure = fromJson(DataStructure::class.java, line)

                        val sql = TableSqlBuilder.buildCreateTable(
                            builder.context,
                            builder.dbName,
                            builder.timeStamp,
                            table.trim()
                        )

                        val columns = dataStructure.columns

                        val insert = builder.buildInsertSql(columns, table.trim())

                        insertSql += "$sql\n"
                        // Trimming the whole script before adding ";" puts exactly one semicolon
                        // right after the CREATE text, whatever whitespace it ended with.
                        insertSql = insertSql.trimEnd() + ";\n"
                        insertSql += "$insert\n\n"
                    }

                    insertSql += "COMMIT;"

                    // Both files get the same script, and close flushes it.
                    dumpSql.append(insertSql)
                    dumpSql2.append(insertSql)

                    dumpSql.close()
                    dumpSql2.close()

                } catch (e: Exception) {
                    Log.d("CreateSqlFile", "createCsvFile: ${e.message}")
                    // No path is left to show, so the handler reports the failure.
                    (filename as Ref.ObjectRef<String?>).element = null
                }
                SystemClock.sleep(1000)
                mHandler.sendEmptyMessage(0)
                (progressDialog.element as ProgressDialog).dismiss()
            }

            /**
             * create table
             */
            1 -> {

                val splitInput = extra as List<String>
                val builder = target as TableJsonBuilder
                val sql = input
                val mHandler = handler
                val progressDialog = ref

                // Only "create table ..." is handled, with the second word matched
                // case-insensitively; other input leaves the builder fields untouched but still
                // posts the message.
                if (splitInput[1].equals("table", true)) {
                    // The third word up to any "(" is the table name: "Users(id int)" gives
                    // "users".
                    val sTableName = splitInput[2].takeWhile { it != '(' }.trim().lowercase()
                    val columns = ArrayList<String>()
                    val constraints = ArrayList<String>()

                    /**
                     * Get a list of columns and constraints
                     */
                    columns.addAll(builder.splitColumnsAndConstraints(sql.substring(sql.indexOf("(") + 1, sql.lastIndexOf(")"))).get(0))
                    // Both lists come from the text between the first "(" and the last ")":
                    // "create table t(a int, b text)" gives "a int, b text".
                    constraints.addAll(builder.splitColumnsAndConstraints(sql.substring(sql.indexOf("(") + 1, sql.lastIndexOf(")"))).get(1))

                    // This directory is what the dump job lists as a table.
                    val filesDir =
                        builder.context.filesDir.toString() + "/AndroidDatabase/" + builder.dbName + " " + builder.timeStamp + "/" + sTableName
                    val dbName = "${builder.dbName}_$sTableName"
                    val file = File(filesDir)

                    var isSuccess: Boolean
                    // mkdir returns false without throwing when the directory exists, and
                    // openFileOutput in MODE_PRIVATE overwrites, so creating the table again
                    // replaces its JSON.
                    file.mkdir()
                    try {
                        val jsonString = builder.buildTableJson(sql, columns, constraints)
                        builder.context.openFileOutput("$dbName.json", Context.MODE_PRIVATE).run {
                            this.write(jsonString.toByteArray())
                            this.close()
                        }
                        file.mkdir()
                        isSuccess = true
                    } catch (e: Exception) {
                        builder.isSuccess = false
                        builder.message = "Error: ${e.message}"
                        isSuccess = false
                    }

                    // On failure the message nests the caught error, as in "Something went wrong
                    // to create table (Error: ...)".
                    if (isSuccess) {
                        builder.isSuccess = true
                        builder.message = sTableName
                    } else {
                        builder.isSuccess = false
                        builder.message = "Something went wrong to create table (${builder.message})"
                    }
                }

                // As in the other branches, the handler is told only after the result fields are
                // set, so it can read them.
                SystemClock.sleep(1000)
                mHandler.sendEmptyMessage(0)
                (progressDialog.element as ProgressDialog).dismiss()
            }


            /**
             * insert statement
             */
            else -> {
                val task = extra as SingleResultTask
                val splitInput = target as List<String>
                val sql = input
                val mHandler = handler
                val progressDialog = ref

                // Any failure below still reaches the handler, so the dialog closes and the error is shown.
                try {
                // The table name is taken as in the create job, so both resolve to the same JSON
                // file.
                val tableName = splitInput[2].takeWhile {
                    it != '('
                }.trim().lowercase()

                val filesDir = task.context.filesDir.toString() + "/AndroidDatabase"
                val dbName = "${task.dbName}_$tableName"
                var dataStructure = DataStructure()
                val inputFile = File("$dbName.json")
                // A table that was never created makes this throw, and the catch below turns that
                // into the task message.
                val inputStream: FileInputStream =
                    task.context.openFileInput("$dbName.json")
                val isr = InputStreamReader(inputStream)
                val reader = BufferedReader(isr)
                val line = reader.readLine()
                reader.close()
                dataStructure = fromJson(DataStructure::class.java, line)

                val values = ArrayList<String>()

                // The case-insensitive replace turns "VALUES" or "Values" into "values" so the
                // split finds it, and index 0 is the text before it: "INSERT INTO t(a,b) VALUES
                // (1,2)" gives "INSERT INTO t(a,b)".
                var colString = sql.replace("values", "values", true).split("values")[0].trim()
                // The name can also occur in "insert", "into" or a column name, so the list is read from
                // just after the third word's table name: "(a,b)" for "insert into t(a,b)".
                colString = colString.substringAfter(splitInput[1]).trim().substring(tableName.length).trim()
                if (colString.indexOf("(") != -1) {
                    colString = colString.substring(colString.indexOf("(") + 1, colString.lastIndexOf(")"))
                }
                colString = colString.trim()
                // Without a column list the values follow the table's own columns.
                if (colString.isEmpty()) colString = dataStructure.columns.joinToString(",") { it.column_name }

                // Number of values per row: "a,b" gives 2.
                val len = colString.split(',').size

                val rowValues = ArrayList<String>()

                val parts = sql.replace("values", "values", true).split("values")

                // Everything after the first "values", cut at every comma: " (1,'x'),(2,'y')"
                // gives " (1", "'x')", "(2" and "'y')".
                val parts2 = parts[1].split(",")

                var index = 0

                var rowBuilder = StringBuilder()

                val rows = ArrayList<String>()

                // A quoted value's pieces, held until its closing quote: "'a, b'" is one value.
                var quoted = ""

                // group the comma separated values into rows of one value per column
                label@ for (part in parts2) {
                    // An odd quote count means the piece ends inside a quoted value, so it is held
                    // with its comma restored: "'a" and " b'" join to "'a, b'".
                    if ((quoted + part).count { it == '\'' } % 2 == 1) { quoted += "$part,"; continue@label }
                    val part = quoted + part
                    quoted = ""
                    index += 1
                    // After len values the row closes: with len 2, "(1" and "'x')" make "(1,'x')".
                    // A trailing group shorter than len is never added to rows.
                    if (index == len) {
                        rowBuilder.append(part.trim())
                        rows.add(rowBuilder.toString())
                        rowBuilder.clear()
                        index = 0
                        continue@label
                    }
                    rowBuilder.append("${part.trim()},")
                }

                for (row in rows) {
                    var item = row
                    // Removes the row's outer parentheses: "(1,'x')" gives "1,'x'".
                    if (item.indexOf("(") != -1) {
                        item = item.substring(item.indexOf("(") + 1, item.lastIndexOf(")"))
                    }
                    rowValues.add(item.trim())
                }

                values.addAll(rowValues)

                val js = JsonArray()

                val columns = colString.split(',')

                // Auto-increment numbers continue from the existing row count: with 3 stored rows
                // the next one gets "4".
                var rowCount = dataStructure.data.size()

                for (cb in values) {

                    // Commas inside quotes stay in their value.
                    var mValues = cb.split(Regex(",(?=(?:[^']*'[^']*')*[^']*$)"))

                    var sValues = ""

                    val mAr = JsonObject()

                    val ar2 = ArrayList<String>()

                    for (index in columns.indices) {

                        // A row with fewer values than columns throws here, and the catch reports
                        // it as an error.
                        var value = mValues[index]
                        // Removes one pair of enclosing quotes: "'x'" gives "x", and every value
                        // is stored as a string.
                        if (value.length >= 2 && value.startsWith("'") && value.endsWith("'")) {
                            value = value.substring(1, value.length - 1)
                        }

                        sValues = value.trim()

                        mAr.addProperty(columns[index].trim().lowercase(), sValues)

                        ar2.add(columns[index].trim())
                    }

                    // auto increment columns missing from the statement get the next row number
                    for (column in dataStructure.columns) {
                        // ar2 holds the statement's names in their original case, so this match
                        // against column_name is case-sensitive.
                        if (!ar2.contains(column.column_name)) {
                            if (column.auto_increment) {
                                rowCount += 1
                                mAr.addProperty(column.column_name.trim().lowercase(), rowCount.toString())
                            }
                        }
                    }

                    js.add(mAr)
                }

                // New rows are appended to the loaded data, and the whole structure is written
                // back over the file.
                dataStructure.data.addAll(js)

                val jsonData = Gson().toJson(dataStructure)

                val jsonFile = task.context.openFileOutput("$dbName.json", Context.MODE_PRIVATE)

                jsonFile.run {
                    this.write(jsonData.toByteArray())
                    this.close()
                }

                // Set only after the write succeeds, so any failure above leaves the error message
                // instead.
                task.message = "Data inserted."
                } catch (e: Exception) {
                    task.message = "Error : ${e.message}"
                }

                SystemClock.sleep(1000)
                mHandler.sendEmptyMessage(0)
                (progressDialog.element as ProgressDialog).dismiss()
            }
        }
    }

}
