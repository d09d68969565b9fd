/*
 * Keeps a table's saved JSON description in step with an ALTER statement after the database has
 * run it. On success the description is read from "<dbName>_<table>" with ".json", the columns'
 * constraint flags and key texts are changed according to action, and the whole structure is
 * written back. The outcome is left in owner.failed and owner.message for the caller to read. On
 * failure the file is not touched and the database's result text becomes the message.
 */
package app.db

import app.storage.QueryHelper
import app.ui.FileOpener
import app.ui.FileOutputOpener
import app.ui.FileUtils
import app.ui.JsonReader
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import java.io.File
import java.io.InputStreamReader

/**
 * action picks the branch below; splitInput is read by fixed index, so its words must line up with
 * the statement shapes shown in each branch.
 */
class ColumnConstraintCallback(
    private val owner: TableMigrator,
    private val splitInput: ArrayList<String>,
    private val query: String,
    private val action: String
) : QueryHelper.ExecuteCallback {

    override fun onExecuteResult(result: String, success: Boolean) {
        if (success) {
            // For "alter table Users add ..." the name is "users", and with dbName "shop" the
            // structure is opened as "shop_users" with ".json".
            val tableName = splitInput[2].lowercase()
            val name = "${owner.dbName}_$tableName"
            val file = File("$name.json")
            val stream = FileOpener.open(name, ".json", owner.context)
            val reader = InputStreamReader(stream)
            val dataStructure = JsonReader.readObject(reader, "line", DataStructure::class.java) as DataStructure
            reader.close()
            // Stays empty if action matches no branch; the structure is then still written back
            // unchanged.
            var toastMessage = ""

            when (action) {
                "foreign key" -> {
                    // For "alter table t add foreign key (pid) references p(id)" this keeps
                    // "foreign key (pid) references p(id)", which is stored as the column's key
                    // text.
                    val getBrackets = query.split(" add ", ignoreCase = true)[1].trim()
                    // Everything before the first "(" is cut away and the text between "(" and the
                    // first ")" is kept, giving "pid" in the example above.
                    val columnName = query.split(")")[0].replace(query.split("(")[0].trim(), "").split("(")[1].trim()

                    for ((index, columns) in dataStructure.columns.withIndex()) {
                        if (columnName.equals(columns.column_name, ignoreCase = true)) {
                            dataStructure.columns[index].foreign = true
                            dataStructure.columns[index].foreign_key = getBrackets
                            break
                        }
                    }
                    toastMessage = "Foreign Key added in the $tableName Table"
                }

                "primary key" -> {
                    // Same bracket extraction as for foreign keys: "add primary key (a, b)" gives
                    // "a, b", which is then split at commas for a composite key.
                    val getBrackets = query.split(")")[0].replace(query.split("(")[0].trim(), "").split("(")[1].trim()

                    if (getBrackets.contains(",")) {
                        val columnSize = getBrackets.split(",")

                        for (columns in dataStructure.columns) {
                            for (columnKey in columnSize) {
                                if (columnKey.trim().equals(columns.column_name, ignoreCase = true)) {
                                    columns.primary = true

                                    // With "alter table t add constraint pk_t primary key (...)"
                                    // splitInput[4] is "constraint" and "pk_t" is stored; any
                                    // other shape stores the text "Primary Key".
                                    columns.primary_key = if (splitInput[4].equals("constraint", ignoreCase = true)) {
                                        splitInput[5]
                                    } else {
                                        if (splitInput[4].equals("primary", ignoreCase = true)) {
                                            "Primary Key"
                                        } else {
                                            "Primary Key"
                                        }
                                    }

                                    // Leaves the inner loop once this column has matched a key;
                                    // the outer loop still visits every other column.
                                    break
                                }
                            }
                        }
                    } else {
                        for (columns in dataStructure.columns) {
                            if (getBrackets.equals(columns.column_name, ignoreCase = true)) {
                                columns.primary = true

                                columns.primary_key = if (splitInput[4].equals("constraint", ignoreCase = true)) {
                                    splitInput[5]
                                } else {
                                    if (splitInput[4].equals("primary", ignoreCase = true)) {
                                        "Primary Key"
                                    } else {
                                        "Primary Key"
                                    }
                                }

                                break
                            }
                        }
                    }

                    toastMessage = "Primary Key added in the $tableName Table"
                }

                "foreign drop" -> {
                    // "drop foreign key" clears the flags on every column, "drop constraint <name>"
                    // only on the column whose key has that name.
                    for (columns in dataStructure.columns) {
                        // The name is the second space-separated word of the stored key, so
                        // "constraint fk_a foreign key (pid) ..." answers to fk_a; a key with no
                        // second word never matches.
                        if (splitInput[4].equals("constraint", true) && !columns.foreign_key.split(" ").getOrNull(1).equals(splitInput[5], true)) continue
                        columns.foreign = false
                        columns.foreign_key = ""
                    }

                    toastMessage = "Foreign Key deleted in the $tableName Table"
                }

                "primary drop" -> {
                    for (columns in dataStructure.columns) {
                        columns.primary = false
                        columns.primary_key = ""
                    }

                    toastMessage = "Primary Key deleted in the $tableName Table"
                }

                "constraint key" -> {
                    // "constraint <name> check (<column> ...)" or "constraint <name> unique (<columns>)"
                    val key = query.split(" add ", ignoreCase = true)[1].trim()
                    // Keeps the text between the first "(" and the last ")": "constraint u1 unique
                    // (a, b)" gives "a, b", and "constraint c1 check (age > 0)" gives "age > 0".
                    val inner = key.substring(key.indexOf("(") + 1, key.lastIndexOf(")")).trim()
                    for (columns in dataStructure.columns) {
                        // splitInput[6] is the word after the constraint name. Unique marks each
                        // listed column; check marks only the column named by the leading letters,
                        // digits and underscores, "age" in the example.
                        if (splitInput[6].startsWith("unique", true) && inner.split(",").any { it.trim().equals(columns.column_name, true) }) {
                            columns.unique = true
                            columns.unique_key = key
                        } else if (splitInput[6].startsWith("check", true) && inner.takeWhile { it.isLetterOrDigit() || it == '_' }.equals(columns.column_name, true)) {
                            columns.check = true
                            columns.check_key = key
                        }
                    }
                    toastMessage = "Constraint ${splitInput[5]} added in the $tableName Table"
                }

                "constraint drop" -> {
                    for (columns in dataStructure.columns) {
                        // Unique and check keys are tested separately, so a name found in both
                        // clears both.
                        if (columns.unique_key.split(" ").getOrNull(1).equals(splitInput[5], true)) {
                            columns.unique = false
                            columns.unique_key = ""
                        }
                        if (columns.check_key.split(" ").getOrNull(1).equals(splitInput[5], true)) {
                            columns.check = false
                            columns.check_key = ""
                        }
                    }
                    toastMessage = "Constraint ${splitInput[5]} deleted in the $tableName Table"
                }
            }

            // The whole structure, data included, is written back under the name it was read from.
            val json = Gson().toJson(dataStructure)
            val sOut = FileOutputOpener.open(name, ".json", owner.context, 0)
            FileUtils.writeBytes(json,  Charsets.UTF_8, "(this as java.lang.String).getBytes(charset)", sOut)

            owner.failed = false
            owner.message = toastMessage
        } else {
            owner.failed = true
            owner.message = result
        }
    }
}
