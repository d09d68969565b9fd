package app.db;

import app.storage.QueryHelper;

import java.io.IOException;

// Runs the second query once the first succeeds, then saves the truncated table
public final class QueryResultCallback implements QueryHelper.ExecuteCallback {
    public final DatabaseTask task; // Reference to the main task
    public final String tableNameRef; // The table name
    public final String sqlRef; // The CREATE statement

    public QueryResultCallback(DatabaseTask task, String tableNameRef, String sqlRef) {
        this.task = task;
        this.tableNameRef = tableNameRef;
        this.sqlRef = sqlRef;
    }

    @Override
    public void onExecuteResult(String result, final boolean isSuccess) throws IOException {
        if (isSuccess) {
            // Execute truncate operation
            final var _this = task;
            // The refs are read at callback time, so the values current when the first query
            // finishes are used.
            var _tableName = tableNameRef;
            var sql = sqlRef;

            // The second statement runs only after the first succeeded. TruncateSaveCallback
            // records its outcome.
            _this.dbHelper.execute(sql, new TruncateSaveCallback(_this, _tableName));
        } else {
            // On failure the second statement never runs.
            task.hasError = true;
            task.message = result;
        }
    }
}
