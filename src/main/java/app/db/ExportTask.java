/*
 * Runs the same flow as DatabaseTask but reports through ExportListener. runExport shows a
 * blocking progress dialog, then starts the app.ui.DatabaseTask worker on a new thread with this
 * task, the main-thread handler and the dialog holder. The handler later reports hasError and
 * message. ExportJsonCollector writes those two fields when a query fails or returns no rows.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.storage.QueryHelper;
import app.ui.RefHelper;
import app.ui.DatabaseTask;
import kotlin.jvm.internal.Ref;

import com.mibeLix.R;

import java.util.List;

public final class ExportTask {
    public ExportListener listener;
    public Context context;
    public String dbName;
    public QueryHelper dbHelper;
    /**
     * Starts empty and is passed to onSuccess3 or onError2 exactly as it stands when the handler
     * runs.
     */
    public String message;
    public boolean hasError;

    public interface ExportListener {
        void onSuccess3(String result);
        void onError2(String error);
    }

    // Stores the context, database details and result listener
    public ExportTask(Context context, String dbName, String timeStamp, QueryHelper dbHelper, ExportListener listener) {
        this.context = context;
        this.dbName = dbName;
        this.dbHelper = dbHelper;
        message = "";
        this.listener = listener;

    }



    public final void runExport(final List<String> selectedTableArray, final String selectedTableType) {
    var context = this.context;
    var appName = context.getString(R.string.app_name);
    Ref.ObjectRef progressRef = RefHelper.createRef(appName, "context.getString(R.string.app_name)");
    // The dialog is opened before the worker starts, so it is up for the whole run. Its holder is
    // handed to the worker.
    progressRef.element = ProgressDialog.show(context, appName, "Please wait...", true);
    // Reports the outcome to the listener on the main thread
    final var asyncdb = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (hasError) {
                listener.onError2(message);
            } else {
                listener.onSuccess3(message);
            }
        }
    };

        new Thread(new DatabaseTask(selectedTableArray, this, asyncdb, progressRef)).start();
    }


}
