/*
 * Turns a table's saved column definitions into SQLite CREATE TABLE text and answers the lookups
 * this needs. buildCreateTable reads the table's one-line JSON and first runs checkForeignKeys,
 * which asks tableExists about the database folder and isPrimaryColumn about the referenced
 * table's JSON. It then builds the inline column definitions and, in a second pass, the
 * table-level unique, check, foreign and primary key clauses. extractTypeName splits
 * "table(column)" text for these lookups. hasConstraints scans a table's JSON for constraint
 * flags, and dropTempCopy removes a leftover rebuild copy through QueryHelper.
 */
package app.db

import android.content.Context
import app.storage.QueryHelper
import com.mibeLix.models.Columns
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Locale

/**
 * Validates foreign keys and constraints while building a CREATE TABLE statement from column definitions read from JSON files.
 */
object TableSqlBuilder {

    /**
     * Reads the first line of the private file "<dbName>_<tableName>.json" as a DataStructure.
     * Returns "FOREIGN KEY ERROR" if any foreign key fails, otherwise the full statement. Example:
     * id INTEGER auto-increment plus name TEXT of length 20, not null, gives "CREATE TABLE t (\nid
     * INTEGER PRIMARY KEY AUTOINCREMENT,\nname TEXT(20) Not Null\n)".
     */
    fun buildCreateTable(context: Context, dbName: String, timeStamp: String, tableName: String): String {
        var statement = "CREATE TABLE $tableName (\n"
        val lowercaseTableName = tableName
        // tableName goes into the file name unchanged, while isPrimaryColumn lowercases its table
        // name before building the same pattern.
        val jsonFileName = "${dbName}_${lowercaseTableName}"
        var mTable = DataStructure()
        val file1 = File(jsonFileName + ".json")
        // The JSON is read from the app's private files, and a missing file makes openFileInput
        // throw FileNotFoundException. Only the first line is parsed, so the whole definition must
        // sit on one line.
        val inputStream = context.openFileInput(jsonFileName + ".json")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val currentText = bufferedReader.readLine()
        bufferedReader.close()
        var columnDefinitions = ""
        mTable = Gson().fromJson(currentText, DataStructure::class.java)

        columnDefinitions = ""
        val columns = mTable.columns
        // Foreign keys are checked before any column text is built, so a bad reference yields only
        // the error marker.
        val foreignKeysValid = checkForeignKeys(context, dbName, timeStamp, columns)
        if (!foreignKeysValid) {
            return "FOREIGN KEY ERROR"
        }
        // Each column becomes "name type" plus inline modifiers in a fixed order: length, then Not
        // Null, then either AUTOINCREMENT or the primary, unique, default and check parts.
        for (i in 0..columns.size - 1) {
            var cd = "${columns[i].column_name} ${columns[i].data_type}"
            val column = columns[i]
            // length is text appended as given: DECIMAL with length "10,2" gives "price
            // DECIMAL(10,2)".
            if (column.length.length > 0) {
                cd = "$cd(${column.length})"
            }
            if (column.not_null)
                cd = "$cd Not Null"
            // An auto-increment column already carries PRIMARY KEY inline, so its primary, unique,
            // default and check flags are not emitted here.
            if (column.auto_increment) {
                cd = "$cd PRIMARY KEY AUTOINCREMENT"
            }
            else {
                // A primary column with primary_key text is left out here and emitted as a
                // table-level PRIMARY KEY below.
                if (column.primary && column.primary_key.length == 0) {
                    cd = "$cd PRIMARY KEY"
                }
                // A unique column with unique_key text gets no inline Unique; that text becomes a
                // table constraint in the second loop.
                if (column.unique && column.unique_key.length == 0)
                    cd = "$cd Unique"
                // default_key is appended as written, so it carries the DEFAULT keyword itself:
                // "DEFAULT 0" gives "qty INTEGER DEFAULT 0".
                if (column.default) {
                    cd = "$cd ${column.default_key}"
                }
                // A check_key without the word "check" is a bare expression wrapped inline as
                // CHECK (...). One that contains it is copied as written into the table
                // constraints.
                if (column.check && !column.check_key.contains("check", ignoreCase = true)) {
                    val s = extractTypeName(column.check_key, 0).trim()
                    // separates the leading column name of the check expression from the rest
                    var checkColumn = ""
                    var checkRest = ""
                    var inName = true
                    for (ch in s.toCharArray()) {
                        if (ch in 'A'..'Z' || ch in 'a'..'z' || ch == '_' || (ch in '0'..'9' && inName)) {
                            checkColumn += ch
                        }
                        else {
                            checkRest += ch
                            inName = false
                        }
                    }
                    // Example: check_key "age > 0" gives "age INTEGER CHECK (age > 0)".
                    cd = "$cd CHECK (${column.check_key})"
                }
            }
            // Commas go only between definitions, so the last one has none.
            if (columns.size - 1 == i) {
                columnDefinitions += cd
            }
            else {
                columnDefinitions += "$cd,\n"
            }

        }
        statement += columnDefinitions

        var addAutoIncrement = false

        var constraints = ""
        // A second pass over the same columns collects table-level clauses in column order, each
        // followed by a comma and newline.
        for (i in 0..columns.size - 1) {
            val column = columns[i]
            // Once any column is auto-increment, the flag stays true and the table-level PRIMARY
            // KEY is skipped, since a table takes only one primary key.
            if (!addAutoIncrement) {
                addAutoIncrement = column.auto_increment
            }

            if (column.unique && column.unique_key.length > 0) {
                val s = extractTypeName(column.unique_key, 0)
                // unique_key is copied as written, so it must be a whole clause such as UNIQUE (a,
                // b).
                constraints += "${column.unique_key},\n"
            }

            if (column.check && column.check_key.contains("check", ignoreCase = true)) {
                val s = extractTypeName(column.check_key, 0)
                // separates the leading column name of the check expression from the rest
                var checkColumn = ""
                var checkRest = ""
                var inName = true
                for (ch in s.toCharArray()) {
                    if (ch in 'A'..'Z' || ch in 'a'..'z' || ch == '_' || (ch in '0'..'9' && inName)) {
                        checkColumn += ch
                    }
                    else {
                        checkRest += ch
                        inName = false
                    }
                }
                // Example: check_key "CHECK (qty >= 0)" is added verbatim, then a comma and
                // newline.
                constraints += "${column.check_key},\n"
            }

            // The referenced table and column are parsed from the text after "references", as in
            // "... REFERENCES users(id)". The clause is appended only when its first word is
            // "constraint" or "foreign".
            if (column.foreign) {
                val pattern = " "
                val foreignKey = column.foreign_key.split(pattern).toTypedArray()
                val leftSplit = column.foreign_key.split("(").toTypedArray()
                val rightSplit = column.foreign_key.split(")").toTypedArray()
                val referencesSplit = column.foreign_key.split("references", ignoreCase = true).toTypedArray()
                val columnName = rightSplit[0].replace(leftSplit[0].trim(), "").split("(").toTypedArray()[1].trim()
                val splitRemaining = referencesSplit[1].trim()
                val typeName = extractTypeName(splitRemaining, 1)
                val extractTypeName = extractTypeName(splitRemaining, 0)
                // checkForeignKeys already passed with the same parsing, so both checks hold for
                // every foreign column that reaches here. Only the clause's first word decides
                // whether it is added.
                val tableExists = tableExists(context, dbName, timeStamp, typeName)
                val isPrimaryColumn = isPrimaryColumn(context, dbName, typeName, extractTypeName)

                if (tableExists && isPrimaryColumn) {
                    if (foreignKey[0].equals("constraint", ignoreCase = true)) {
                        constraints += "${column.foreign_key}"
                    }
                    else {
                        if (foreignKey[0].equals("foreign", ignoreCase = true)) {
                            constraints += "${column.foreign_key}"
                        }
                    }
                }
                // The separator is added even when the clause itself was not appended.
                constraints += ",\n"

            }
            var constraintString = "" + constraints
            // On the first column a leading ",\n" is prepended once, so table-level entries follow
            // the last column definition.
            if (i == 0) {
                constraintString = "," + "\n" + constraints
            }
            constraints = constraintString
        }
        var primaryKey = ""

        // Every non-auto-increment primary column with primary_key text joins one key, and the
        // last such column's text picks the form. Example: a and b with "primary key" give
        // "PRIMARY KEY (a,b)", with "pk_ab" they give "CONSTRAINT pk_ab PRIMARY KEY (a,b)".
        if (!addAutoIncrement) {
            var primaryColumns = ""
            for (i in 0..columns.size - 1) {
                val column = columns[i]
                if (column.primary_key.length > 0 && column.primary && column.auto_increment == false) {
                    primaryKey = column.primary_key
                    primaryColumns += column.column_name + ","
                }
            }
            // primaryKey is non-empty only after some column was added, so primaryColumns holds at
            // least one name plus a trailing comma for the substrings to drop.
            if (primaryKey.length > 0) {
                if (primaryKey.equals("primary key", ignoreCase = true)) {
                    // The substring drops the trailing comma from the column list.
                    primaryKey = "PRIMARY KEY" + " (" + primaryColumns.substring(0, primaryColumns.length - 1) + ")"
                }
                else {
                    primaryKey = "CONSTRAINT $primaryKey PRIMARY KEY (${primaryColumns.substring(0, primaryColumns.length - 1)})"
                }
            }
        }
        // With at least one column, constraints always starts with the comma and newline added at
        // i == 0. So only an empty column list reaches the else branch, where primaryKey is also
        // empty.
        if (constraints.length > 0) {
            if (primaryKey.length == 0) {
                // trim drops the final newline and the substring drops the comma before it:
                // ",\nUNIQUE (a),\n" becomes ",\nUNIQUE (a)", and a bare ",\n" becomes empty.
                constraints = constraints.trim().substring(0, constraints.length - 2)
            }
            else {
                // The text already ends in a comma and newline, so the key follows directly, e.g.
                // ",\n" plus "PRIMARY KEY (a,b)".
                constraints += primaryKey
            }
        }
        else {
            if (primaryKey.length > 0) {
                constraints += primaryKey
            }
        }
        // Example: an auto-increment id and a TEXT code with unique_key "UNIQUE (code)" end as
        // "...code TEXT,\nUNIQUE (code)\n)".
        statement += constraints
        statement += "\n)"
        return statement
    }

    /**
     * With id 0 this returns the text between the first "(" and the first ")", with any other id
     * the text before the first "(". Example: "users(id)" gives "id" for 0 and "users" for 1.
     * Input without "(" comes back trimmed. Input with "(" needs a ")" after it.
     */
    fun extractTypeName(query: String, id: Int): String {
        var query = query
        val startIndex = query.indexOf("(")
        if (startIndex != -1) {
            query = if (id == 0) {
                // Only the first ( and first ) count, so "t(a) x(b)" gives "a" and "t()" gives an
                // empty string.
                query.substring(query.indexOf("(") + 1, query.indexOf(")"))
            }
            else {
                // For "orders (no)" this keeps "orders ", which the trim below turns into
                // "orders".
                query.split("(").toTypedArray()[0]
            }
        }
        return query.trim()
    }

    // TableMigrator's names for extractTypeName, tableExists and isPrimaryColumn
    fun get_table_name(query: String, id: Int) = extractTypeName(query, id)

    fun table_exists(context: Context, dbName: String, timeStamp: String, otherTable: String) =
        tableExists(context, dbName, timeStamp, otherTable)

    fun parent_table_pk_equal(context: Context, dbName: String, tableName: String, otherColumn: String) =
        isPrimaryColumn(context, dbName, tableName, otherColumn)

    /**
     * Only primary, foreign, check, auto-increment and unique count as constraints; not_null and
     * default do not.
     */
    fun hasConstraints(context: Context, dbName: String, tableName: String): Boolean {
        // The table name enters the file name unchanged. Only the first line is parsed, and a
        // missing file makes openFileInput throw rather than return false.
        val jsonFileName = "${dbName}_$tableName"
        var mTable = DataStructure()
        val file1 = File("$jsonFileName.json")
        val inputStream = context.openFileInput("$jsonFileName.json")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val currentText = bufferedReader.readLine()
        bufferedReader.close()
        mTable = Gson().fromJson(currentText, DataStructure::class.java)
        // Returns at the first column with any of these flags; a table with no columns gives
        // false.
        for (column in mTable.columns) {
            if (column.primary || column.foreign || column.check || column.auto_increment || column.unique) {
                return true
            }
        }
        return false
    }

    /**
     * Every foreign column is checked, with no early exit. The result is false if any referenced
     * table is missing or the referenced column is not primary.
     */
    fun checkForeignKeys(context: Context, dbName: String, timeStamp: String, columnsArray: ArrayList<Columns>): Boolean {
        // result only ever turns false, so one bad column fails the whole list; an empty list, or
        // one without foreign columns, gives true.
        var result = true
        for (column in columnsArray) {
            if (column.foreign) {
                // foreign_key must contain "references" in any case, since [1] needs the text
                // after it. Example: "FOREIGN KEY (a) REFERENCES orders(no)" leaves "orders(no)",
                // so the table is orders and the column no.
                val leftSplit = column.foreign_key.split("references", ignoreCase = true).toTypedArray()
                val splitRemaining = leftSplit[1].trim()
                val typeName = extractTypeName(splitRemaining, 1)
                val extractTypeName = extractTypeName(splitRemaining, 0)
                val tableExists = tableExists(context, dbName, timeStamp, typeName)
                // The referenced table's JSON file is opened only after the table is known to
                // exist.
                val isPrimaryColumn = if (tableExists) {
                    isPrimaryColumn(context, dbName, typeName, extractTypeName)
                }
                else {
                    false
                }
                if (!tableExists || !isPrimaryColumn) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Needs the referenced table's JSON file, since openFileInput throws without it.
     * checkForeignKeys asks tableExists first, and buildCreateTable calls this only after
     * checkForeignKeys has passed.
     */
    fun isPrimaryColumn(context: Context, dbName: String, tableName: String, otherColumn: String): Boolean {
        // The table name is lowercased to form the JSON file name.
        val lowercaseTableName = tableName.lowercase(Locale.ROOT)
        // Example: dbName shop and tableName Orders read the private file shop_orders.json.
        val jsonFileName = "${dbName}_$lowercaseTableName"
        var mTable = DataStructure()
        val file1 = File("$jsonFileName.json")
        val inputStream = context.openFileInput("$jsonFileName.json")
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val currentText = bufferedReader.readLine()
        bufferedReader.close()
        mTable = Gson().fromJson(currentText, DataStructure::class.java)
        for (column in mTable.columns) {
            // Names are matched ignoring case, and only among columns flagged primary.
            if (column.primary && column.column_name.equals(otherColumn, ignoreCase = true))
                return true
        }
        return false
    }

    /**
     * A table exists when an entry under filesDir/AndroidDatabase/"<dbName> <timeStamp>" matches
     * its name ignoring case. A missing directory gives false.
     */
    fun tableExists(context: Context, dbName: String, timeStamp: String, otherTable: String): Boolean {
        val tables: ArrayList<String> = ArrayList()
        // dbName shop and timeStamp T name the folder "shop T" under filesDir/AndroidDatabase, and
        // its direct entries are taken as the table names.
        val files = File("${context.filesDir.toString()}/AndroidDatabase/$dbName $timeStamp").run {
            ArrayList<String>().apply {
                if (isDirectory) {
                    addAll(list().toList())  // Convert array to List and add to ArrayList
                }
            }
        }
        tables.addAll(files)
        for (tableNameDB in tables) {
            // Whole entry names are compared, so "users" matches "Users" but not "users.json".
            if (tableNameDB.equals(otherTable, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * After a failed rebuild, drops the copy "<table>_temp_sqlite" so the next ALTER can make it
     * again. The copy is kept when the original table is gone, because then it holds the rows.
     */
    fun dropTempCopy(db: QueryHelper, tableName: String, failed: Boolean) {
        // Example: " Orders " becomes "orders", so the copy dropped is orders_temp_sqlite.
        val table = tableName.trim().lowercase(Locale.ROOT)
        // The name is matched ignoring case, so a table stored as Orders still counts as present.
        val original = db.readableDatabase.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", arrayOf(table))
        // When failed is true, use counts the matching rows and then closes the cursor; a count
        // above 0 means the original table is still there.
        if (failed && original.use { it.count > 0 }) {
            db.execute("DROP TABLE IF EXISTS ${table}_temp_sqlite") { _, _ -> }
        }
    }
}
