package app.db;

import java.io.IOException;

import app.storage.QueryHelper;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * On success, continues with TableMigration.dropTable. On failure it sets failed and message and
 * leaves the report to the handler.
 */
public final class DropRecreateCallback implements QueryHelper.ExecuteCallback {
    public DropRecreateCallback(TableMigration migration, ObjectRef<String> tableName) {
        this.migration = migration;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            migration.dropTable(tableName.element);
        } else {

            TableMigration tableMigration = migration;
            tableMigration.failed = true;
            tableMigration.message = result;
        }

    }

    public final TableMigration migration;
    public final ObjectRef<String> tableName;

}
