/*
 * After the original table is dropped, renames the _temp_sqlite copy to the table name from
 * splitInput token 2. It hands the result to DropColumnCallback, which updates the JSON file; a
 * failure records the error on the task.
 */
package app.db;

import java.io.IOException;
import java.util.Locale;

import app.storage.QueryHelper;

public final class RenameTableCallback implements QueryHelper.ExecuteCallback {
    public RenameTableCallback(ColumnEditTask task) {
        this.task = task;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {

            ColumnEditTask editTask = task;
            String tableInput = editTask.splitInput.get(2);
            final String tableName = tableInput.toLowerCase(Locale.ROOT);

            // Example: the token Users gives "Alter table users_temp_sqlite rename to users".
            String renameQuery = "Alter table " + tableName + "_temp_sqlite rename to " + tableName;

            QueryHelper q = editTask.executor;
            q.execute(renameQuery, new DropColumnCallback(editTask));
        } else {
            ColumnEditTask editTask = task;
            editTask.failed = true;
            editTask.message = result;
        }

    }

    public final ColumnEditTask task;
}
