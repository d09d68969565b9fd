/*
 * Applies one constraint change to a table whose column model is stored as a single line of JSON
 * in an app-private file named <dbName>_<table>.json. run checks that the file exists, parses the
 * model and then, depending on mode, does one of two things. It either rejects the change by
 * writing a message to editor.result, or it asks editor.buildCreateTempTable for SQL and hands
 * that SQL to editor.executor with a callback for that kind of change. Every branch then calls
 * TableSqlBuilder.dropTempCopy, sleeps one second, sends empty message 0 and dismisses the
 * progress dialog, whether or not the change went ahead.
 */
package app.db

import android.app.ProgressDialog
import android.os.Handler
import android.os.SystemClock
import app.network.fromJson
import app.storage.QueryHelper
import com.mibeLix.models.DataStructure
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Keeps no state beyond its constructor arguments, and its outcome is written to editor.succeeded
 * and editor.result before message 0 is sent.
 */
class SchemaChangeTask : Runnable {
    /**
     * Words of the statement as the caller split them. Index 2 is the table name in every mode,
     * and index 5 is the constraint name in modes 3 and 5, so those two modes need at least six
     * entries.
     */
    val splitInput: ArrayList<String>
    val editor: TableMigrator
    val input: String
    val message: Handler
    /**
     * Picks the branch of run: 0 drops the primary key, 1 adds a foreign key, 2 drops foreign
     * keys, 3 drops a named constraint, 5 adds a named check or unique constraint, and any other
     * value adds a primary key.
     */
    val mode: Int
    /**
     * Held through a Ref, so the dialog is read from element only when a branch finishes and the
     * caller can set it after building this task.
     */
    val progressDialog: Ref.ObjectRef<ProgressDialog>
    constructor(s: ArrayList<String>, activity: TableMigrator, value: String,handler: Handler,dialog: Ref.ObjectRef<ProgressDialog>,mode:Int) {
        splitInput = s
        editor = activity
        input = value
        message=handler
        progressDialog=dialog
        this.mode=mode
    }
    //Add or Drop Primary Key Constraint
    //Add or Drop Foreign Key Constraint

    override fun run() {
        // A statement on a table without a side file is reported, not run.
        if (!editor.context.getFileStreamPath(editor.dbName + "_" + splitInput[2].trim().lowercase() + ".json").exists()) {
            // This rejection, like every rejection below, sets succeeded to true next to the error
            // text, so a true succeeded does not by itself mean the change was applied. This early
            // return also skips dropTempCopy.
            editor.succeeded = true
            editor.result = "Error : Table ${splitInput[2]} does not exist"
            message.sendEmptyMessage(0)
            progressDialog.element.dismiss()
            return
        }

        when(mode){
            0->{
                val table_name = splitInput[2].trim().lowercase()
                val dbFileName =
                    editor.dbName + "_" + table_name//database file name variable, database name and table name
                val dataStructure =
                    DataStructure()
                val model = File("$dbFileName.json")
                val file = editor.context.openFileInput("$dbFileName.json")
                val inputStreamReader =
                    InputStreamReader(file)
                // Only the first line is read, so the whole JSON model must be stored on one line.
                val model_data = BufferedReader(
                    inputStreamReader
                ).readLine()
                file.close()

                val pjt = fromJson(
                    DataStructure::class.java,
                    model_data
                )

                var foundauto = false
                var found = 0
                var query = ""

                var a_found = 0;


                // foundauto stays true once any column is auto_increment, and a_found counts the
                // primary columns that are not auto_increment.
                for (j in pjt.columns)  {
                    if (!foundauto)
                        foundauto = j.auto_increment
                    if (j.primary && !j.auto_increment)
                        a_found++;

                }
                // 10 is a sentinel for auto_increment. A table with an auto_increment column plus
                // one plain primary column still gets 10 and is refused, while two plain primary
                // columns give 2 and go on to the drop.
                if (foundauto)
                    found = 10;
                else
                    found = a_found;


                if (found == 0)
                {
                    editor.succeeded = true
                    editor.result = "Error : Primary key does not exist in the $table_name table"
                    query = ""
                } else if (found == 10)
                {
                    editor.succeeded = true
                    editor.result = "Error : Primary key cannot be delete in the $table_name table"

                    query = ""
                }else {
                    query = editor.buildCreateTempTable(table_name,input,"","primary drop")
                }

                // An empty query with no error recorded means the builder returned nothing, which
                // is reported generically. The two rejections above already set succeeded, so
                // their messages are kept.
                if (query.isNotEmpty()) {
                    editor.executor!!.execute(
                        query,
                        PrimaryDropCallback(editor, splitInput,input)
                    )

                }else if (!editor.succeeded) {
                    editor.succeeded = true
                    editor.result = "Error : Something went wrong"
                }

                // Runs on both the executed and the rejected paths, with the untrimmed
                // splitInput[2] and whatever succeeded holds at this point.
                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                // Blocks the thread running this task for one second before the handler is
                // notified.
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog.element.dismiss()
            }
            1->{


                val table_name = splitInput[2].trim().lowercase()
                // For example, with "alter table t add foreign key (col) references p(id)",
                // first[0] is the text before the first '(' and expected[0] is the text before the
                // first ')'. Removing the trimmed first[0] from expected[0] leaves "(col", and
                // splitting that on '(' gives "col". The input must have a '(' before its first
                // ')'.
                val first = input.split("(") // coloumn name is index 1
                val expected = input.split(")") //Colum name is index 0
                val referenceSplit = input.split("references", ignoreCase = true)

                val real_name = expected[0].removePrefix(first[0].trim()).trim()//column name
                val columnSplit = real_name.split("(")

                val column = columnSplit[1].trim()
                var found = false;

                val dbFileName =
                    editor.dbName + "_" + table_name//database file name variable, database name and table name
                val dataStructure =
                    DataStructure()
                val model = File("$dbFileName.json")
                val file = editor.context.openFileInput("$dbFileName.json")
                val inputStreamReader =
                    InputStreamReader(file)
                val model_data = BufferedReader(
                    inputStreamReader
                ).readLine()
                file.close()

                val dj = fromJson(
                    DataStructure::class.java,
                    model_data!!
                )


                for (i in dj.columns) {
                    // The new key is refused when the named column is already a foreign or primary
                    // key, matching the name without regard to case.
                    if (column.equals(i.column_name, true) && (i.foreign || i.primary)) {
                        found = true;
                        break;
                    }
                }
                TableSqlBuilder.hasConstraints(editor.context,editor.dbName,table_name);

                var query = ""
                if (!found) {
                    query = editor.buildCreateTempTable(table_name,input,column,"foreign key")
                }else{
                    // A sentinel string is put in query so that the single chain below reports
                    // this case together with the builder's own results.
                    query="FOREIGN KEY ALREADY EXIST"
                }


                // An empty string or the text FOREIGN KEY ERROR from buildCreateTempTable, or the
                // sentinel above, each becomes an error message. Anything else is run as SQL.
                if (query.isEmpty()) {

                    editor.succeeded = true
                    editor.result = "Error : Something went wrong"
                } else if (query == "FOREIGN KEY ERROR")
                {
                    editor.succeeded = true
                    editor.result = "Error : Cannot drop index '${referenceSplit[1].trim()}': needed in a foreign key constraint"
                }
                else if (query == "FOREIGN KEY ALREADY EXIST")
                {

                    editor.succeeded = true
                    editor.result = "Error : Foreign key already exist $column"
                }
                else {
                    editor.executor!!.execute(
                        query,
                        ForeignKeyCallback(editor, splitInput,input)
                    )

                }

                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog!!.element.dismiss()
            }
            2->{
                var all_foreign = 0;

                val table_name = splitInput[2].trim().lowercase()
                val dbFileName =
                    editor.dbName + "_" + table_name//database file name variable, database name and table name
                val dataStructure =
                    DataStructure()
                val model = File("$dbFileName.json")
                val file = editor.context.openFileInput("$dbFileName.json")
                val inputStreamReader =
                    InputStreamReader(file)
                val model_data = BufferedReader(
                    inputStreamReader
                ).readLine()
                file.close()

                val pjt = fromJson(
                    DataStructure::class.java,
                    model_data!!
                )

                // Only the number of foreign columns matters here: with none, no SQL is built and
                // the branch reports that no foreign key exists.
                for (j in pjt.columns) {
                    if (j.foreign) {
                        all_foreign++;
                    }
                }
                val query: String =
                    if (all_foreign == 0)
                        ""
                    else
                        editor.buildCreateTempTable(table_name, input, "", "foreign drop")

                // An empty string returned by the builder is also reported as a missing foreign
                // key.
                if (query.isNotEmpty())
                {
                    editor.executor!!.execute(
                        query,
                        ForeignKeyDropCallback(editor, splitInput,input)
                    )
                }
                else
                {
                    editor.succeeded = true
                    editor.result = "Error : Foreign key does not exist in the $table_name table"
                }

                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog!!.element.dismiss()
            }
            3->{
                val table_name = splitInput[2].trim().lowercase()
                val key_name = splitInput[5].trim().lowercase()

                // Each matching column adds three entries: the kind of drop, the stored key text
                // and the column name.
                var getSchemaDetail = ArrayList<String>()

                val dbFileName =
                    editor.dbName + "_" + table_name//database file name variable, database name and table name
                val dataStructure =
                    DataStructure()
                val model = File("$dbFileName.json")
                val file = editor.context.openFileInput("$dbFileName.json")
                val inputStreamReader =
                    InputStreamReader(file)
                val model_data = BufferedReader(
                    inputStreamReader
                ).readLine()
                file.close()

                val get = fromJson(
                    DataStructure::class.java,
                    model_data!!
                )

                // primary_key must equal the name in full. The foreign, check and unique texts
                // match on their second space-separated word, so the stored text "a fk_x b"
                // matches fk_x. getOrNull gives null when there is no second word, and the
                // nullable equals then returns false.
                for (k in get.columns) {
                    if (k.primary_key.equals(key_name, true)) {
                        getSchemaDetail.add("primary drop")
                        getSchemaDetail.add(k.primary_key)
                        getSchemaDetail.add(k.column_name)
                    } else if (k.foreign_key.contains(key_name, true)) {
                        val getSplit= k.foreign_key.split(" ")
                        // contains only filters first, and the second word must then equal the
                        // name. Because the branches are chained, a column whose foreign_key
                        // contains the name anywhere never has its check or unique key tested.
                        if(getSplit[1].equals(key_name, true)) {
                            getSchemaDetail.add("foreign drop")
                            getSchemaDetail.add(k.foreign_key)
                            getSchemaDetail.add(k.column_name)
                        }
                    } else if (k.check_key.split(" ").getOrNull(1).equals(key_name, true)) {
                        // A named check or unique constraint is left out of the rebuilt table.
                        getSchemaDetail.add("constraint drop")
                        getSchemaDetail.add(k.check_key)
                        getSchemaDetail.add(k.column_name)
                    } else if (k.unique_key.split(" ").getOrNull(1).equals(key_name, true)) {
                        getSchemaDetail.add("constraint drop")
                        getSchemaDetail.add(k.unique_key)
                        getSchemaDetail.add(k.column_name)
                    }
                }

                if (getSchemaDetail.isEmpty()) {

                    editor.succeeded = true
                    editor.result = "Error : Constraint does not exist in the $table_name table."
                } else {
                    // Only the first match decides the kind, and only its column (index 2) is
                    // used. Entries added by later matching columns are ignored.
                    val detailSplit = getSchemaDetail[0]

                    // A primary drop passes no column, a foreign drop passes the first matching
                    // column, and a constraint drop passes the name itself.
                    val query: String =

                        if (detailSplit.equals("primary drop", true)) {
                            editor.buildCreateTempTable(table_name, input, "", "primary drop")
                        }else if (detailSplit.equals("foreign drop", true)) {
                            editor.buildCreateTempTable(table_name, input, getSchemaDetail[2], "foreign drop")
                        }else if (detailSplit.equals("constraint drop", true)) {
                            editor.buildCreateTempTable(table_name, input, key_name, "constraint drop")
                        }else{
                            ""
                        }

                    // The builder signals a refused kind by returning this exact message, which is
                    // then shown as the result instead of being run.
                    if(query=="Error : Users can only delete primary and foreign key constraint")
                    {
                        editor.succeeded = true
                        editor.result = query
                    }else {
                        editor.executor!!.execute(
                            query,
                            // a named primary key or check/unique constraint: the same copy, tagged with its kind
                            if (detailSplit != "foreign drop") QueryHelper.ExecuteCallback { result, success ->
                                if (success) TableMigrator.copyTableData(editor, splitInput, input, detailSplit)
                                else { editor.succeeded = true; editor.result = result }
                            } else
                            ForeignDropCallback(editor, splitInput,input)
                        )
                    }

                }

                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog!!.element.dismiss()
            }
            5->{
                // add constraint <name> check (...) or unique (...); the name must be new
                val table_name = splitInput[2].trim().lowercase()
                val key_name = splitInput[5].trim()
                // use closes the reader, and through it the file stream, after the single line is
                // read.
                val model = fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(editor.context.openFileInput(editor.dbName + "_" + table_name + ".json"))).use { it.readLine() })
                // The name is refused if it equals any column's primary_key, or the second word of
                // its unique, check or foreign text, ignoring case. For example, a stored check "x
                // c1 y" clashes with c1.
                if (model.columns.any { c -> c.primary_key.equals(key_name, true) || listOf(c.unique_key, c.check_key, c.foreign_key).any { it.split(" ").getOrNull(1).equals(key_name, true) } }) {
                    editor.succeeded = true
                    editor.result = "Error : Constraint $key_name already exist in the $table_name table."
                } else {
                    // The trailing lambda is the executor callback. On success it calls
                    // copyTableData tagged "constraint key", and on failure the executor's result
                    // text becomes the message.
                    editor.executor!!.execute(editor.buildCreateTempTable(table_name, input, "", "constraint key")) { result, success ->
                        if (success) {
                            TableMigrator.copyTableData(editor, splitInput, input, "constraint key")
                        } else {
                            editor.succeeded = true
                            editor.result = result
                        }
                    }
                }
                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog.element.dismiss()
            }
            else ->{
                val table_name = splitInput[2].trim().lowercase()
                val dbFileName =
                    editor.dbName + "_" + table_name//database file name variable, database name and table name
                val dataStructure =
                    DataStructure()
                val model = File("$dbFileName.json")
                val file = editor.context.openFileInput("$dbFileName.json")
                val inputStreamReader =
                    InputStreamReader(file)
                val model_data = BufferedReader(
                    inputStreamReader
                ).readLine()
                file.close()

                val aj = fromJson(
                    DataStructure::class.java,
                    model_data!!
                )

                // found starts at 1 and becomes 0 when any column is already primary, so 0 means
                // the add is refused.
                var found = 1

                for (h in aj.columns) {
                    if (h.primary) {

                        found = 0
                        break;
                    }
                }
                val query: String
                if (found == 0)
                {
                    editor.succeeded = true
                    editor.result = "ERROR : Primary Key already exist in the $table_name table."
                    query = ""
                }
                else
                {
                    query = editor.buildCreateTempTable(table_name,input,"","primary key")
                }
                if (query.isEmpty()) {

                    editor.succeeded = true
                    // The already-exists text set above is kept. The generic text is used only
                    // when no result was set before.
                    if (editor.result.isEmpty()) editor.result = "Error : Something went wrong"
                } else {
                    editor.executor!!.execute(
                        query,
                        PrimaryKeyCallback(editor, splitInput, input)
                    )
                }

                TableSqlBuilder.dropTempCopy(editor.executor!!, splitInput[2], editor.succeeded)
                SystemClock.sleep(1000)
                message.sendEmptyMessage(0)
                progressDialog!!.element.dismiss()
            }
        }


    }


}
