/*
 * Runs one of eight background jobs for a database-browser screen as a Runnable: building a table
 * view from a cursor, writing CSV or SQL files, and keeping per-table directories and JSON files
 * in app storage in step with drop, add-column, rename, clear and export statements. Each public
 * constructor fixes a task type and stores its arguments in four untyped fields. run() casts those
 * fields back according to that type. Results go back through the objects it was given: the
 * activity's result table, the file name reference, or the failed and message fields on the task
 * object. The handler then gets message 0 and the shared progress dialog is dismissed.
 */
package app.ui

import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.widget.TableLayout
import android.widget.TableRow
import com.mibeLix.activity.InsideDatabaseActivity
import com.mibeLix.models.Columns
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.db.ColumnEditTask
import app.db.CursorExport
import app.db.ExportTask
import app.db.FileExportTask
import app.db.QueryResultCallback
import app.db.SqlBatchTask
import app.db.TableSqlBuilder
import app.io.FileUtils
import app.network.fromJson
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Ref

class DatabaseTask : Runnable
{
    // Chooses the branch in run(): 0 table view, 1 CSV export, 2 SQL file, 3 drop, 4 add column, 5
    // rename, 6 clear records, 7 JSON export, as set by the constructor used.
    val taskType: Int

    // The job's main argument: the activity for type 0, the CursorExport for type 1, the SQL text
    // for type 2, and the tokenized statement list for types 3 to 7.
    val input: Any

    // The cursor for type 0, the progress dialog reference for types 1 and 2, and for types 3 to 7
    // the task object whose fields receive the outcome.
    val owner: Any

    // Always a Handler, stored as Any and cast back in run().
    val handler: Any

    // The progress dialog reference for types 0 and 3 to 7; for types 1 and 2 it holds the output
    // file name reference instead, swapping roles with owner, so any new constructor must match
    // run()'s casts.
    val dialogHolder: Any

    // Private, so only the typed constructors can create a task, which keeps each taskType paired
    // with the argument types run() casts to; a mismatch would surface as a ClassCastException at
    // run time.
    private constructor(taskType: Int, input: Any, owner: Any, handler: Any, dialogHolder: Any) {
        this.taskType = taskType
        this.input = input
        this.owner = owner
        this.handler = handler
        this.dialogHolder = dialogHolder
    }

    //Data View
    constructor(activity: InsideDatabaseActivity, cursor: Cursor, handler: Handler, progress_bar: Ref.ObjectRef<ProgressDialog>) : this(0, activity, cursor, handler, progress_bar) {

    }

    //Query Task
    constructor(fileName: Ref.ObjectRef<String>, data: CursorExport, handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(1, data, progressDialog, handler, fileName) {

    }

    //Export Sql
    constructor(fileName: Ref.ObjectRef<String>, query: String, handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(2, query, progressDialog, handler, fileName) {

    }

    //Drop Table
    constructor(listOfDrop: List<String>, sqliteTask: SqlBatchTask,handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(3, listOfDrop, sqliteTask, handler, progressDialog) {

    }

    //Add Column
    constructor(listOfExecuteAdd: List<String>, executeAdd: ColumnEditTask,handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(4, listOfExecuteAdd, executeAdd, handler, progressDialog) {

    }

    //Change Table Name
    constructor(listOfDrop: List<String>, sqliteTask: FileExportTask,handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(5, listOfDrop, sqliteTask, handler, progressDialog) {

    }

    //Delete All Records
    constructor(listOfDrop: List<String>, sqliteTask: app.db.DatabaseTask,handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(6, listOfDrop, sqliteTask, handler, progressDialog) {

    }

    //JSON Export Task
    constructor(listOfExecuteUpdate: List<String>, jsonTask: ExportTask,handler: Handler, progressDialog: Ref.ObjectRef<ProgressDialog>) : this(7, listOfExecuteUpdate, jsonTask, handler, progressDialog) {

    }

    // taskType 0–7 run a file or database job and end by pausing 1000 ms, sending message 0 and
    // dismissing the dialog. No constructor passes any other value, so nothing schedules
    // an event.
    override fun run()
    {
        when (taskType) {
            0 -> {
                val activity = input as InsideDatabaseActivity
                val data = owner as Cursor
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // 1 after the header row is built, so the cursor is not advanced for it
                var isFlag = 0

                var j: Int
                // Starting at -1 makes the first pass build the header row, so a cursor with count
                // rows yields count+1 table rows: for 2 rows the passes are i = -1 (header), 0 and
                // 1, and the loop stops at 2.
                var i = -1
                // Distinct column names seen so far, in column order.
                val columnName = ArrayList<String>()
                // Per column name, how many repeats have appeared so far; drives the numbered
                // header labels.
                val duplicateColumnName = HashMap<String, Int>()

                val result = TableLayout(activity)

                // Positions on row 0 before the header pass; the header pass does not move the
                // cursor, so the first data pass reads row 0. On an empty cursor only the header
                // row is built.
                data.moveToFirst()

                while (i < data.count) {
                    val dataRow = TableRow(activity)
                    j = 0
                    while (j < data.columnCount) {
                        val dataCol = BorderedTextView(activity)
                        dataCol.gravity = Gravity.CENTER
                        // Header cells (i == -1) show column names; data cells show the value in
                        // column j of the current cursor row.
                        val string = if (i == -1) {
                            var isDuplicate = false

                            // Duplicate example: for columns id, name, id the first id is not yet
                            // listed and shows "id"; the second is found, its count goes from 0 to
                            // 1 and it shows "id:1"; a third would show "id:2".
                            for (string in columnName) {
                                if (string == data.getColumnName(j)) {
                                    val countTemp = duplicateColumnName[string]

                                    if (countTemp != null) {
                                        duplicateColumnName[string] = countTemp + 1
                                    } else {
                                        duplicateColumnName[string] = 1
                                    }

                                    isDuplicate = true
                                    break
                                }
                            }

                            dataCol.setTypeface(Typeface.DEFAULT_BOLD)

                            // Set on every header cell; only its value once the header row is
                            // finished matters.
                            isFlag = 1

                            if (isDuplicate) {
                                data.getColumnName(j) + ":" + duplicateColumnName[data.getColumnName(j)]
                            } else {
                                data.getColumnName(j)
                            }

                        } else {
                            // Null columns show the literal text "null" in italics so they differ
                            // from a stored string that reads null.
                            if (data.getString(j) != null) {
                                data.getString(j)
                            } else {
                                dataCol.setTypeface(dataCol.getTypeface(), Typeface.ITALIC)

                                "null"
                            }
                        }
                        dataCol.text = string
                        dataCol.setPadding(6, 4, 6, 4)
                        dataRow.addView(dataCol)

                        var flag: Boolean
                        flag = false

                        // Registers a name on first sight with count 0 so later repeats are
                        // numbered from 1; on data rows every name is already registered and
                        // nothing changes.
                        for (data2 in columnName) {
                            if (data2 == data.getColumnName(j)) {
                                flag = true
                                break
                            }
                        }

                        if (!flag) {
                            duplicateColumnName[data.getColumnName(j)] = 0
                            columnName.add(data.getColumnName(j))
                        }

                        j++
                    }
                    result.addView(dataRow)
                    // After the header row isFlag goes to 2, which skips the one moveToNext that
                    // would otherwise jump past row 0; every later row advances the cursor.
                    if (isFlag == 1) {
                        isFlag = 2
                    } else {
                        data.moveToNext()
                    }
                    i++
                }

                // The finished layout is stored on the activity before message 0 is sent, so the
                // handler can find it.
                activity.resultTable = result
                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()
            }
            1 -> {

                val fileName = dialogHolder as Ref.ObjectRef<String>
                val data = input as CursorExport
                val handler = this.handler as Handler
                val progressBar = owner as Ref.ObjectRef<ProgressDialog>

                // Same cursor walk and duplicate-name numbering as the table view, written out as
                // comma-separated text instead of views.
                val queryData = data.cursor
                var j: Int
                var isFlag = 0
                var i = -1

                try {
                    // Writes to the path held in fileName; if opening it throws, the catch logs
                    // the error and nulls the name.
                    val excel: FileWriter = FileWriter(fileName.element)
                    try {

                    // column name
                    val columnName = ArrayList<String>()
                    val duplicateColumnName = HashMap<String, Int>()

                    queryData.moveToFirst()
                    while (i < queryData.count) {

                        j = 0
                        while (j < queryData.columnCount) {

                            val string = if (i == -1) {
                                var isDuplicate = false
                                for (string in columnName) {
                                    if (string == queryData.getColumnName(j)) {
                                        val countTemp = duplicateColumnName[string]

                                        if (countTemp != null) {
                                            duplicateColumnName[string] = countTemp + 1
                                        } else {
                                            duplicateColumnName[string] = 1
                                        }

                                        isDuplicate = true
                                        break
                                    }
                                }

                                isFlag = 1

                                if (isDuplicate) {
                                    queryData.getColumnName(j) + ":" + duplicateColumnName[queryData.getColumnName(j)]
                                } else {
                                    queryData.getColumnName(j)
                                }

                            } else {
                                // Null values are written as the text null, matching the table
                                // view.
                                queryData.getString(j) ?: "null"
                            }

                            var flag = false

                            for (data2 in columnName) {
                                if (data2 == queryData.getColumnName(j)) {
                                    flag = true
                                    break
                                }
                            }

                            if (!flag) {
                                duplicateColumnName[queryData.getColumnName(j)] = 0
                                columnName.add(queryData.getColumnName(j))
                            }

                            // Every value is followed by a comma, so each line, header included,
                            // ends with a trailing comma; values are written exactly as the cursor
                            // returns them.
                            excel.append(string)
                            excel.append(',')
                            j++
                        }
                        excel.append('\n')

                        if (isFlag == 1) {
                            isFlag = 2
                        } else {
                            queryData.moveToNext()
                        }
                        i++
                    }

                    // Closes the cursor once all rows are written; the catch closes it on the
                    // error path.
                    if (queryData != null && !queryData.isClosed) {
                        queryData.close()
                    }

                    } finally {
                    // Runs on both success and failure of the write loop, before the outer catch
                    // handles any exception.
                    excel.close()
                    }
                } catch (ed: Exception) {
                    Log.d("CreateCsv", "createCsvFile: " + ed.message)
                    queryData.close()
                    // No path is left to show, so the handler reports the failure.
                    fileName.element = null
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()

            }
            2 -> {
                val fileName = dialogHolder as Ref.ObjectRef<String>
                val query = input as String
                val handler = this.handler as Handler
                val progressBar = owner as Ref.ObjectRef<ProgressDialog>


                try {
                    val excel = FileWriter(fileName.element)
                    try {

                    // The given text is framed by transaction statements, so "DELETE FROM t;" is
                    // written as three lines: BEGIN TRANSACTION;, DELETE FROM t; and COMMIT;.
                    val mainQuery = StringBuilder()
                    mainQuery.append("BEGIN TRANSACTION;").append("\n")
                    mainQuery.append(query).append("\n")
                    mainQuery.append("COMMIT;")

                    excel.append(mainQuery)
                    } finally {
                    excel.close()
                    }
                } catch (ed: Exception) {
                    Log.d("CreateSqlFile", "createCsvFile: " + ed.message)
                    fileName.element = null
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()

            }
            3 -> {
                val listOfDrop = input as List<String>
                val sqliteTask = owner as SqlBatchTask
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // Acts only when the second token is "table" in any case; otherwise failed and
                // message are left as they were and the branch goes straight to the closing steps.
                if (listOfDrop[1].equals("table", ignoreCase = true)) {

                    // The third token is the table name, possibly with text after it such as
                    // "users;" or "users(".
                    val dropQueryTemp = listOfDrop[2].trim()

                    val dropQuery = StringBuilder()

                    // table name ends at the first '(' or ';'
                    val chars = dropQueryTemp.toCharArray()
                    // Copies characters up to the first '(' or ';', so "users;" gives "users"; a
                    // token with neither is kept whole.
                    for (index in chars.indices) {
                        if (chars[index] == '(' || chars[index] == ';') {
                            break
                        }
                        dropQuery.append(chars[index])
                    }

                    dropQuery.toString().let {
                        // Lowercased with the default locale, the same form the directory and JSON
                        // file names use.
                        val deleteTableName = it.trim().lowercase(Locale.getDefault())

                        // Per-table data sits in filesDir/AndroidDatabase/"<dbName>
                        // <timeStamp>"/<table>, while the table's JSON sits in
                        // filesDir/<dbName>_<table>.json; both are removed.
                        val fileDir = (sqliteTask.context.filesDir.toString() +
                                "/AndroidDatabase/" +
                                sqliteTask.dbName +
                                " " +
                                sqliteTask.timeStamp
                        )

                        val filePath = (fileDir +
                                "/" +
                                deleteTableName
                        )

                        val jsonFilePath = (sqliteTask.context.filesDir.toString() +
                                "/" +
                                sqliteTask.dbName +
                                "_" +
                                deleteTableName +
                                ".json"
                        )

                        // The JSON file is deleted only after the directory delete reports
                        // success; if the JSON file is then missing, the result still counts as a
                        // failure even though the directory is gone.
                        if (FileUtils.deleteDirectory(File(filePath))) {
                            val dir = File(jsonFilePath)
                            val dropped = if (dir.exists()) dir.delete() else false

                            if (dropped) {
                                sqliteTask.failed = false
                                sqliteTask.message = deleteTableName
                            } else {
                                sqliteTask.failed = true
                                sqliteTask.message = "$deleteTableName file is not available"
                            }

                        } else {
                            sqliteTask.failed = true
                            sqliteTask.message = "$deleteTableName directory is not available"
                            // Only this outcome also calls the listener; the other two only set
                            // failed and message.
                            sqliteTask.listener.onSuccess8("$deleteTableName directory is not available")
                        }
                    }
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()
            }
            4 -> {
                val listOfExecuteAdd = input as List<String>
                val executeAdd = owner as ColumnEditTask
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // Expects tokens such as "alter table users add column age int": index 2 is the
                // table, 5 the column name and 6 onward the type.
                val tableName: String = listOfExecuteAdd[2].trim().lowercase(Locale.ROOT)
                val columnName: String = listOfExecuteAdd[5].trim()

                var path = executeAdd.dbName + "_" + tableName


                // With seven tokens the type is taken as is; with eight the last two are joined,
                // e.g. "varchar(" and "20)" give "varchar(20)"; any other count falls back to
                // "blob".
                var columnType = when (listOfExecuteAdd.size) {
                    7 -> {

                        val columnTemp = listOfExecuteAdd[6]

                        columnTemp
                    }
                    8 -> {

                        listOfExecuteAdd[6] + listOfExecuteAdd[7]
                    }
                    else -> {
                        "blob"
                    }
                }

                var jsonFile = DataStructure()

                kotlin.run {

                    val jsonFileName = path + ".json"

                    // Reads only the first line of <dbName>_<table>.json, which holds the whole
                    // document because Gson writes it on one line below; if the file is missing
                    // this throws before anything is changed.
                    val file = executeAdd.context.openFileInput(jsonFileName)

                    jsonFile = fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(file)).readLine())
                    file.close()
                }

                // Keeps only the part before the size, so "varchar(20)" becomes "varchar".
                if (columnType.indexOf("(") != -1) {
                    columnType = columnType.split("(")[0]
                }

                columnType = columnType.trim()

                val columnSize: String = try {
                    // the type as typed, "varchar(20)", before its size was cut off above
                    val columnType = listOfExecuteAdd.drop(6).joinToString("")
                    // Takes the text between "(" and ")", so "varchar(20)" gives "20"; with no
                    // parentheses both indexOf calls return -1, substring(0, -1) throws and the
                    // size becomes "".
                    columnType.substring(columnType.indexOf("(") + 1, columnType.indexOf(")"))
                } catch (_: Exception) {
                    ""
                }

                val columnTemp = Columns(columnName, columnType, columnSize)

                // The new column is appended, so it comes last in the stored column list.
                jsonFile.columns.add(columnTemp)

                val jsonData = jsonFile.data

                val jsonFileUpdate = JsonArray()

                kotlin.run {
                    // Every stored row gets the new column as an empty string, so rows keep one
                    // entry per column.
                    for (i in 0 until jsonData.size()) {
                        val value: JsonObject = jsonData[i].asJsonObject

                        value.addProperty(columnName, "")

                        jsonFileUpdate.add(value)
                    }
                }

                jsonFile.data = jsonFileUpdate

                val gson = Gson()

                val json = gson.toJson(jsonFile)

                // MODE_PRIVATE replaces the file's previous contents with the updated JSON.
                val file = executeAdd.context.openFileOutput(
                    path + ".json",
                    Context.MODE_PRIVATE
                )

                file.write(json.toByteArray())

                file.close()

                kotlin.run {
                    executeAdd.failed = false
                    executeAdd.message = "Column added successfully"
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()

            }
            5 -> {
                val listOfDrop = input as List<String>
                val sqliteTask = owner as FileExportTask
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // Expects tokens such as "alter table old rename to new": index 2 is the current
                // name and 5 the new one, both lowercased to match the file names.
                val tableReName = listOfDrop[2].trim().lowercase(Locale.getDefault())
                val tableNewName = listOfDrop[5].trim().lowercase(Locale.getDefault())

                var path = (sqliteTask.context.filesDir.toString()
                        + "/AndroidDatabase/"
                        + sqliteTask.dbName
                        + " "
                        + sqliteTask.timeStamp
                        + "/"
                        )

                val query1File = File(path + tableReName)
                val query2File = File(path + tableNewName)

                path = (sqliteTask.context.filesDir.toString()
                        + "/"
                        + sqliteTask.dbName
                        + "_"
                        )

                val json1File = File(path + tableReName + ".json")
                val json2File = File(path + tableNewName + ".json")

                // The directory is moved first, then the JSON file; the outcome is reported only
                // through failed and message.
                if (sqliteTask.moveFile(query1File, query2File)) {

                    if (sqliteTask.moveFile(json1File, json2File)) {
                        sqliteTask.failed = false
                        sqliteTask.message = "Table changed name successfully"
                    } else {
                        // When the JSON move fails, the directory is moved back from the new name
                        // to the old one, so it returns to where it started; the result of that
                        // move-back is not checked.
                        val reverse1 = File(
                            sqliteTask.context.filesDir.toString()
                            + "/AndroidDatabase/"
                            + sqliteTask.dbName
                            + " "
                            + sqliteTask.timeStamp
                            + "/"
                            + tableNewName)

                        val reverse2 = File(
                                    sqliteTask.context.filesDir.toString()
                                            + "/AndroidDatabase/"
                                            + sqliteTask.dbName
                                            + " "
                                            + sqliteTask.timeStamp
                                            + "/"
                                            + tableReName )

                        // The body runs exactly once; the break leaves right after the move.
                        downLabel@ while (true) {
                            sqliteTask.moveFile(reverse1, reverse2)

                            break@downLabel
                        }

                        sqliteTask.failed = true
                        sqliteTask.message = "File is not exist"
                    }

                } else {
                    sqliteTask.failed = true
                    sqliteTask.message = "Directory is not exist"
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()

            }
            6 -> {
                val listOfExecuteThree = input as List<String>
                val sqliteTask = owner as app.db.DatabaseTask
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // Index 2 is the table name, e.g. "delete from users" gives "users".
                val tableName = listOfExecuteThree[2].trim().lowercase(Locale.ROOT)

                // This statement is built from the context, database name, time stamp and table
                // name before the drop runs, and it is passed along with the table name to
                // QueryResultCallback.
                val query = TableSqlBuilder.buildCreateTable(
                    context = sqliteTask.context,
                    dbName = sqliteTask.dbName,
                    timeStamp = sqliteTask.timeStamp,
                    tableName = tableName
                )


                sqliteTask.dbHelper.executeQuery("drop table $tableName", QueryResultCallback(sqliteTask, tableName, query))


                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()

            }
            7 -> {
                val listOfExecuteUpdate = input as List<String>
                val jsonTask = owner as ExportTask
                val handler = this.handler as Handler
                val progressBar = dialogHolder as Ref.ObjectRef<ProgressDialog>

                // Index 1 is the table name; it is lowercased but, unlike the other branches, not
                // trimmed.
                val tableName = listOfExecuteUpdate[1].lowercase(Locale.ROOT)

                val jsonFileName = jsonTask.dbName + "_" + tableName

                var columnName = ArrayList<String>()

                var dataArray: JsonArray = JsonArray()

                var flag = false

                // The callback gets every row as name/value pairs; each row becomes one JSON
                // object, with values stored as strings and nulls stored as "null".
                jsonTask.dbHelper.query(
                        "SELECT * FROM $tableName"
                ) { results ->
                    if (results.isNotEmpty()) {
                        results.forEachIndexed { index, row ->
                            val dataObject = JsonObject()

                            row.forEach { (name, value) ->
                                if (index == 0)
                                    // Column names are collected from the first row only.
                                    columnName.add(name)
                                dataObject.addProperty(name, value?.toString() ?: "null")
                            }

                            dataArray.add(dataObject)
                        }
                        // flag is read after query returns, so the JSON file is rewritten only if
                        // the callback has set it by then.
                        flag = true
                    } else {
                        // An empty table leaves the JSON file untouched and reports an error
                        // through the task.
                        jsonTask.hasError = true
                        jsonTask.message = "No data found in database"
                    }
                }

                if (flag) {
                    val jsonString = jsonTask.context.openFileInput(
                        "$jsonFileName.json"
                    )

                    val jsonFile = fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(jsonString)).readLine())
                    jsonString.close()

                    // Replaces every stored row with the fresh query result and keeps the column
                    // metadata read from the file.
                    jsonFile.data = dataArray

                    val gson = Gson()

                    val json = gson.toJson(jsonFile)

                    // MODE_PRIVATE replaces the old contents with the rewritten JSON.
                    val jsonStringUpdate = jsonTask.context.openFileOutput(
                        "$jsonFileName.json",
                        Context.MODE_PRIVATE
                    )
                    jsonStringUpdate.write(json.toByteArray())

                    jsonStringUpdate.close()

                    kotlin.run {
                        jsonTask.hasError = false
                        jsonTask.message = "Data updated successfully"
                    }
                }

                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                progressBar.element.dismiss()
            }
        }
    }
}
