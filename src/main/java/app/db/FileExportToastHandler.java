package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows a long toast on the given looper. message.s is read when the message is handled, not at
 * construction.
 */
public final class FileExportToastHandler extends Handler {
    public final InsertStatementBuilder exporter;
    public final ea.n_2<String> message;

    public FileExportToastHandler(InsertStatementBuilder exporter, ea.n_2<String> message, Looper looper) {
        super(looper);
        this.exporter = exporter;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(this.exporter.context, "File Export successfully : " + message.s, Toast.LENGTH_LONG).show();
    }
}
