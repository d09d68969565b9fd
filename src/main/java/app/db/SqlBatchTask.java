/*
 * Runs a list of statements through DatabaseTask on a new thread while an indeterminate progress
 * dialog shows, then reports on the main thread. It calls onSuccess8 when succeeded is true and
 * onFailure4 otherwise, both with message. getFailed and setFailed expose the same flag inverted.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mibeLix.R;

import app.ui.DatabaseTask;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.List;

public final class SqlBatchTask {
    public SqlBatchTask(Context context, String dbName, String timeStamp, Listener listener) {
        this.context = context;
        this.dbName = dbName;
        this.timeStamp = timeStamp;
        this.listener = listener;
        this.message = "";
    }

    public Context context;
    /**
     * Starts false, so if nothing sets it the handler reports onFailure4.
     */
    public boolean succeeded;
    public String message;

    /** DatabaseTask's name for the flag: failed is the inverse of succeeded. */
    public boolean getFailed() {
        return !succeeded;
    }

    public void setFailed(boolean failed) {
        succeeded = !failed;
    }

    public final void execute(List<String> arr, String timeStamp) {
        ObjectRef<ProgressDialog> progressDialog = new ObjectRef<>();
        progressDialog.element = ProgressDialog.show(this.context, this.context.getString(R.string.app_name), "Please wait...", true);

        // The handler reads succeeded and message when the message arrives, so both must be set
        // before it is posted.
        Handler handle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (succeeded) {
                    listener.onSuccess8(message);
                } else {
                    listener.onFailure4(message);
                }
            }
        };
        new Thread(new DatabaseTask(arr, this, handle, progressDialog)).start();
    }

    public String dbName;
    public String timeStamp;
    public Listener listener;

    public interface Listener {
        public void onSuccess8(String message);

        public void onFailure4(String message);
    }
}
