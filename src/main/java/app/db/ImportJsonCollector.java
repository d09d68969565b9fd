/*
 * Reads an import query's cursor into JSON. The first pass stores the column names in columnKeys;
 * later passes turn each row into a JsonObject with lowercased keys, appended to jsonRows. The
 * success flag is copied into successFlag. A failed query, a null cursor or an empty result
 * instead marks the ImportTask with hasError and the query's result text. The caller shares the
 * Ref holders and reads them after the callback returns.
 */
package app.db;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.storage.QueryHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Locale;

public final class ImportJsonCollector implements QueryHelper.QueryCallback {
    public final Ref.BooleanRef successFlag;
    public final Ref.ObjectRef<ArrayList<String>> columnKeys;
    public final Ref.ObjectRef<JsonArray> jsonRows;
    public final ImportTask exporter;

    // columnKeys is raw: BackgroundTask passes its ArrayList<Any>, which this fills with column names.
    public ImportJsonCollector(Ref.BooleanRef successFlag, Ref.ObjectRef columnKeys, Ref.ObjectRef<JsonArray> jsonRows, ImportTask exporter) {
        this.successFlag = successFlag;
        this.columnKeys = columnKeys;
        this.jsonRows = jsonRows;
        this.exporter = exporter;
    }

    @Override
    public void onQueryResult(Cursor mcursor, String result, boolean isSuccess) {
        boolean willProcessRow;
        this.successFlag.element = isSuccess;

        // A failed query may bring no cursor; an empty one stands in for it.
        if (mcursor == null) {
            mcursor = new MatrixCursor(new String[0]);
        }
        // An empty cursor makes moveToFirst false, so the substitute empty cursor always leads to
        // the else branch.
        if (mcursor.moveToFirst() && isSuccess) {
            int totalRows = mcursor.getCount();
            if (-1 < totalRows) {
                // The first pass (i == -1) collects the column names, the following passes the rows
                int i = -1;
                do {
                    willProcessRow = true;
                    final JsonObject rowData = new JsonObject();
                    int totalColumns = mcursor.getColumnCount();
                    if (totalColumns > 0) {
                        int j = 0;
                        while (true) {
                            if (i == -1) {
                                this.columnKeys.element.add(mcursor.getColumnName(j));
                                willProcessRow = false;
                            } else {
                                // Keys come from the stored names by position, so columnKeys must
                                // start empty. For example, a column "Name" with value "Ann"
                                // becomes "name": "Ann", and a null cell becomes JSON null.
                                rowData.addProperty(this.columnKeys.element.get(j).toLowerCase(Locale.ROOT), mcursor.getString(j));
                            }

                            if (j == totalColumns - 1) {
                                break;
                            }

                            ++j;
                        }
                    }

                    if (willProcessRow) {
                        this.jsonRows.element.add(rowData);
                        // Only row passes move the cursor, so a 3-row result takes passes i = -1,
                        // 0, 1, 2 and stops at i == 3.
                        mcursor.moveToNext();
                    }

                    ++i;
                } while (i != totalRows);
            }
        } else {
            var exporter = this.exporter;
            exporter.hasError = true;
            exporter.message = result;
        }
    }
}
