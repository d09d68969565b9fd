/*
 * Runs after the rows have been copied into the temp table. On success it drops the original table
 * through ColumnEditTask.dropTable, which continues with RenameTableCallback; on failure it
 * records the error on the task and the chain stops.
 */
package app.db;

import java.io.IOException;

import app.storage.QueryHelper;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DropTableCallback implements QueryHelper.ExecuteCallback {

    public DropTableCallback(ColumnEditTask task, ObjectRef<String> tableName) {
        this.task = task;
        this.tableName = tableName;
    }


    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            ColumnEditTask.dropTable(task, tableName.element);
        } else {
            task.failed = true;
            task.message = result;
        }

    }

    public final ColumnEditTask task;
    public final ObjectRef<String> tableName;

}
