/*
 * Reports a TableMigration outcome on the given looper: onFailure when failed is set, otherwise
 * onSuccess, both with the migration's message.
 */
package app.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MigrationHandler extends Handler {
    public MigrationHandler(TableMigration migration, Looper looper) {
        super(looper);
        this.migration = migration;
    }


    @Override
    public void handleMessage(Message msg) {
        if (migration.failed) {
            migration.listener.onFailure(migration.message);
        } else {
            migration.listener.onSuccess(migration.message);
        }

    }

    public final TableMigration migration;
}
