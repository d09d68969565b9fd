/*
 * Reports a FileExportTask outcome on the given looper, calling onSuccess7 or onFailure3 with the
 * task's message depending on succeeded.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class FileExportHandler extends Handler {
    public FileExportHandler(FileExportTask task, Looper looper) {
        super(looper);
        this.task = task;

    }

    @Override
    public void handleMessage(Message msg) {
        if (task.succeeded) {
            task.listener.onSuccess7(task.message);
        } else {
            task.listener.onFailure3(task.message);
        }

    }

    public final FileExportTask task;

}
