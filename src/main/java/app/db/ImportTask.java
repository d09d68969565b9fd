/*
 * Runs an import in the background behind a blocking progress dialog, then reports the outcome to
 * an ImportListener on the main thread. runImport hands this task, the handler and the dialog
 * holder to a BackgroundTask on a new thread, which can reach tableNames and dbHelper through the
 * task. ImportJsonCollector writes hasError and message on failure. The handler reads them when a
 * message arrives.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.storage.QueryHelper;
import app.ui.RefHelper;
import kotlin.jvm.internal.Ref;

import com.mibeLix.R;

import java.util.List;

public final class ImportTask {
    public ImportListener listener;
    public Context context;
    public String dbName;
    public QueryHelper dbHelper;
    public String message;
    public boolean hasError;
    /**
     * Holds the caller's list itself rather than a copy, so later changes the caller makes to it
     * are visible here.
     */
    public List<String> tableNames;

    public interface ImportListener {
        void onSuccess4(String result);
        void onError3(String error);
    }

    // Stores the context, database details, table names and result listener
    public ImportTask(Context context,
                      String dbName,
                      String timeStamp,
                      List<String> tableNames,
                      QueryHelper dbHelper,
                      ImportListener listener) {
        this.context = context;
        this.dbName = dbName;
        this.tableNames = tableNames;
        this.dbHelper = dbHelper;
        this.message = "";
        this.listener = listener;
    }

    public final void runImport(final String selectedTableType) {
        final var context = this.context;
        var appName = context.getString(R.string.app_name);
        Ref.ObjectRef progressRef = RefHelper.createRef(appName, "context.getString(R.string.app_name)");
        // The dialog is opened on the calling thread before the worker starts, and the worker
        // receives its holder.
        progressRef.element = ProgressDialog.show(context, appName, "Please wait...", true);
        // Reports the outcome to the listener on the main thread
        final var asyncDB = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (hasError) {
                    listener.onError3(message);
                } else {
                    listener.onSuccess4(message);
                }
            }
        };

        new Thread(new BackgroundTask(this, asyncDB, progressRef)).start();
    }
}
