/*
 * On success, drops the table held in tableName and passes columns, name and extra on to
 * RecreateTableCallback, which renames the temp table back. On failure, it stores the error text
 * in result and sets succeeded to true, the value that ResultHandler and ExportResultHandler
 * report through onFailure.
 */
package app.db;

import java.io.IOException;
import java.util.ArrayList;

import app.storage.QueryHelper;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DropAndRecreateCallback implements QueryHelper.ExecuteCallback {
    public DropAndRecreateCallback(TableMigrator migrator, ObjectRef<String> tableName, ArrayList<String> columns, String name, String extra) {
        this.migrator = migrator;
        this.tableName = tableName;
        this.columns = columns;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {

            TableMigrator tableMigrator = migrator;

            String table = tableName.element;

            String dropQuery = "Drop table " + table;

            QueryHelper q = tableMigrator.executor;

            q.execute(dropQuery, new RecreateTableCallback(tableMigrator, columns, name, extra));

        } else {
            TableMigrator tableMigrator = migrator;

            tableMigrator.succeeded = true;
            tableMigrator.result = result;
        }

    }

    public final TableMigrator migrator;
    public final ArrayList<String> columns;
    /**
     * Read only when the result arrives, so the holder's element can be set after construction.
     */
    public final ObjectRef<String> tableName;
    public final String extra;
    public final String name;

}
