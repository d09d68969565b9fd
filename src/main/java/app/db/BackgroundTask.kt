package app.db

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import com.mibeLix.models.DataStructure
import com.google.gson.Gson
import dispatch.Dispatcher
import kotlin.jvm.internal.Ref
import listeners.Listener
import presenter.Presenter
import requests.Builders
import requests.Callback
import requests.ItemRequest
import requests.ListRequest
import requests.MapRequest
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Locale

/**
 * A Runnable whose job is fixed by the constructor used. Job 0 rewrites a table's stored data,
 * jobs 1 to 3 send a list, map or item request through the presenter, and job 4 dispatches an
 * export.
 */
class BackgroundTask : Runnable {

    // selects which task run() performs
    private var what = 0

    private var mProxy: Presenter? = null
    private var mOptions: ListRequest? = null
    private var mCallback: Callback? = null

    private var mDbCopier : DataDeleter? = null
    private var mHandler : Handler? = null
    private var mDialog : Ref.ObjectRef<ProgressDialog>? = null

    private var mOptions1: MapRequest? = null
    private var mOptions2: ItemRequest? = null
    private var mExportTable: Dispatcher? = null
    private var mExportTableListener: Listener? = null
    private var mopath: String? = null

    constructor(proxy: Presenter?, options: ItemRequest?, callback: Callback?) {
        what = 3
        mProxy = proxy
        mOptions2 = options
        mCallback = callback
    }

    constructor(proxy: Presenter?, options: ListRequest?, callback: Callback?) {
        what = 1
        mProxy = proxy
        mOptions = options
        mCallback = callback
    }

    constructor(proxy: Presenter?, options: MapRequest?, callback: Callback?) {
        what = 2
        mProxy = proxy
        mOptions1 = options
        mCallback = callback
    }

    constructor(tableExportState: Dispatcher?, filePath: String?, listener: Listener?) {
        what = 4
        mExportTable = tableExportState
        mopath = filePath
        mExportTableListener = listener
    }

    /**
     * Job 0 works on the table at index 2 of the copier's tableNames.
     */
    constructor(copier: DataDeleter, h: Handler, mydialog: Ref.ObjectRef<ProgressDialog>) {
        what = 0
        mDbCopier = copier
        mHandler = h
        mDialog = mydialog
    }


    override fun run() {
        when (what) {
            0 -> {
                // The name is lowercased to match the JSON file name.
                val nameOfTable =
                    mDbCopier!!.tableNames.get(2).lowercase(Locale.ROOT)
                val newfilename: String = mDbCopier!!.dbName + "_" + nameOfTable
                val query = "Select * from " + nameOfTable
                val updateTableData: Ref.ObjectRef<ArrayList<Any>> =
                    Ref.ObjectRef<ArrayList<Any>>()
                updateTableData.element = ArrayList()
                val updateDataStore: Ref.ObjectRef<com.google.gson.f_2> =
                    Ref.ObjectRef<com.google.gson.f_2>()
                updateDataStore.element = com.google.gson.f_2()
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
                if (success.element) {
                    var structure = DataStructure()
                    val file1 = File("$newfilename.json")
                    val fileInputStream = mDbCopier!!.context.openFileInput("$newfilename.json")
                    var jsonRead: String

                    val str = BufferedReader(InputStreamReader(fileInputStream))
                    jsonRead = str.readLine()
                    structure = Gson().fromJson(jsonRead, DataStructure::class.java)
                    // Only the data field is replaced. The rest of the structure stays as read
                    // from the file's first line.
                    structure.data = updateDataStore.element
                    // MODE_PRIVATE replaces the file's previous contents.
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
                // The handler message and dialog dismissal run whether or not the rewrite
                // happened.
                SystemClock.sleep(1000)
                mHandler!!.sendEmptyMessage(0)
                mDialog!!.element.dismiss()
            }

            1 -> {
                val builtin: Builders.Builder = Builders.newBuilder()
                // ensureMutable is called before the request is placed into the builder's data.
                builtin.ensureMutable()
                Builders.setListRequest(builtin.data, mOptions)
                mProxy!!.send(builtin, mCallback)
            }

            2 -> {
                val builtin2: Builders.Builder = Builders.newBuilder()
                builtin2.ensureMutable()
                Builders.setMapRequest(builtin2.data, mOptions1)
                mProxy!!.send(builtin2, mCallback)
            }

            3 -> {
                val builtin3: Builders.Builder = Builders.newBuilder()
                builtin3.ensureMutable()
                Builders.setItemRequest(builtin3.data, mOptions2)
                mProxy!!.send(builtin3, mCallback)
            }

            else -> mExportTable!!.dispatch(mopath, mExportTableListener)
        }
    }

}
