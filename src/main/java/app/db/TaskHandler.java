/*
 * Reports a ColumnEditTask outcome on the given looper: onFailure2 when failed is set, otherwise
 * onSuccess5, both with the task's message.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskHandler extends Handler {
    public TaskHandler(ColumnEditTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (task.failed) {
            task.listener.onFailure2(task.message);
        } else {
            task.listener.onSuccess5(task.message);
        }
    }

    public final ColumnEditTask task;

}
