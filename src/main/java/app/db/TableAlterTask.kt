/*
 * Rebuilds a table's schema either without one column or with one column renamed. The Runnable's
 * constructor sets the job: a ColumnEditTask drops the column in splitInput[5], and a
 * TableMigration renames splitInput[5] to splitInput[7], both on the table in splitInput[2]. run
 * reads the table's column structure as JSON from the first line of the app file
 * dbName_table.json. With withCons true it writes a full CREATE TABLE for table_temp_sqlite that
 * carries over column definitions and unique, check, foreign and primary keys; otherwise it writes
 * a CREATE TABLE ... AS SELECT copy. Problems go into the task's failed and message fields, and
 * valid SQL goes to the task's executor with a callback. In every case run then calls
 * TableSqlBuilder.dropTempCopy, waits a second, posts message 0 and dismisses the progress dialog.
 */
package app.db

import android.app.ProgressDialog
import android.os.Handler
import android.os.SystemClock
import app.network.fromJson
import com.mibeLix.models.Columns
import com.mibeLix.models.DataStructure
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

/**
 * Holds one job plus the handler and dialog reference used to signal its end; the two constructors
 * differ only in the task type they store and the taskType they set.
 */
class TableAlterTask : Runnable {
    /**
     * 0 marks a ColumnEditTask (drop a column) and 1 a TableMigration (rename a column); run casts
     * obj back by this value and treats any value other than 0 as a TableMigration.
     */
    val         taskType: Int
    val         obj     : Any
    /**
     * Chooses between rebuilding the table with its constraints and a plain CREATE TABLE AS SELECT
     * copy; it is also passed on to the callback.
     */
    val         withCons: Boolean
    val         handler : Handler
    /**
     * By the end of run the element must hold a ProgressDialog, because run casts it and calls
     * dismiss; a null or any other object there throws.
     */
    val         progressDialogRef : Ref.ObjectRef<Any?>

    /**
     * Stores a drop-column job as taskType 0, keeping the arguments as given.
     */
    constructor(task: ColumnEditTask, cons: Boolean, handler: Handler, ref: Ref.ObjectRef<Any?>) {
        taskType = 0
        this.obj = task
        withCons = cons
        this.handler = handler
        progressDialogRef = ref
    }

    /**
     * Stores a rename-column job as taskType 1, keeping the arguments as given.
     */
    constructor(task: TableMigration, cons: Boolean, handler: Handler, ref: Ref.ObjectRef<Any?>) {
        taskType = 1
        this.obj = task
        withCons = cons
        this.handler = handler
        progressDialogRef = ref
    }

    /**
     * Each branch ends the same way whether the job succeeded or failed: cleanup, a pause, the
     * handler message, then the dialog dismissal.
     */
    override fun run() {
        when (taskType) {
            0    -> {
                val task  = this.obj  as ColumnEditTask
                val cons  = this.withCons
                val handler = this.handler
                val ref   = this.progressDialogRef

                // s ends up holding either the SQL to run or one of the marker strings COLUMN
                // ERROR or FOREIGN KEY ERROR, which the checks after the branch turn into
                // messages; s1 collects the column definitions in the constraints branch.
                var s = ""
                var s1: String
                // Table name, handed on to the callback
                val tableRef = Ref.ObjectRef<String>()
                tableRef.element = task.splitInput[2].lowercase()
                val preCols  = tableRef.element
                // This is the column to drop, lowercased; it is compared with stored names
                // ignoring case throughout.
                val newCols = task.splitInput[5].lowercase()
                // Structure files are keyed by database and table; for example, dbName shop with
                // table items gives shop_items.json.
                val path = task.dbName + "_" + preCols

                // Loaded only so that a missing structure file fails here
                val ds: DataStructure =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(path + ".json"))).readLine())

                if (cons) {
                    var pathT         = ""
                    // The new table is named after the old one with _temp_sqlite appended, e.g.
                    // items_temp_sqlite.
                    s1           = "CREATE TABLE " + preCols + "_temp_sqlite (\n"
                    pathT        = task.dbName + "_" + preCols

                    val ds: DataStructure =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(pathT + ".json"))).readLine())

                    // If the stored foreign keys fail TableSqlBuilder.checkForeignKeys, no SQL is
                    // built and s carries the marker that later becomes the cannot-drop message.
                    if (!TableSqlBuilder.checkForeignKeys(task.context,task.dbName,task.timeStamp,ds.columns)){
                        s = "FOREIGN KEY ERROR"
                    }else {
                        // Column definitions, leaving out the dropped column
                        for (i: Int in 0..ds.columns.size - 1) {
                            var co: String
                            // The dropped column contributes an empty definition, and the length
                            // test below skips it, so it adds no separator either.
                            if (ds.columns[i].column_name.equals(newCols, ignoreCase = true)) {
                                co = ""
                            } else {
                                // Each kept column is rebuilt from its stored fields; for example,
                                // price REAL with length 10,2 and not_null set gives price
                                // REAL(10,2) Not Null.
                                co = ds.columns[i].column_name + " " + ds.columns[i].data_type
                                var data_t    = ds.columns[i]
                                var con    = ""
                                if (data_t.length.length > 0) {
                                    con = con + "(" + data_t.length + ")"
                                }
                                if (data_t.not_null) {
                                    con = con + " Not Null"
                                }
                                // An auto-increment column carries its own inline key, so its
                                // primary, unique, default and check flags are not emitted; the
                                // same flag later suppresses the table-level PRIMARY KEY.
                                if (data_t.auto_increment) {
                                    con = con + " PRIMARY KEY AUTOINCREMENT"
                                } else {
                                    // Only keys with no named key text go inline here; named ones
                                    // are written as table constraints further down.
                                    if (data_t.primary && data_t.primary_key.length == 0) {
                                        con = con + " PRIMARY KEY"
                                    }
                                    if (data_t.unique && data_t.unique_key.length == 0) {
                                        con = con + " Unique"
                                    }

                                    // default_key is appended exactly as stored after a space,
                                    // with no keyword added.
                                    if (data_t.default) {
                                        con = con + " " + data_t.default_key
                                    }

                                    // A check text without the word check is wrapped here as an
                                    // inline CHECK (...); texts that contain the word are copied
                                    // as table constraints in the second loop.
                                    if (data_t.check && !data_t.check_key.contains("check", true)) {
                                        var a  = data_t.check_key
                                        if(a.indexOf("(") != -1){
                                            a  = a.substring(a.indexOf("(") + 1, a.lastIndexOf(")"))
                                        }
                                        a = a.trim()
                                        var ab = ""
                                        var cd = ""
                                        var b: Int = 0
                                        b          = a.trim().length - 1
                                        var isfilled: Boolean = true
                                        for (j in 0..b) {
                                            var dsk       = a.trim().toCharArray()
                                            if(dsk[j] in 'A'..'Z' || dsk[j] in 'a'..'z' || dsk[j] == '_'){
                                                ab = ab + dsk[j]
                                                continue
                                            }
                                            if((dsk[j] in '0'..'9' ) && isfilled){
                                                ab = ab + dsk[j]
                                                continue
                                            }
                                            cd = cd + dsk[j]
                                            isfilled = false
                                        }
                                        con = con + " "
                                        con = con + "CHECK ("+data_t.check_key+")"
                                    }
                                }
                                co = co + con
                            }

                            // Every kept definition ends with a comma and newline so table
                            // constraints can follow; the last one is removed later if no
                            // constraints follow.
                            if (co.length > 0) {
                                co = co + ",\n"
                            }
                            s1 = s1 + co
                        }
                        // Table constraints that don't refer to the dropped column
                        var prim: Boolean = false
                        s = ""
                        // This second pass gathers the table-level constraint text for each
                        // column, with each piece ending in a comma and newline.
                        for (i: Int in 0..ds.columns.size - 1) {
                            val data_t = ds.columns[i]
                            // Once any column is auto-increment, prim stays true, which skips the
                            // table-level primary key below.
                            if (!prim)
                                prim = data_t.auto_increment


                            var co: String
                            var unq   = ""
                            var chek = ""
                            var fo  = ""

                            // A unique key is left out only when its parenthesised text is exactly
                            // the dropped column, or lists it among several columns; other keys are copied as written.
                            if(data_t.unique && data_t.unique_key.length > 0) {
                                var a       = data_t.unique_key
                                if(a.indexOf("(") != -1){
                                    // This takes everything between the first ( and the last ), so
                                    // UNIQUE (a, b) yields a, b.
                                    a       = a.substring(a.indexOf("(") + 1, a.lastIndexOf(")"))
                                }
                                val cts = a.trim()
                                unq        = if(cts.equals(newCols, true)){
                                    ""
                                }else{
                                    data_t.unique_key+",\n"
                                }
                                // a key over several columns goes too when one of them is the dropped column
                                if (cts.split(",").any { it.trim().equals(newCols, true) }) unq = ""
                            }

                            // Only check texts containing the word check reach this point; each is
                            // copied whole unless it refers to the dropped column.
                            if(data_t.check && data_t.check_key.contains("check", ignoreCase = true)) {
                                var a  = data_t.check_key
                                if(a.indexOf("(") != -1){
                                    a  = a.substring(a.indexOf("(") + 1, a.lastIndexOf(")"))
                                }
                                a = a.trim()
                                var ab = ""
                                var cd = ""
                                var b: Int = 0
                                b          = a.trim().length - 1
                                var isfilled: Boolean = true
                                // ab gathers every letter and underscore in the expression, plus
                                // digits seen before the first other character. For example, age
                                // >= 18 gives age, while a > 1 and b gives aandb. Only an exact
                                // match with the column counts, which is why the word scan below
                                // exists.
                                for (j in 0..b) {
                                    var dsk       = a.trim().toCharArray()
                                    if(dsk[j] in 'A'..'Z' || dsk[j] in 'a'..'z' || dsk[j] == '_'){
                                        ab = ab + dsk[j]
                                        continue
                                    }
                                    if((dsk[j] in '0'..'9' ) && isfilled){
                                        ab = ab + dsk[j]
                                        continue
                                    }
                                    cd = cd + dsk[j]
                                    isfilled = false
                                }
                                // a word further on may name it too, e.g. "age >= 18 and age < 99"
                                if (Regex("\\w+").findAll(a).any { it.value.equals(newCols, true) }) ab = newCols
                                val cto =ab
                                // A check that names the dropped column is left out entirely.
                                chek    = if(cto.equals(newCols, true)){
                                    ""
                                }else{
                                    data_t.check_key+",\n"
                                }
                            }

                            if(data_t.foreign) {
                                // The key text is split by spaces, by (, by ) and by references.
                                // For FOREIGN KEY (dept) REFERENCES d(id), the text before the
                                // first ) minus the part before the first ( gives (dept, then dept
                                // as colY, and refVal becomes d(id).
                                var lis       = data_t.foreign_key.split(" ")
                                var lis2      = data_t.foreign_key.split("(")
                                var lis3      = data_t.foreign_key.split(")")
                                var lis4      = data_t.foreign_key.split("references", ignoreCase = true)

                                // Column of this table named in the key
                                var colY = lis3[0].removePrefix(lis2[0].trim()).trim().split("(")[1].trim()
                                var refVal = lis4[1].trim()
                                // The table and column taken from refVal are checked with
                                // tableExists and isPrimaryColumn.
                                var tab  = TableSqlBuilder.extractTypeName(refVal,1)
                                var co   = TableSqlBuilder.extractTypeName(refVal,0)
                                var tabPart = TableSqlBuilder.tableExists(task.context,task.dbName,task.timeStamp,tab)
                                var colPart = TableSqlBuilder.isPrimaryColumn(task.context,task.dbName,tab,co)

                                // The key text is kept only when both checks pass and the key
                                // starts with constraint or foreign. Otherwise, or when colY is
                                // the dropped column, fo stays empty and the key is left out of
                                // the new table.
                                if(tabPart && colPart){
                                    if (lis[0].equals("constraint", true)){
                                        fo = if(
                                            newCols.equals(colY, true)
                                        ){
                                            ""
                                        }else{
                                            data_t.foreign_key
                                        }
                                    }else if(lis[0].equals("foreign",true)){
                                        fo = if(
                                            newCols.equals(colY, true)
                                        ){
                                            ""
                                        }else{
                                            data_t.foreign_key
                                        }
                                    }
                                }
                                fo = fo+",\n"
                                // no key text kept: no separator either
                                if (fo == ",\n") fo = ""
                            }
                            // For each column, the pieces are joined in the order unique, check,
                            // foreign.
                            co = unq + chek+fo

                            s = s + co
                        }

                        var p = ""
                        // A table-level primary key is built only when no column is
                        // auto-increment.
                        if (!prim){
                            var keyName = ""
                            for (i: Int in 0..ds.columns.size - 1) {
                                // This collects the columns that belong to a named table-level
                                // key, skipping the dropped one, and keyName takes the key text of
                                // the last such column. For example, a and b under pk_ab with b
                                // dropped give p = a, and then CONSTRAINT pk_ab PRIMARY KEY (a).
                                if (ds.columns[i].primary_key.length > 0 &&
                                        ds.columns[i].primary && !ds.columns[i].auto_increment ) {
                                    keyName = ds.columns[i].primary_key
                                    p = p + if(ds.columns[i].column_name.equals(newCols, ignoreCase = true)) "" else ds.columns[i].column_name+","
                                }
                            }
                            // every key column dropped: no PRIMARY KEY
                            if (p.isEmpty()) keyName = ""
                            p = if(keyName.length > 0){
                                // A key text equal to primary key means an unnamed key, so no
                                // CONSTRAINT clause is written; the substring removes the trailing
                                // comma from p.
                                if(keyName.equals("primary key",true)) "PRIMARY KEY ("+p.substring(0,p.length - 1)+")" else "CONSTRAINT $keyName PRIMARY KEY (${p.substring(0,p.length - 1)})"
                            }else{
                                ""
                            }
                        }

                        // Without a primary key, the trailing comma and newline of s are cut: trim
                        // removes the newline, and the substring to s.length - 2 removes the
                        // comma, so UNIQUE (a) plus comma and newline (length 12) becomes UNIQUE
                        // (a). With a primary key, the key text follows the last separator.
                        if (s.length > 0) {
                            if (p.isEmpty())
                                s = s.trim().substring(0, s.length - 2)
                            else {
                                s = s + p
                            }
                        } else {
                            if (p.length > 0)
                                s = s + p
                        }
                        s1 = s1 + s
                        // Without constraints the last column definition loses its trailing comma
                        if (s.trim().length == 0) {
                            // Trim removes the final newline, and cutting at the untrimmed length
                            // minus two removes the comma before it.
                            s1 = s1.trim().substring(0, s1.length - 2)
                            s = s1 + "\n)"
                        } else
                            s = s1 + "\n)"
                    }
                } else {
                    // Without constraints the copy keeps only data and column names; for example,
                    // columns a, b and c with b dropped give create table t_temp_sqlite as select
                    // a, c from t.
                    var thing = ""
                    s = "create table " + preCols + "_temp_sqlite as select "

                    val path = task.dbName + "_" + preCols
                    val ds: DataStructure =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(path + ".json"))).readLine())

                    for (i: Int in ds.columns.indices) {
                        if (!ds.columns[i].column_name.equals(newCols, ignoreCase = true)) {
                            // The last column gets a trailing space instead of a comma. When the
                            // dropped column is last, the previous name keeps its comma, and the
                            // test below swaps that comma for a space, so a, b, becomes a, b.
                            thing = if (ds.columns.size-1 == i)
                                ds.columns[i].column_name + " "
                            else
                                ds.columns[i].column_name + ", "
                            s = s + thing
                        }
                    }
                    if (s.endsWith(", "))
                        s = s.substring(0, s.length - 2) + " "
                    s = s + "from " + preCols
                }


                // This test uses the structure read before the branch and runs after it, so a
                // missing column replaces whatever SQL or foreign key marker was built.
                if (ds.columns.none { it.column_name.equals(newCols, ignoreCase = true) }) {
                    s = "COLUMN ERROR"
                }
                // The markers are checked in order: empty text, then the column marker, then the
                // foreign key marker; any other text is run as SQL.
                if (s.length == 0) {
                    task.failed = true
                    task.message  = "Something went wrong"
                } else if (s == "COLUMN ERROR") {
                    task.failed = true
                    task.message = "Column doesn't exist"
                } else if (s.equals("FOREIGN KEY ERROR", true)) {
                    task.failed  = true
                    task.message    = "Error : Cannot drop index '" + newCols + "': needed in a foreign key constraint"
                } else {
                    // The statement creates table_temp_sqlite; the callback receives the withCons
                    // flag, the task and the table name reference.
                    task.executor!!.execute(s, AlterTableCallback(cons, task, tableRef))
                }
                // This runs on every path, after execute is called, and receives task.failed as it
                // stands at that point.
                TableSqlBuilder.dropTempCopy(task.executor!!, preCols, task.failed)
                // The one-second pause blocks whichever thread runs this Runnable, before the
                // handler is notified and the dialog is closed.
                SystemClock.sleep(1000)
                // Message 0 is sent whether or not the task failed; the outcome is left in
                // task.failed and task.message.
                handler.sendEmptyMessage(0)

                (ref.element as ProgressDialog).dismiss()
            }
            else -> {
                // The TableMigration path builds the same kinds of statement as the drop path, but
                // rewrites references to the old column name instead of removing them.
                val task                = this.obj  as TableMigration
                val e  = this.withCons
                val handler                = this.handler
                val ref                = this.progressDialogRef
                var cont : String
                var j = ""

                // Table name, handed on to the callback
                val tableRef = Ref.ObjectRef<String>()
                tableRef.element = task.splitInput[2].lowercase()
                // newName holds the table from splitInput[2] and is used for the structure file,
                // the temp copy and the SELECT source; oldName is the column being renamed and
                // column_ is its new name.
                val newName                = tableRef.element
                val oldName                = task.splitInput[5].lowercase()
                val column_         = task.splitInput[7].lowercase()

                val path  = task.dbName + "_" + newName

                var ds: DataStructure =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(path + ".json"))).readLine())

                var rok = ""
                // rok becomes yes only when a stored column matches oldName ignoring case, and the
                // loop stops at that match.
                for (item: Columns in ds.columns) {
                    if (item.column_name.equals(oldName, ignoreCase = true)) {
                        rok =  "yes"
                        break
                    }
                    rok = ""
                }

                // An unknown column fails the task without building any SQL, but the temp cleanup,
                // pause and handler message below still run.
                if (!rok.equals("yes", true)) {
                    task.failed = true
                    task.message   = "Column doesn't exist"
                } else {
                    if (e) {
                        // The marker is set first and replaced only when the foreign key check
                        // passes, so a failed check reaches the error branch below.
                        cont = "FOREIGN KEY ERROR"

                        // path is reused here to hold the statement being built.
                        var path      = "CREATE TABLE " + newName + "_temp_sqlite (\n"
                        var dbPt = task.dbName + "_" + newName

                        var nds: DataStructure =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(dbPt + ".json"))).readLine())

                        if (TableSqlBuilder.checkForeignKeys(task.context,task.dbName,task.timeStamp,nds.columns)) {
                            // Column definitions with the renamed column
                            for (i: Int in 0..nds.columns.size-1) {
                                var line: String
                                if (nds.columns[i].column_name.equals(oldName, ignoreCase = true)) {
                                    // The renamed column keeps its stored data type under the new
                                    // name, and buildColumnSql adds the rest of its definition
                                    // after being told whether this is the renamed column.
                                    line = column_ + " " + nds.columns[i].data_type
                                } else
                                    line = nds.columns[i].column_name +" " + nds.columns[i].data_type

                                var data   = nds.columns[i]
                                line    += task.buildColumnSql(data, column_, nds.columns[i].column_name.equals(oldName,true))

                                // Unlike the drop path, the last definition gets no trailing
                                // separator, so the constraints are joined by a leading separator
                                // added at k == 0.
                                line = if (nds.columns.size-1 == i) {
                                    line
                                } else {
                                    "$line,\n"
                                }
                                path = path + line
                            }
                            // Table constraints, pointed at the new column name
                            var prim = false
                            for (k in 0..nds.columns.size - 1) {
                                var part    = ""
                                var cd      = nds.columns[k]
                                if(!prim)
                                    prim    = cd.auto_increment

                                if(cd.unique && cd.unique_key.length > 0){
                                    var a       = cd.unique_key
                                    if(a.indexOf("(") != -1){
                                        a       = a.substring(a.indexOf("(") + 1, a.lastIndexOf(")"))
                                    }
                                    val ct      = a.trim()
                                    // A single-column unique key on the old name passes through
                                    // task.renameIn; other keys are copied as written.
                                    part = if(ct.equals(oldName, true)){
                                        task.renameIn(cd.unique_key) + ",\n"
                                    }else{
                                        cd.unique_key + ",\n"
                                    }
                                    // a key over several columns is rewritten when one of them is the old name
                                    if (ct.split(",").any { it.trim().equals(oldName, true) }) part = task.renameIn(cd.unique_key) + ",\n"
                                }

                                if(cd.check && cd.check_key.contains("check", true)) {
                                    var a   = cd.check_key
                                    if(a.indexOf("(") != -1){
                                        a   = a.substring(a.indexOf("(") + 1, a.lastIndexOf(")"))
                                    }
                                    val ct  = a.trim()
                                    var ab = ""
                                    var rest = ""
                                    var b: Int = 0
                                    b = ct.length - 1
                                    var isfilled: Boolean = true
                                    // This is the same scan as in the drop path: ab keeps letters,
                                    // underscores and leading digits.
                                    for (n in 0..b) {
                                        var dsk = ct.toCharArray()
                                        if (dsk[n] in 'A'..'Z' || dsk[n] in 'a'..'z' || dsk[n] == '_') {
                                            ab = ab + dsk[n]
                                            continue
                                        }
                                        if ((dsk[n] in '0'..'9') && isfilled) {
                                            ab = ab + dsk[n]
                                            continue
                                        }
                                        rest = rest + dsk[n]
                                        isfilled = false
                                    }
                                    // a word further on may name it too, e.g. "age >= 18 and age < 99"
                                    if (Regex("\\w+").findAll(ct).any { it.value.equals(oldName, true) }) ab = oldName
                                    // part is appended to, so one column can add both a unique
                                    // piece and a check piece.
                                    part = part + if (ab.equals(oldName, true)) {
                                        task.renameIn(cd.check_key) + ",\n"
                                    } else
                                        cd.check_key + ",\n"
                                }

                                if(cd.foreign) {
                                    var lis       = cd.foreign_key.split(" ")
                                    var lis2      = cd.foreign_key.split("(")
                                    var lis3      = cd.foreign_key.split(")")
                                    var lis4      = cd.foreign_key.split("references", ignoreCase = true)

                                    // Column of this table named in the key
                                    var colY = lis3[0].removePrefix(lis2[0].trim()).trim().split("(")[1].trim()
                                    var refVal  = lis4[1].trim()
                                    var tab  = TableSqlBuilder.extractTypeName(refVal,1)
                                    var co   = TableSqlBuilder.extractTypeName(refVal,0)
                                    var tabPart = TableSqlBuilder.tableExists(task.context,task.dbName,task.timeStamp,tab)
                                    var colPart = TableSqlBuilder.isPrimaryColumn(task.context,task.dbName,tab,co)

                                    if(tabPart && colPart){
                                        if (lis[0].equals("constraint", true)){
                                            // A key on the old column is rewritten with column_,
                                            // and in the constraint form lis[1], the second
                                            // space-separated word, is kept as the name. For
                                            // example, CONSTRAINT fk FOREIGN KEY (dept) REFERENCES
                                            // d(id) renamed to team gives constraint fk Foreign
                                            // key (team) references d(id).
                                            part = part + if(
                                                oldName.equals(colY, true)
                                            ){
                                                "constraint "+lis[1] + " Foreign key (" + column_ + ") references " + lis4[1].trim()
                                            }else{
                                                cd.foreign_key
                                            }
                                        }else if(lis[0].equals("foreign",true)){
                                            part = part + if(
                                                oldName.equals(colY, true)
                                            ){
                                                "Foreign key (" + column_ + ") references " + lis4[1].trim()
                                            }else{
                                                cd.foreign_key
                                            }
                                        }
                                    }
                                    part = part + ",\n"
                                }

                                // The first column's piece starts with the comma and newline that
                                // follow the last column definition. When no constraints appear, j
                                // is just that separator, and the trimming below reduces it to
                                // empty: trim leaves a comma, and cutting at length 2 - 2 leaves
                                // nothing.
                                if (k == 0)
                                    part = ",\n" + part
                                j = j + part
                            }

                            var ente = nds.columns.size-1
                            var constrian = ""
                            var primNa    = ""
                            // This is the same key gathering as in the drop path, but with column_
                            // written in place of oldName; for example, a and nm under key text
                            // primary key, with nm renamed to name, give PRIMARY KEY (a,name).
                            if (!prim) {
                                for (i: Int in 0..ente) {
                                    if (nds.columns[i].primary_key.length > 0 &&
                                            nds.columns[i].primary && !nds.columns[i].auto_increment) {
                                        primNa   = nds.columns[i].primary_key
                                        constrian = "$constrian${if (nds.columns[i].column_name.equals(oldName, true)) column_ else nds.columns[i].column_name},"
                                    }
                                }

                                primNa = if (primNa.isNotEmpty()) {
                                    if (primNa.equals("primary key", true)) {
                                        "PRIMARY KEY (${constrian.substring(0, constrian.length - 1)})"
                                    } else {
                                        "CONSTRAINT $primNa PRIMARY KEY (${constrian.substring(0, constrian.length - 1)})"
                                    }
                                } else {
                                    ""
                                }
                            }

                            // With no primary key, the trailing comma of j is cut, so a separator,
                            // UNIQUE (a), comma and newline becomes a separator followed by UNIQUE
                            // (a); with a primary key, the key follows the last separator.
                            if (j.length > 0) {
                                if (primNa.isEmpty())
                                    j = j.trim().substring(0, j.length - 2)
                                else
                                    j = j + primNa
                            } else if (primNa.length > 0)
                                j = j + primNa
                            // path already holds CREATE TABLE and the column definitions, so only
                            // the constraints and the closing parenthesis are added here.
                            cont = path + j + "\n)"
                        }
                    } else {
                        // Without constraints the old column is aliased; for example, columns id
                        // and nm with nm renamed to name give create table t_temp_sqlite as select
                        // id, nm as name from t.
                        cont = "create table " + newName + "_temp_sqlite as select "
                        var dbb_n = task.dbName + "_" + newName

                        ds =fromJson(DataStructure::class.java, BufferedReader(InputStreamReader(task.context.openFileInput(dbb_n + ".json"))).readLine())

                        for (i: Int in ds.columns.indices) {
                            val item = if (ds.columns[i].column_name.equals(oldName, ignoreCase = true)) {
                                if (ds.columns.size-1 == i)
                                    ds.columns[i].column_name + " as " + column_ + " "
                                else
                                    ds.columns[i].column_name + " as " + column_ + ", "
                            } else {
                                if (ds.columns.size-1 == i)
                                    ds.columns[i].column_name + " "
                                else
                                    ds.columns[i].column_name + ", "
                            }
                            cont = cont + item
                        }
                        cont = cont + "from " + newName
                    }


                    // Any text other than empty or the foreign key marker is run as SQL.
                    if (cont.length == 0) {
                        task.failed  = true
                        task.message    = "Something went wrong"
                    } else if (cont.equals("FOREIGN KEY ERROR", true)) {
                        task.failed  = true
                        task.message    = "Error : Foreign key constraint is incorrectly formed"
                    } else {
                        // This path runs through task.sqlExecutor with a CopyRowsCallback, whereas
                        // the drop path uses task.executor.
                        task.sqlExecutor.execute(cont, CopyRowsCallback(e, task, tableRef))
                    }
                }
                // As in the drop path, cleanup receives the current failed flag, and then the
                // pause, message 0 and dialog dismissal follow on every outcome.
                TableSqlBuilder.dropTempCopy(task.sqlExecutor, newName, task.failed)
                SystemClock.sleep(1000)
                handler.sendEmptyMessage(0)
                (ref.element as ProgressDialog).dismiss()
            }
        }
    }
}
