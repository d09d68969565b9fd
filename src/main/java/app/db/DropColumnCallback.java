/*
 * Runs after the temp table has been renamed back and brings the table's JSON file in line with
 * the new schema. It loads the file named after the database and table, removes the first column
 * whose name matches case-insensitively, strips matching keys from every row, and writes the
 * result back as UTF-8 JSON. It then clears failed and sets a success message on the task. On a
 * failed statement it records the error instead.
 */
package app.db;

import android.content.Context;

import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.storage.QueryHelper;
import app.ui.FileOpener;
import app.ui.FileOutputOpener;
import app.ui.FileUtils;
import app.ui.JsonReader;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DropColumnCallback implements QueryHelper.ExecuteCallback {
    public DropColumnCallback(ColumnEditTask task) {
        this.task = task;
    }

    @Override
    public void onExecuteResult(String result, boolean isSuccess) throws IOException {
        if (isSuccess) {

            ColumnEditTask editTask = task;
            String tableInput = editTask.splitInput.get(2);
            // Lowercased with Locale.ROOT, as in the earlier steps, so the name dbName_table
            // matches the file AlterTableCallback read.
            final String tableName = tableInput.toLowerCase(Locale.ROOT);
            String columnInput = editTask.splitInput.get(5);
            final String columnName = columnInput.toLowerCase(Locale.ROOT);

            final String fileName = task.dbName + "_" + tableName;
            Context context = task.context;
            new DataStructure();
            new File(fileName + ".json");

            DataStructure dataStructure = (DataStructure) JsonReader.readObject(new InputStreamReader(FileOpener.open(fileName, ".json", context)), "line", DataStructure.class);

            ArrayList<Columns> columns = dataStructure.getColumns();

            // remove the dropped column from the stored schema
            int columnCount = dataStructure.getColumns().size();
            // Only the first match is removed. The loop breaks right after remove, so the count
            // taken before removal never indexes past the shrunken list. Example: columns id, Age,
            // name with column age remove index 1, leaving id, name.
            if (columnCount > 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    if (StringsKt.equals(dataStructure.getColumns().get(index).getColumn_name(),
                            columnName, true)) {

                        columns.remove(index);
                        break;
                    }

                    if (next >= columnCount) {
                        break;
                    }

                    index = next;
                }
            }

            JsonArray data = dataStructure.getData();
            JsonArray newData = new JsonArray();

            // copy every row without the dropped column
            int rowCount = data.size();
            // Unlike the schema step, every key that equals the column name ignoring case is
            // removed from a row, so keys age and AGE would both go. Rows without the key are kept
            // unchanged.
            if (rowCount > 0) {
                int row = 0;
                while (true) {
                    int nextRow = row + 1;
                    JsonObject rowObject = data.get(row).getAsJsonObject();
                    Set<String> keySet = rowObject.keySet();

                    // Iterating a copy of the keys lets the loop remove entries from rowObject
                    // without changing the set it walks.
                    List<String> keys = CollectionsKt.toList(keySet);

                    Iterator<String> iterator = keys.iterator();
                    while (true) {

                        if (!iterator.hasNext()) {
                            break;
                        }

                        String key = iterator.next();

                        if (StringsKt.equals(key,
                                columnName, true)) {

                            JsonElement value = rowObject.get(key);
                            rowObject.remove(key);
                        }

                    }

                    newData.add(rowObject);

                    if (nextRow >= rowCount) {
                        break;
                    }

                    row = nextRow;
                }
            }

            dataStructure.setData(newData);
            context = task.context;
            final String json = new Gson().toJson(dataStructure);
            // Overwrites the JSON file read above, using the same name and .json suffix.
            FileUtils.writeBytes(json, kotlin.text.Charsets.UTF_8, "(this as java.lang.String).getBytes(charset)", FileOutputOpener.open(fileName, ".json", context, 0));
            task.failed = false;
            task.message = "Drop column successfully";
        } else {
            ColumnEditTask editTask = task;
            editTask.failed = true;
            editTask.message = result;
        }

    }

    public final ColumnEditTask task;

}
