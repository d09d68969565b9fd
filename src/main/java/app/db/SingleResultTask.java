/*
 * Runs one database statement in the background. execute shows an indeterminate progress dialog
 * and starts DbBackgroundTask on a new thread, and a main-looper handler passes the task's message
 * to the Listener when a message is posted to it.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibeLix.R;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

public final class SingleResultTask {
    public SingleResultTask(Context context, String dbName, String timeStamp, Listener listener) {
        this.context = context;
        this.dbName = dbName;
        this.timeStamp = timeStamp;
        this.listener = listener;
        this.message = "";
    }

    /**
     * Used to show the dialog and to look up its title string.
     */
    public Context context;
    public String message;

    /**
     * The worker receives the statement's SQL text, which it parses for the inserted rows.
     */
    public final void execute(List<String> arr, String sql) {
        ObjectRef<ProgressDialog> progressDialog = new ObjectRef<>();
        progressDialog.element = ProgressDialog.show(this.context, this.context.getString(R.string.app_name), "Please wait...", true);


        // This handler has no success or failure branch; onComplete receives whatever message
        // holds, which starts as an empty string.
        Handler handle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                listener.onComplete(SingleResultTask.this.message);
            }
        };

        new Thread(new DbBackgroundTask(this, arr, sql, handle, progressDialog)).start();
    }

    public String dbName;
    public String timeStamp;
    public Listener listener;

    public interface Listener {
        public void onComplete(String message);
    }

}
