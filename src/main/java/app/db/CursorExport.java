/*
 * Pairs a Context with a Cursor; ExportToastHandler uses the context to show its toasts.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

public final class CursorExport {


    public CursorExport(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public final Context context;
    public final Cursor cursor;
}
