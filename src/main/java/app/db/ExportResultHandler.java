/*
 * Reports a TableMigrator outcome on the given looper: succeeded set to false leads to onSuccess,
 * and true leads to onFailure, both with result.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ExportResultHandler extends Handler {
    public ExportResultHandler(TableMigrator migrator, Looper looper) {
        super(looper);
        this.migrator = migrator;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!migrator.succeeded) {
            migrator.listener.onSuccess(migrator.result);
        } else {
            migrator.listener.onFailure(migrator.result);
        }

    }

    public final TableMigrator migrator;
}
