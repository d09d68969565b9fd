/*
 * Holds the state of one file export that FileExportHandler reads: succeeded, which the failed
 * accessors invert, and the message passed to the Listener. It also has a helper that moves a
 * file.
 */
package app.db;

import android.content.Context;

import java.io.File;

public final class FileExportTask {


    public FileExportTask(Context context, String dbName, String timeStamp, Listener listener) {
        this.context = context;
        this.dbName = dbName;
        this.timeStamp = timeStamp;
        this.listener = listener;
        message = "";
    }

    /**
     * Returns false when the source's parent directory or the source itself is missing; otherwise
     * it returns what File.renameTo reports, which is false when the move fails.
     */
    public final boolean moveFile(File source, File result) {
        boolean text = false;

        if (!source.getParentFile().exists()) {
            return false;
        } else if (!source.exists()) {
            return false;
        } else {

            text = source.renameTo(result);

            return text;
        }
    }


    public Context context;
    public String dbName;
    public String timeStamp;
    public Listener listener;
    public boolean succeeded;
    public String message;

    /** DatabaseTask's name for the flag: failed is the inverse of succeeded. */
    public boolean getFailed() {
        return !succeeded;
    }

    public void setFailed(boolean failed) {
        succeeded = !failed;
    }

    public interface Listener {
        void onSuccess7(String message);

        void onFailure3(String message);
    }

}
