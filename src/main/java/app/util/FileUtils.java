/*
 * Finds the column list of a table in whichever database InsideDatabaseActivity last recorded as
 * open.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;

import java.io.InputStreamReader;
import java.util.ArrayList;

import app.ui.FileOpener;
import app.ui.JsonReader;

public final class FileUtils {
    /**
     * Columns of tableName in the open database, read from its side file
     * {@code <open_database>_<tableName>.json}.
     */
    public static ArrayList<Columns> getColumns(Context context, String tableName) {
        // open_database is written by InsideDatabaseActivity.onCreate; for database shop and table
        // users the file read is shop_users.json.
        String database = PreferenceManager.getDefaultSharedPreferences(context).getString("open_database", "");
        InputStreamReader reader = new InputStreamReader(FileOpener.open(database + "_" + tableName, ".json", context));
        return ((DataStructure) JsonReader.read(reader, "line", DataStructure.class)).getColumns();
    }
}
