package app.db

import android.content.Context
import app.storage.QueryHelper
import com.mibeLix.models.Columns

/**
 * Shared state for a chain of callbacks: each step's callback starts the next one and writes the
 * outcome into failed and message.
 */
class TableMigration(
    val context: Context,
    val dbName: String,
    val timeStamp: String,
    val splitInput: List<String>,
    val sqlExecutor: QueryHelper,
    @JvmField
    val listener: Listener
) {

    /**
     * Set by the callbacks. On failure, message holds the executor's result text. On success, it
     * holds a status line.
     */
    @JvmField
    var failed = false
    @JvmField
    var message = ""

    interface Listener {
        fun onSuccess6(message: String)
        fun onError4(error: String)

        // MigrationHandler's names for onSuccess6 and onError4
        fun onSuccess(message: String) = onSuccess6(message)
        fun onFailure(message: String) = onError4(message)
    }

    // Drop the real table from db when temp table has successfully been created
    fun dropTable(tableName: String) {
        val query = "Drop table $tableName"

        // Renaming the temp table to this name happens in the callback, so it runs only after this
        // drop succeeds and the name is free.
        sqlExecutor.execute(query, TempTableRenameCallback(this))
    }

    /**
     * key with the renamed column (splitInput[5]) under its new name (splitInput[7]). The text
     * after "references" names the parent table's columns and stays as it is.
     */
    fun renameIn(key: String): String {
        val end = key.indexOf("references", ignoreCase = true).let { if (it < 0) key.length else it }
        val oldName = Regex("\\b" + Regex.escape(splitInput[5]) + "\\b", RegexOption.IGNORE_CASE)
        return key.substring(0, end).replace(oldName, splitInput[7].lowercase()) + key.substring(end)
    }

    // Method to create a column element/structure
    fun buildColumnSql(column: Columns, tableName: String, exportMode: Boolean): String {
        var sqlPart = ""
        // Add Length
        if (column.length.isNotEmpty()) {
            sqlPart += "(" + column.length + ")"
        }

        // Set Null column not possible 
        if (column.not_null) {
            sqlPart += " Not Null"
        }

        // An auto_increment column gets no unique, default or check clause from this method.
        if (column.auto_increment) {
            sqlPart += " PRIMARY KEY AUTOINCREMENT"
        } else {

            // Set primary key
            if (column.primary) {
                // An inline PRIMARY KEY is only written when primary_key is empty.
                if (column.primary_key.isEmpty()) {
                    sqlPart += " PRIMARY KEY"
                }
            }

            // Set unique
            if (column.unique) {
                if (column.unique_key.isEmpty()) {
                    sqlPart += " Unique"
                }
            }

            // Set default
            if (column.default) {
                sqlPart += " " + column.default_key
            }

            // Set Check expression update
            if (column.check) {
                // If check_key already contains the word "check", no clause is added at all.
                if (!column.check_key.contains("check", ignoreCase = true)) {
                    var checkExpression = column.check_key
                    if (checkExpression.indexOf("(") != -1) {
                        // Keeps the text between the first "(" and the last ")". For example,
                        // "(age > 0)" becomes "age > 0".
                        checkExpression = checkExpression.substring(checkExpression.indexOf("(") + 1, checkExpression.lastIndexOf(")"))
                    }
                    checkExpression = checkExpression.trim()

                    // Letters, underscores and leading digits are left out; every other character is kept after the given name
                    // (only the leading name's: after it letters are kept too, "age > min_age" giving " > min_age")
                    var identifier = ""
                    var condition = ""
                    var inIdentifier = true
                    // Example: "age2 > 18" gives identifier "age2" and condition " > 18". Digits
                    // count toward the name only until the first other character.
                    for (ch in checkExpression.toCharArray()) {
                        if (!inIdentifier) { condition += ch; continue }
                        if (ch in 'A'..'Z' || ch in 'a'..'z' || ch == '_') {
                            identifier += ch
                        } else if (ch in '0'..'9' && inIdentifier) {
                            identifier += ch
                        } else {
                            condition += ch
                            inIdentifier = false
                        }
                    }

                    // In export mode the name is swapped for tableName, so with table "users" this
                    // gives "CHECK (users > 18)".
                    sqlPart += " "
                    sqlPart += if (exportMode) {
                        "CHECK ($tableName$condition)"
                    } else {
                        "CHECK (${column.check_key})"
                    }
                }
            }

        }

        return sqlPart
    }
}
