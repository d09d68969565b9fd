/*
 * Turns the body of a CREATE TABLE statement into a JSON description of its columns, and runs
 * query batches on a worker thread with the result reported on the main thread.
 * splitColumnsAndConstraints cuts the body into column definitions and table-level constraints.
 * buildTableJson then matches each column against every constraint through isColumnInConstraint,
 * adds the flags written inline after the column name, and serializes the result with Gson.
 * executeInBackground hands the queries, this builder, a main-looper Handler and a progress dialog
 * to DbBackgroundTask. The handler reports whatever isSuccess and message hold at the moment a
 * message arrives.
 */
package app.db

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.mibeLix.R
import com.mibeLix.models.Columns
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import com.google.gson.JsonArray

class TableJsonBuilder(
    var context: Context,
    var dbName: String,
    var timeStamp: String,
    var callback: ResultCallback
) {
    /**
     * Read by the handler in executeInBackground when a message arrives. If nothing sets them
     * first, the callback gets onFailure with an empty message.
     */
    var isSuccess: Boolean = false
    var message: String = ""

    interface ResultCallback {
        fun onSuccess(message: String)
        fun onFailure(message: String)
    }

    /**
     * Each entry of columnsList is read as "name type rest", split on single spaces. Table
     * constraints are applied first, and inline text can only add to them, never clear them. When
     * two constraints of the same kind name a column, the later one's key text wins. The data
     * array stays empty and is passed through to DataStructure as is.
     */
    fun buildTableJson(rawQuery: String, columnsList: ArrayList<String>, constraintList: ArrayList<String>) : String {
        val data = JsonArray()
        val columnsArray = ArrayList<Columns>()
        for (i in columnsList) {
            // Splitting on single spaces means "id  int" (two spaces) has an empty second word, so
            // its data type becomes "".
            val fieldNameWithDataType = i.split(" ")
            val fielName = i.split(" ")[0]
            var field_not_null: Boolean = false
            var key_foreign: String = ""
            var key_primary: String = ""
            var field_primary: Boolean = false
            var field_unique: Boolean = false
            var field_default: Boolean = false
            var key_unique: String = ""
            var key_check1: String = ""
            var field_check: Boolean = false
            var field_fk: Boolean = false
            if (constraintList.size > 0) {
                for (i in 0 until constraintList.size) {
                    val fieldNameWithDataTypet3 = constraintList[i].split(" ")
                    // The "CONSTRAINT name KIND ..." form puts the kind at index 2, so a named
                    // constraint needs at least three words.
                    if (fieldNameWithDataTypet3[0].equals("constraint", ignoreCase = true)) {
                        if (fieldNameWithDataTypet3[2].equals("unique", ignoreCase = true)) {
                            if (isColumnInConstraint(fielName, constraintList[i], 0)) {
                                // A named primary constraint stores only its name as the
                                // key. An unnamed one stores its full text, or "primary key" for a
                                // primary key.
                                key_unique = constraintList[i]
                                field_unique = true
                            }
                        } else if (fieldNameWithDataTypet3[2].equals("check", ignoreCase = true)) {
                            // Key type 2 compares only the leading identifier inside the
                            // parentheses: "CHECK (age > 0)" matches the column age, and "CHECK (a
                            // > 0 AND b > 0)" matches only a.
                            if (isColumnInConstraint(fielName, constraintList[i], 2)) {
                                key_check1 = constraintList[i]
                                field_check = true
                            }
                        } else if (fieldNameWithDataTypet3[2].equals("foreign", ignoreCase = true)) {
                            // Key type 1 reads the first parenthesised list, so "FOREIGN KEY (a)
                            // REFERENCES t(b)" matches a and not b.
                            if (isColumnInConstraint(fielName, constraintList[i], 1)) {
                                key_foreign = constraintList[i]
                                field_fk = true
                            }
                        } else if (fieldNameWithDataTypet3[2].equals("primary", ignoreCase = true)
                        ) {
                            if (isColumnInConstraint(fielName, constraintList[i], 0)) {
                                // For "CONSTRAINT pk_t PRIMARY KEY (id)" the key is "pk_t".
                                key_primary = fieldNameWithDataTypet3[1]
                                field_primary = true
                            }
                        }
                    } else if (fieldNameWithDataTypet3[0].equals("unique", ignoreCase = true)) {
                        if (isColumnInConstraint(fielName, constraintList[i], 0)) {
                            key_unique = constraintList[i]
                            field_unique = true
                        }
                    } else if (fieldNameWithDataTypet3[0].equals("check", ignoreCase = true)) {
                        if (isColumnInConstraint(fielName, constraintList[i], 2)) {
                            key_check1 = constraintList[i]
                            field_check = true
                        }
                    } else if (fieldNameWithDataTypet3[0].equals("foreign", ignoreCase = true)) {
                        if (isColumnInConstraint(fielName, constraintList[i], 1)) {
                            key_foreign = constraintList[i]
                            field_fk = true
                        }
                    } else if (fieldNameWithDataTypet3[0].equals("primary", ignoreCase = true)) {
                        if (isColumnInConstraint(fielName, constraintList[i], 0)) {
                            // Keeps the input's case, so "PRIMARY KEY (id)" gives "PRIMARY KEY".
                            key_primary = "${fieldNameWithDataTypet3[0]} ${fieldNameWithDataTypet3[1]}"
                            field_primary = true
                        }
                    }
                }
            }
            // The type starts as "blob" and is replaced only when the definition has a second
            // word, so a bare "note" column stays blob. The name is lowercased here, while all
            // matching against constraints ignores case.
            var tableDbColumn = Columns(fielName.lowercase(), "blob", "", false, false, field_unique, field_primary, field_fk, field_check, field_default, key_unique, key_primary, key_foreign, key_check1, "")
            // The flags below are read from the text after the name, so a name such as unique_id,
            // checksum or default_rate sets none of them.
            val i = i.substring(fielName.length)
            field_not_null = i.contains("not null", true)
            tableDbColumn.not_null = field_not_null

            var field_auto_increment = i.trim().contains("AUTOINCREMENT", true)
            tableDbColumn.auto_increment = field_auto_increment

            // A flag already set by a table constraint skips its inline check. This keeps the key
            // text that the constraint stored.
            if (!tableDbColumn.primary) {
                field_primary = i.contains("primary key", true)
                if (field_primary) {
                    tableDbColumn.primary = true
                }
            }
            if (!tableDbColumn.unique) {
                field_unique = i.contains("unique", true)
                if (field_unique) {
                    tableDbColumn.unique = true
                }
            }
            if (!tableDbColumn.check) {
                // When a table-level CHECK has already set check, this block is skipped, so
                // check_key is not filled from the inline text.
                field_check = i.contains("check", true)
                if (field_check) {
                    tableDbColumn.check = true
                    if (field_check) {
                        // Takes the text up to the last ")" after "check"; "age int check (age >
                        // 0)" gives check_key "(age > 0)". A later segment starting with "("
                        // overwrites it.
                        for (splittedItem in i.split(Regex("\\bcheck\\b", RegexOption.IGNORE_CASE))) {
                            // The first segment is the text before "check", which begins with the
                            // type rather than "(", so only the expression segments can set
                            // check_key.
                            if (splittedItem.trim().toCharArray().firstOrNull() == '(') {
                                var str = splittedItem.trim()
                                if (str.indexOf("(") != -1) {
                                    str = str.substring(str.indexOf("(") + 1, str.lastIndexOf(")"))
                                }

                                tableDbColumn.check_key = "(${str.trim()})"
                            }
                        }
                    }
                }
            }

            // Matched anywhere in the text after the name, with case ignored.
            field_default = i.contains("default", true)
            if (field_default) {
                tableDbColumn.default = true

                // A quoted default keeps the text between the first and last single quote: "name
                // text default 'abc'" gives "Default 'abc'". An unquoted one keeps the rest of the
                // line: "default 0" gives "Default '0'". A lone quote makes substring throw,
                // leaving an empty value.
                // The unquoted rest ends at its first space, so "default 0 not null" gives "Default '0'" too.
                val editorFouth = i.split("default", ignoreCase = true)
                if (editorFouth.size > 1) {
                    var str = editorFouth[1].trim()
                    // "'a b'" keeps its spaces because it starts with a quote, while "abc def"
                    // keeps only "abc".
                    if (!str.startsWith("'")) str = str.split(" ")[0]
                    try {
                        if (str.indexOf("'") != -1) {
                            str = str.substring(str.indexOf("'") + 1, str.lastIndexOf("'"))
                        }
                    } catch (exception: Exception) {
                        Log.e("TAG", "fieldNameWithDataType1: ${exception.message}")
                        str = ""
                    }
                    tableDbColumn.default_key = "Default '${str.trim()}'"
                }
            }

            // For "price decimal(10,2)" the second word is "decimal(10,2)", so data_type becomes
            // "decimal" and length becomes "10,2".
            if (fieldNameWithDataType.size > 1) {
                var dataTypeTest = fieldNameWithDataType[1]
                if (dataTypeTest.indexOf("(") != -1) {
                    dataTypeTest = dataTypeTest.split("(")[0]
                }
                tableDbColumn.data_type = dataTypeTest.trim()
                // For "price decimal(10, 2)" the second word is "decimal(10," and has no ")", so
                // substring throws and length falls back to "". The next statement then recovers
                // "10, 2" from the full text.
                tableDbColumn.length = try {
                    if (fieldNameWithDataType[1].contains("(")) fieldNameWithDataType[1]
                        .substring(
                            fieldNameWithDataType[1].indexOf("(") + 1,
                            fieldNameWithDataType[1].indexOf(")")
                        ) else ""
                } catch (e: Exception) {
                    ""
                }
                // Such a type takes its length from the whole definition, up to its first ")".
                if (tableDbColumn.length.isEmpty() && fieldNameWithDataType[1].contains("(")) tableDbColumn.length = i.substring(i.indexOf("(") + 1, i.indexOf(")"))
            }

            columnsArray.add(tableDbColumn)
        }

        // Gson uses the field names of DataStructure and Columns as the JSON keys.
        var dataStructure = DataStructure(rawQuery, columnsArray, data)
        val json: String = Gson().toJson(dataStructure)
        Log.d("CreateTable", "createJson: $json")
        return json
    }

    /**
     * ProgressDialog.show needs a context that can display a dialog. Nothing here dismisses the
     * dialog; it is handed to DbBackgroundTask.
     */
    fun executeInBackground(queries: List<String>, command: String) {
        val appName = context.getString(R.string.app_name)
        val progressDialog = ProgressDialog.show(context, appName, "Please wait...", true)

        // Bound to the main looper, so the callback runs on the UI thread whichever thread posts.
        // The message contents are ignored; only the isSuccess and message fields decide which
        // callback runs.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (isSuccess) {
                    callback.onSuccess(message)
                } else {
                    callback.onFailure(message)
                }
            }
        }

        val thread = Thread(DbBackgroundTask(
            queries,
            this,
            command,
            handler,
            progressDialog
        ))
        thread.start()
    }

    /**
     * Returns a list of two lists: column definitions first, then constraints. For "id int, name
     * text, PRIMARY KEY (id), UNIQUE (name)" it gives ["id int", "name text"] and ["PRIMARY KEY
     * (id)", "UNIQUE (name)"].
     */
    fun splitColumnsAndConstraints(input: String): ArrayList<ArrayList<String>> {
        val resultList: ArrayList<ArrayList<String>> = arrayListOf()
        val builder = StringBuilder()
        var constrains: String = ""

        // Collect column definitions until the first table constraint
        for ((i, char) in input.toCharArray().withIndex()) {
            // A comma ends the column part only when the next word is a constraint keyword. A
            // column literally named primary, check or unique therefore ends the column list at
            // that point.
            if (char == ',') {
                val currentLine = input.substring(i + 1, input.length)
                val keyword = currentLine.trim().split(" ")[0]
                if (isConstraintKeyword(keyword)) {
                    constrains = input.substring(i + 1, input.length).trim()
                    break
                } else {
                    builder.append(char)
                }
            } else {
                builder.append(char)
            }
        }

        val columnArray: ArrayList<String> = arrayListOf()
        // Splitting on commas first breaks "decimal(10,2)" into "decimal(10" and "2)". The loop
        // below joins them back.
        val columns = builder.toString().split(",")
        for (element in columns) {
            // A comma inside parentheses, as in "decimal(10,2)", stays in the column before it.
            if (columnArray.isNotEmpty() && columnArray.last().count { it == '(' } > columnArray.last().count { it == ')' }) {
                // Each element keeps its leading space, so "decimal(10, 2)" is rebuilt with its
                // space intact.
                columnArray[columnArray.size - 1] += "," + element.trimEnd()
                continue
            }
            if (element.trim().isNotEmpty()) {
                columnArray.add(element.trim())
            }
        }

        // Split constraints at commas that start a new constraint
        val constrainsArray: ArrayList<String> = arrayListOf()
        builder.clear()

        // Commas inside "FOREIGN KEY (a, b)" stay in place because the word after them, "b)", is
        // not a keyword.
        for ((i, char) in constrains.toCharArray().withIndex()) {
            if (char == ',') {
                val currentLine = constrains.substring(i + 1, constrains.length)
                val keyword = currentLine.trim().split(" ")[0]
                if (isConstraintKeyword(keyword)) {
                    constrainsArray.add(builder.toString().trim())
                    builder.clear()
                } else {
                    builder.append(char)
                }
            } else {
                builder.append(char)
            }
        }

        // Add the last constraint
        constrainsArray.add(builder.toString().trim())
        builder.clear()

        // "PRIMARY KEY(id)", "UNIQUE(a)" and "CHECK(a > 0)" are kept as "PRIMARY KEY (id)", "UNIQUE (a)"
        // and "CHECK (a > 0)", the form buildTableJson reads.
        for (k in constrainsArray.indices) constrainsArray[k] = constrainsArray[k].replaceFirst(Regex("\\b(key|unique|check)\\(", RegexOption.IGNORE_CASE), "$1 (")

        // Add columns and constraints to the result list
        resultList.add(columnArray)
        resultList.add(constrainsArray)

        return resultList
    }

    /*
            0 -> Primary / Unique
            1 -> Foreign
            2 -> Check
             */
    fun isColumnInConstraint(
        columnName: String,
        constraint: String,
        keyType: Int
    ): Boolean {
        // The names come from between the first "(" and the first ")", or from the whole
        // constraint when it has no "(". Matching ignores case. A constraint without parentheses,
        // such as "PRIMARY KEY", compares its whole text to the column name and so matches
        // nothing.
        val valArray = when (keyType) {
            0 -> {
                if (constraint.indexOf("(") != -1) {
                    val startIndex: Int = constraint.indexOf("(") + 1
                    val endIndex: Int = constraint.indexOf(")")
                    constraint.substring(startIndex, endIndex)
                } else {
                    constraint
                }.trim().split(",")
            }
            // This branch is not trimmed before splitting, so a single name written as "( a )"
            // stays " a " and does not match a.
            1 -> constraint.substring(
                constraint.indexOf("(") + 1,
                constraint.indexOf(")")
            ).split(",")

            2 -> {
                if (constraint.indexOf("(") != -1) {
                    val startIndex: Int = constraint.indexOf("(") + 1
                    val endIndex: Int = constraint.indexOf(")")
                    constraint.substring(startIndex, endIndex)
                } else {
                   constraint
                }.trim().run {
                    // Keep only the leading identifier characters
                    var result = ""
                    for (char in this) {
                        // Stops at the first character that is not a letter, digit or underscore,
                        // so "age > 0" yields "age".
                        if (char in 'A'..'Z' || char in 'a'..'z' || char == '_' || char in '0'..'9') {
                            result += char
                        } else {
                            break
                        }
                    }
                    result
                }.split(",")
            }

            else -> {
                if (constraint.indexOf("(") != -1) {
                    val startIndex: Int = constraint.indexOf("(") + 1
                    val endIndex: Int = constraint.indexOf(")")
                    constraint.substring(startIndex, endIndex)
                } else {
                    constraint
                }.trim().split(",")
            }
        }

        // Lists with several names are trimmed element by element, so "UNIQUE (a, b)" matches both
        // a and b.
        return if (valArray.size > 1) {
            valArray.any {
                columnName.equals(it.trim(), ignoreCase = true)
            } // Return true if any string equals columnName
        } else {
            columnName.equals(valArray[0], ignoreCase = true)
        }
    }

    /**
     * Used by splitColumnsAndConstraints to decide which commas start a table constraint. The
     * comparison ignores case and looks only at the first word after the comma.
     */
    fun isConstraintKeyword(keyword: String): Boolean {
        // "UNIQUE(a, b)" starts a constraint as "UNIQUE (a, b)" does.
        val keyword = keyword.substringBefore("(")
        return keyword.equals("constraint", ignoreCase = true) ||
                keyword.equals("primary", ignoreCase = true) ||
                keyword.equals("foreign", ignoreCase = true) ||
                keyword.equals("check", ignoreCase = true) ||
                keyword.equals("unique", ignoreCase = true)
    }
}
