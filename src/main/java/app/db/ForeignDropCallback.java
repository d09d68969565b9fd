package app.db;

import java.io.IOException;
import java.util.ArrayList;

import app.storage.QueryHelper;

/**
 * On success, copies the table data through TableMigrator.copyTableData tagged with action ("primary
 * drop", "foreign drop" or "constraint drop"). On failure, the query error is stored in result.
 */
public final class ForeignDropCallback implements QueryHelper.ExecuteCallback {
    public ForeignDropCallback(TableMigrator migrator, ArrayList<String> columns, String tableName, String action) {
        this.migrator = migrator;
        this.action = action;
        this.columns = columns;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            TableMigrator.copyTableData(migrator, this.columns, this.tableName, action);
        } else {
            TableMigrator tableMigrator = migrator;
            tableMigrator.succeeded = true;
            tableMigrator.result = result;
        }
    }

    public final TableMigrator migrator;
    public final ArrayList<String> columns;
    public final String tableName;
    public final String action;

}
