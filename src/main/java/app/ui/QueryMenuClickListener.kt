/*
 * Handles the query screen's popup menu by comparing each item's title with string resources and
 * running the matching action. Saving writes the query text with timestamps into save_query. Each
 * export shows a progress dialog and starts a background DatabaseTask, which writes a timestamped
 * file in the app's Documents directory and reports back through a handler on the main looper.
 * Import and the statement templates open a QueryBottomSheet for choosing a table; it is stored in
 * activity.pendingLoader and given an EditQueryWriter callback.
 */
package app.ui

import android.app.ProgressDialog
import android.content.ContentValues
import android.os.Environment
import android.os.Looper
import android.view.MenuItem
import android.widget.EditText
import android.widget.PopupMenu
import app.db.CursorExport
import app.db.ExportToastHandler
import app.db.FileExportNotifyHandler
import app.db.InsertStatementBuilder
import app.dialog.QueryBottomSheet
import com.mibeLix.R
import com.mibeLix.activity.InsideDatabaseActivity
import java.io.File
import kotlin.jvm.internal.Ref

class QueryMenuClickListener(private val activity: InsideDatabaseActivity) : PopupMenu.OnMenuItemClickListener {

    /**
     * Items are told apart by their title text, not by id. A title that matches none of the
     * resources does nothing.
     */
    override fun onMenuItemClick(it: MenuItem): Boolean {

        if (it.toString().equals(activity.getString(R.string.save_query))) {
            if (activity.findViewById<EditText>(R.id.edit_query).text.isEmpty()) {
                activity.showToast("Enter query")
            } else {

                // Both timestamps are the current epoch milliseconds stored as text.
                // replaceOrThrow throws on a constraint or SQL error instead of returning -1.
                val db = activity.localDbHelper!!.readableDatabase
                val table = "save_query"
                val query = activity.findViewById<EditText>(R.id.edit_query).text.toString()
                val values = ContentValues().apply {
                    put("query", query)
                    put("created_at", System.currentTimeMillis().toString())
                    put("updated_at", System.currentTimeMillis().toString())
                }

                val newRowId = db.replaceOrThrow(table, null, values)
                // The confirmation toast appears only when the returned row id is not 0.
                if (newRowId != 0.toLong()) {

                    activity.showToast("Query Saved")
                }
            }
        }
        else if (it.toString().equals(activity.getString(R.string.export_csv))) {

            // With no cursor on the activity, nothing is exported and the user sees "Data is
            // empty".
            activity.cursor?.let { it1 ->
                val cursorExport = CursorExport(activity, it1)
                val directory = File(cursorExport.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath)
                // The path is wrapped in Ref.ObjectRef so that DatabaseTask and the handler share
                // one mutable holder. The progress dialog reaches the task the same way.
                val filePath = Ref.ObjectRef<String>()
                // For example, this names a file doc_1700000000000.csv in the app-specific
                // Documents directory.
                filePath.element = directory.toString() + "/doc_" + System.currentTimeMillis() + ".csv"
                val appName = cursorExport.context.getString(R.string.app_name)
                val progressDialog = Ref.ObjectRef<ProgressDialog>()
                // The indeterminate dialog is shown on the UI thread before the worker starts.
                progressDialog.element = ProgressDialog.show(cursorExport.context, appName, "Please wait...", true)
                val handler = ExportToastHandler(cursorExport, filePath, Looper.getMainLooper())
                // the export runs off the main thread and reports back through the handler
                Thread(DatabaseTask(filePath, cursorExport, handler, progressDialog)).start()
            } ?: activity.showToast("Data is empty")
        }
        else if (it.toString().equals(activity.getString(R.string.export_sql))) {

            // The SQL export needs non-empty query text, and it exports the trimmed text.
            if (activity.findViewById<EditText>(R.id.edit_query).text.length > 0) {
                val insertStatementBuilder = InsertStatementBuilder(
                    activity,
                    activity.dbHelper!!,
                    activity.dbName,
                    activity.timeStamp
                )
                val query = activity.findViewById<EditText>(R.id.edit_query).text.toString().trim()
                val directory = File(insertStatementBuilder.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath)
                val filePath = Ref.ObjectRef<String>()
                filePath.element = directory.toString() + "/edit_query_" + System.currentTimeMillis() + ".sql"
                val appName = insertStatementBuilder.context.getString(R.string.app_name)
                val progressDialog = Ref.ObjectRef<ProgressDialog>()
                progressDialog.element = ProgressDialog.show(insertStatementBuilder.context, appName, "Please wait...", true)
                val handler = FileExportNotifyHandler(insertStatementBuilder, filePath, Looper.getMainLooper())
                // This branch uses the same worker as the CSV export, but passes the query string
                // instead of a CursorExport and uses a FileExportNotifyHandler for the result.
                Thread(DatabaseTask(filePath, query, handler, progressDialog)).start()
            } else {
                activity.showToast("Edit query is not empty")
            }
        }
        else if (it.toString().equals(activity.getString(R.string.import_csv))
        ) {
            // All six remaining branches build the same sheet with the same arguments; only the
            // item title passed as itemName differs.
            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                             // itemName
                EditQueryWriter(activity)                     // callback
            )
            // The sheet is kept in pendingLoader before it is shown, so the activity holds a
            // reference to the open sheet.
            activity.pendingLoader!!.dialog.show()
        }
        else if (it.toString().equals(activity.getString(R.string.select_asterisk))) {

            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                             // itemName
                EditQueryWriter(activity)                     // callback
            )
            activity.pendingLoader!!.dialog.show()
        }
        else if (it.toString().equals(activity.getString(R.string.select))) {
            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                 // itemName
                EditQueryWriter(activity)                     // callback
            )
            activity.pendingLoader!!.dialog.show()
        }
        else if (it.toString().equals(activity.getString(R.string.insert))) {
            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                             // itemName
                EditQueryWriter(activity)                     // callback
            )
            activity.pendingLoader!!.dialog.show()
        }
        else if (it.toString().equals(activity.getString(R.string.update))) {
            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                             // itemName
                EditQueryWriter(activity)                     // callback
            )
            activity.pendingLoader!!.dialog.show()
        }
        else if (it.toString().equals(activity.getString(R.string.delete))) {
            activity.pendingLoader = QueryBottomSheet(
                activity,
                activity.dbName,
                activity.timeStamp,
                "Table List",
                it.toString(),                             // itemName
                EditQueryWriter(activity)                     // callback
            )
            activity.pendingLoader!!.dialog.show()
        }

        // Returning true marks the click as consumed, even when no title matched.
        return true
    }
}
