/*
 * Starts a background export of the chosen tables behind a blocking progress dialog, then passes
 * the outcome to a ResultListener on the main thread. The worker thread is given this task, the
 * main-thread handler and the dialog holder. QueryResultCallback and TruncateSaveCallback record
 * the outcome in the shared hasError and message fields. The handler reads those fields only when
 * a message reaches it.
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

public final class DatabaseTask {
    public ResultListener listener;
    public Context context;
    public String dbName;
    public String timeStamp;
    public QueryHelper dbHelper;
    public String message;
    /**
     * Stays false until a failing step sets it. TruncateSaveCallback sets it back to false when a
     * truncate succeeds.
     */
    public boolean hasError;

    public interface ResultListener {
        void onSuccess2(String result);
        void onError(String error);
    }

    // Stores the context, database details and result listener
    public DatabaseTask(Context context, String dbName, String timeStamp, QueryHelper dbHelper, ResultListener listener) {
        this.context = context;
        this.dbName = dbName;
        this.timeStamp = timeStamp;
        this.dbHelper = dbHelper;
        message = "";
        this.listener = listener;

    }



    public final void runExport(final List<String> selectedTableArray, final String selectedTableType) {
    var context = this.context;
    var appName = context.getString(R.string.app_name);
    Ref.ObjectRef progressRef = RefHelper.createRef(appName, "context.getString(R.string.app_name)");
    progressRef.element = ProgressDialog.show(context, appName, "Please wait...", true);
    // Reports the outcome to the listener on the main thread
    final var asyncdb = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The fields are read when the message is handled, not when the handler is built, so
            // it sees writes made later on the worker thread.
            if (hasError) {
                listener.onError(message);
            } else {
                listener.onSuccess2(message);
            }
        }
    };

        new Thread(new app.ui.DatabaseTask(selectedTableArray, this, asyncdb, progressRef)).start();
    }


}
