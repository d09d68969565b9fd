/*
 * Runs a background job that queries one table through the importer's database helper and lets a
 * collector gather the rows into a JSON array and set a success flag. It then replaces the data
 * field of that table's JSON file in app-private storage. The outcome goes on the shared
 * ImportTask as hasError and message before the Handler is signalled, so the receiver can read it.
 */
package app.db

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Locale

/**
 * A Runnable whose job is fixed by the constructor used. Job 0 rewrites a table's stored data,
 * its only job.
 */
class BackgroundTask : Runnable {

    // selects which task run() performs
    private var what = 0

    /**
     * These fields are set only by the constructor, and run() dereferences each with !!.
     */
    private var mDbCopier : ImportTask? = null
    private var mHandler : Handler? = null
    private var mDialog : Ref.ObjectRef<ProgressDialog>? = null

    constructor(copier: ImportTask, h: Handler, mydialog: Ref.ObjectRef<ProgressDialog>) {
        what = 0
        mDbCopier = copier
        mHandler = h
        mDialog = mydialog
    }


    override fun run() {
        when (what) {
            0 -> {
                // Uses the third entry of tableNames, so that list needs at least three names; for
                // example, dbName shop and table Orders give the file shop_orders.json.
                val nameOfTable =
                    mDbCopier!!.tableNames.get(2).lowercase(Locale.ROOT)
                val newfilename: String = mDbCopier!!.dbName + "_" + nameOfTable
                val query = "Select * from " + nameOfTable
                val updateTableData: Ref.ObjectRef<ArrayList<Any>> =
                    Ref.ObjectRef<ArrayList<Any>>()
                updateTableData.element = ArrayList()
                val updateDataStore: Ref.ObjectRef<JsonArray> =
                    Ref.ObjectRef<JsonArray>()
                updateDataStore.element = JsonArray()
                // The Ref holders let the collector fill in the flag, row list and JSON array that
                // this method reads after rawQuery returns.
                val success: Ref.BooleanRef =
                    Ref.BooleanRef()
                mDbCopier!!.dbHelper.rawQuery(
                    query.trim(),
                    ImportJsonCollector(
                        success,
                        updateTableData,
                        updateDataStore,
                        mDbCopier!!
                    )
                )
                // The JSON file is rewritten only when success.element is true after the query.
                // A failure to read or write it is reported like a failed query.
                try {
                if (success.element) {
                    var structure = DataStructure()
                    val file1 = File("$newfilename.json")
                    val fileInputStream = mDbCopier!!.context.openFileInput("$newfilename.json")
                    var jsonRead: String

                    val str = BufferedReader(InputStreamReader(fileInputStream))
                    // Only the first line is read, so the stored JSON must sit on one line; an
                    // empty file makes readLine return null, the non-null String assignment
                    // throws, and the catch reports it.
                    jsonRead = str.readLine()
                    str.close()
                    structure = Gson().fromJson(jsonRead, DataStructure::class.java)
                    // Keeps every other field parsed from the old file and swaps in only the
                    // collected array.
                    structure.data = updateDataStore.element
                    val fileOutputStream = mDbCopier!!.context.openFileOutput(
                        "$newfilename.json",
                        Context.MODE_PRIVATE
                    )
                    jsonRead = Gson().toJson(structure)
                    fileOutputStream.write(jsonRead.toByteArray())
                    fileOutputStream.close()
                    mDbCopier!!.hasError = false
                    mDbCopier!!.message = "Data deleted successfully"
                }
                } catch (e: Exception) {
                    mDbCopier!!.hasError = true
                    mDbCopier!!.message = "Error : ${e.message}"
                }
                // Delays the Handler message and dialog dismissal by one second.
                SystemClock.sleep(1000)
                mHandler!!.sendEmptyMessage(0)
                mDialog!!.element.dismiss()
            }
        }
    }

}
