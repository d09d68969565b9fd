package app.db;

import java.io.IOException;

import app.storage.QueryHelper;
import ea.n_2;

/**
 * On success, continues with TableMigration.dropTable. On failure it sets failed and message and
 * also calls the listener directly, without going through a handler.
 */
public final class DropRecreateCallback implements QueryHelper.ExecuteCallback {
    public DropRecreateCallback(TableMigration migration, n_2<String> tableName) {
        this.migration = migration;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            TableMigration.dropTable(migration, tableName.s);
        } else {

            TableMigration tableMigration = migration;
            tableMigration.failed = true;
            tableMigration.message = result;
            tableMigration.listener.onFailure(result);
        }

    }

    public final TableMigration migration;
    public final n_2<String> tableName;

}
