/*
 * After the original table is dropped, renames its _temp_sqlite copy back to the table name and
 * continues with ColumnConstraintCallback, passing columns, tableName and tableDef on. A failed
 * statement sets succeeded to true and stores the error in result.
 */
package app.db;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.storage.QueryHelper;

public final class RecreateTableCallback implements QueryHelper.ExecuteCallback {
    public RecreateTableCallback(TableMigrator migrator, ArrayList<String> columns, String tableName, String tableDef) {
        this.migrator = migrator;
        this.columns = columns;
        this.tableName = tableName;
        this.tableDef = tableDef;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {

            TableMigrator tableMigrator = migrator;

            // Element 2 of columns is taken as the table name; for example, Users gives "Alter
            // table users_temp_sqlite rename to users".
            String tableInput = columns.get(2);
            String table = tableInput.toLowerCase(Locale.ROOT);

            String renameQuery = "Alter table " + table + "_temp_sqlite rename to " + table;

            QueryHelper q = tableMigrator.executor;
            q.execute(renameQuery, new ColumnConstraintCallback(tableMigrator, columns, tableName, tableDef));

        } else {

            TableMigrator tableMigrator = migrator;
            tableMigrator.succeeded = true;
            tableMigrator.result = result;
        }

    }

    public final TableMigrator migrator;
    public final ArrayList<String> columns;
    public final String tableName;
    public final String tableDef;

}
