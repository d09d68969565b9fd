/*
 * Holds the shared state of one column edit: the database name, the split input tokens, the query
 * executor, and the failed flag and message that each callback in the chain writes. execute shows
 * an indeterminate progress dialog and runs DatabaseTask on a new thread. It pairs that thread
 * with a TaskHandler bound to the main looper, which reports failed and message to the Listener.
 * dropTable issues the DROP statement and hands its result to RenameTableCallback.
 */
package app.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.mibeLix.R;

import app.storage.QueryHelper;
import app.ui.DatabaseTask;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ColumnEditTask {
    public ColumnEditTask(Context context, String dbName, String timeStamp, Listener listener) {
        this.dbName = dbName;
        this.timeStamp = timeStamp;
        this.context = context;
        this.listener = listener;
        splitInput = new ArrayList<String>();
        message = "";
    }

    public final void execute(List<String> arr, String timeStamp) {
        ObjectRef<ProgressDialog> progressDialog = new ObjectRef<ProgressDialog>();
        progressDialog.element = ProgressDialog.show(this.context, this.context.getString(R.string.app_name),
                "Please wait...", true);
        // Binding the handler to the main looper makes the listener calls run on the main thread.
        Looper mainLooper = Looper.getMainLooper();
        TaskHandler handle = new TaskHandler(this, mainLooper);
        Thread thread = new Thread(new DatabaseTask(arr, this, handle, progressDialog));
        thread.start();
    }


    public String dbName;
    public String timeStamp;
    public boolean failed;
    public String message;
    public Context context;
    /**
     * Starts empty; the callbacks read indexes 2 and 5, so it must be filled before they run.
     */
    public ArrayList<String> splitInput;
    public QueryHelper executor;
    public Listener listener;

    public interface Listener {
        public void onSuccess5(String message);

        public void onFailure2(String message);
    }

    public static final void dropTable(final ColumnEditTask task, final String tableName) throws IOException {
        String dropTable = "Drop table " + tableName;
        QueryHelper q = task.executor;
        q.execute(dropTable, new RenameTableCallback(task));
    }


}
