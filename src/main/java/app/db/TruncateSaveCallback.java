/*
 * Completes a table truncate by emptying the table's saved JSON copy once the database statement
 * has succeeded. It reads the file named dbName_tableName.json, replaces its data with an empty
 * JsonArray and writes it back in private mode. QueryResultCallback creates it after its own
 * statement runs. The outcome goes into the DatabaseTask's hasError and message fields, which the
 * main-thread handler reports.
 */
package app.db;

import android.content.Context;

import app.storage.QueryHelper;
import app.ui.FileOpener;
import app.ui.FileOutputOpener;
import app.ui.FileUtils;
import app.ui.JsonReader;

import com.mibeLix.models.DataStructure;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class TruncateSaveCallback implements QueryHelper.ExecuteCallback {
    public final DatabaseTask task;
    public final String tableName;

    public TruncateSaveCallback(DatabaseTask task, String tableName) {
        this.task = task;
        this.tableName = tableName;
    }

    @Override
    public void onExecuteResult(String result, final boolean isSuccess) throws IOException {
        DataStructure dataStruct;
        JsonArray cursorJSON;
        FileOutputStream stos;
        if (isSuccess) {
            var fileName = task.dbName + "_" + tableName;
            cursorJSON = new JsonArray();
            dataStruct = new DataStructure();

            final var file = new File(fileName + ".json");
            var ins = FileOpener.open(fileName, ".json", task.context);
            // Only the data of the stored DataStructure is replaced before saving; its other
            // fields are kept.
            DataStructure data = (DataStructure) JsonReader.readObject(new InputStreamReader(ins), "line", DataStructure.class);
            ins.close();
            data.setData(cursorJSON);
            var context = task.context;
            var message = "Success : " + "Truncate Table " + tableName;
            var dataString = new Gson().toJson(data);
            stos = FileOutputOpener.open(fileName, ".json", context, Context.MODE_PRIVATE);

            var textSaved = dataString;
            // An IOException from reading or writing propagates to the caller and leaves hasError
            // and message as they were.
            FileUtils.writeText(textSaved, StandardCharsets.UTF_8, "(this as java.lang.String).getBytes(charset)", stos);
            task.hasError = false;
            task.message = message;
        } else {
            task.hasError = true;
            task.message = result;
        }
    }
}
