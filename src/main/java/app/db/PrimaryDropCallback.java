/*
 * After the preceding statement succeeds, it copies the table data through
 * TableMigrator.copyTableData with the label "primary drop".
 */
package app.db;

import java.io.IOException;
import java.util.ArrayList;

import app.storage.QueryHelper;

public final class PrimaryDropCallback implements QueryHelper.ExecuteCallback {

    public PrimaryDropCallback(TableMigrator migrator, ArrayList<String> columns, String tableName) {
        this.migrator = migrator;
        this.columns = columns;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            TableMigrator.copyTableData(migrator, this.columns, this.tableName, "primary drop");
        } else {
            // Failure is marked by setting succeeded to true, with the error text in result, which
            // ResultHandler reports through onFailure.
            TableMigrator tableMigrator = migrator;
            tableMigrator.succeeded = true;
            tableMigrator.result = result;
        }


    }

    public final TableMigrator migrator;
    public final ArrayList<String> columns;
    public final String tableName;
}
