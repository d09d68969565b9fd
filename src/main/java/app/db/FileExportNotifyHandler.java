/*
 * Shows a long toast, on the thread of the given looper, reporting a file export. A null
 * message.element gives the failure text; any other value is appended to the success label. The
 * InsertStatementBuilder supplies only the context for the toast.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import kotlin.jvm.internal.Ref;

public final class FileExportNotifyHandler extends Handler {
    public final InsertStatementBuilder exporter;
    public final Ref.ObjectRef<String> message;

    public FileExportNotifyHandler(InsertStatementBuilder exporter, Ref.ObjectRef<String> message, Looper looper) {
        super(looper);
        this.exporter = exporter;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        if (message.element == null) {
            Toast.makeText(this.exporter.context, "File Export failed", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.exporter.context, "File Export successfully : " + message.element, Toast.LENGTH_LONG).show();
    }
}
