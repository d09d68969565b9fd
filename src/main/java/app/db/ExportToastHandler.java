/*
 * Shows a long toast with the export's context when a message arrives. It shows a failure text
 * when the path holder is still null, and otherwise a success text with the path.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExportToastHandler extends Handler {
    public ExportToastHandler(CursorExport export, ObjectRef<String> filePath, Looper looper) {
        super(looper);
        this.export = export;
        this.filePath = filePath;

    }

    @Override
    public void handleMessage(Message msg) {
        // The path is read when the message is handled, so it must be set before the message is
        // posted.
        if (filePath.element == null) {
            Toast.makeText(export.context, "File Export failed", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(export.context, "File Export successfully : "
                + filePath.element, Toast.LENGTH_LONG).show();
    }

    public final CursorExport export;
    public final ObjectRef<String> filePath;
}
