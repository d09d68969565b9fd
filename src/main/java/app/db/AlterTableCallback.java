/*
 * Handles a statement's result within a ColumnEditTask's column-edit chain. When isDrop is set, it
 * reads the table's stored JSON schema and builds an INSERT that copies every column except the
 * dropped one into the table's _temp_sqlite copy. It runs that INSERT with DropTableCallback,
 * which leads on through ColumnEditTask.dropTable, RenameTableCallback and DropColumnCallback.
 * Otherwise it goes straight to dropping the table named in tableName. A failed statement only
 * records failed and message on the task.
 */
package app.db;

import android.content.Context;

import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

import app.storage.QueryHelper;
import app.ui.FileOpener;
import app.ui.JsonReader;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

public final class AlterTableCallback implements QueryHelper.ExecuteCallback {
    public AlterTableCallback(boolean isDrop, ColumnEditTask task, ObjectRef<String> tableName) {
        this.isDrop = isDrop;
        this.task = task;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {
            if (isDrop) {
                ColumnEditTask editTask = task;

                final ObjectRef<String> tableRef = new ObjectRef<>();
                String tableInput = editTask.splitInput.get(2);

                // Names are lowercased with Locale.ROOT so that the file name and temp table name
                // match the ones RenameTableCallback and DropColumnCallback build from the same
                // token, whatever the device locale.
                tableRef.element = tableInput.toLowerCase(Locale.ROOT);

                // Token 2 of splitInput is used as the table name and token 5 as the column name,
                // so splitInput must hold at least six entries.
                String columnInput = editTask.splitInput.get(5);
                final String columnName = columnInput.toLowerCase(Locale.ROOT);

                final String fileName = editTask.dbName + "_" + tableRef.element;
                String insertQuery = "Insert into " + tableRef.element + "_temp_sqlite select ";
                DataStructure dataStructure;


                ArrayList<Columns> columns;

                Context context = editTask.context;
                new DataStructure();
                new File(fileName + ".json");
                dataStructure = (DataStructure) JsonReader.readObject(new InputStreamReader(FileOpener.open(fileName, ".json", context)), "line", DataStructure.class);
                columns = dataStructure.getColumns();

                // copy every column except the dropped one
                for (
                        int index = 0,
                                size = columns.size();
                        index < size;
                        ++index
                ) {

                    // Uses the same case-blind StringsKt.equals as DropColumnCallback, so the JSON update
                    // removes the same column the copy skips.
                    if (!StringsKt.equals(columns.get(index).getColumn_name(),
                            columnName, true)) {

                        // The last list position gets a trailing space instead of a separator;
                        // when that position holds the dropped column, the previous column's ", "
                        // stays behind for the trim below.
                        if (columns.size() - 1 == index) {
                            insertQuery = insertQuery + columns.get(index).getColumn_name() + " ";
                        } else {
                            insertQuery = insertQuery + columns.get(index).getColumn_name() + ", ";
                        }

                    }
                }

                if (insertQuery.endsWith(", ")) {
                    // the dropped column was the last one, so no column follows the separator
                    insertQuery = insertQuery.substring(0, insertQuery.length() - 2) + " ";
                }

                // Worked example: with columns id, name and age, dropping age gives "id, name "
                // after the trim, so the query reads "Insert into users_temp_sqlite select id,
                // name  from users". A name that matches no column copies every column.
                insertQuery = insertQuery + " from " + tableRef.element;

                QueryHelper q = editTask.executor;
                q.execute(insertQuery, new DropTableCallback(editTask, tableRef));

            } else {
                // Not a drop: skip the copy and drop the table named in tableName, which continues
                // with RenameTableCallback.
                ColumnEditTask.dropTable(task, tableName.element);
            }

        } else {
            // The chain stops here; TaskHandler reads these fields to choose onFailure2.
            task.failed = true;
            task.message = result;

        }
    }

    /**
     * Chooses between the copy-then-drop path and the direct drop path.
     */
    public final boolean isDrop;
    public final ColumnEditTask task;
    /**
     * Read only on the non-drop path; the drop path takes its table name from splitInput instead.
     */
    public final ObjectRef<String> tableName;
}
