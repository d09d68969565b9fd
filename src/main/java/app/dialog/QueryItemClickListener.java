/*
 * Turns a tap on a listed table name into an action chosen by comparing the sheet's queryType with
 * string resources. The CSV-import case starts a CSV file picker through the activity's launcher.
 * The other cases build an SQL template for that table and hand it to the sheet's listener through
 * onSelect. Column details come from FileUtils.getColumns for the plain select, and from a JSON
 * file named after the database and table for insert and update. Every tap ends by dismissing the
 * sheet, whichever branch ran.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.FileOpener;
import app.ui.JsonReader;
import app.util.FileUtils;

import ui.adapter.CommonListAdapter;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

public final class QueryItemClickListener implements CommonListAdapter.CommonItemListener {
    public final QueryBottomSheet sheet;

    public QueryItemClickListener(QueryBottomSheet queryBottomSheet) {
        this.sheet = queryBottomSheet;
    }

    @Override // ui.adapter.CommonListAdapter.CommonItemListener
    public void onItemClick(int pos) {
        // pos indexes the filtered list, so after a search it refers to the visible items, not to
        // allItems.
        String tableName = this.sheet.filteredItems.get(pos);
        QueryBottomSheet queryBottomSheet = this.sheet;
        String queryType = queryBottomSheet.queryType;
        // Objects.equals lets a null queryType fall through every branch, which then only
        // dismisses the sheet.
        if (Objects.equals(queryType, queryBottomSheet.context.getString(R.string.import_csv))) {
            QueryBottomSheet queryBottomSheet2 = this.sheet;
            // The table is recorded on the sheet because this method returns as soon as the picker
            // is launched; the chosen file arrives through the activity's launcher, not here.
            queryBottomSheet2.selectedName = tableName;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("text/csv");
            InsideDatabaseActivity insideDatabaseActivity = queryBottomSheet2.activity;
            // A null activity or launcher throws NullPointerException here, before anything is
            // launched.
            Objects.requireNonNull(insideDatabaseActivity);
            ActivityResultLauncher<Intent> activityResultLauncher = insideDatabaseActivity.activityLauncher;
            Objects.requireNonNull(activityResultLauncher);
            activityResultLauncher.launch(Intent.createChooser(intent, "Open CSV"));
        } else if (Objects.equals(queryType, this.sheet.context.getString(R.string.select_asterisk))) {
            this.sheet.listener.onSelect("SElECT * FROM " + tableName);
        } else if (Objects.equals(queryType, this.sheet.context.getString(R.string.select))) {
            // The columns are looked up by table name alone, while insert and update read a file
            // prefixed with dbName.
            ArrayList<Columns> columnList = FileUtils.getColumns(this.sheet.context, tableName);
            String selSpec = "";
            // size is the last index, so an empty column list gives -1, skips the loop and yields
            // SELECT  FROM t. Columns id and name give SELECT id, name FROM t.
            int size = columnList.size() - 1;
            if (size >= 0) {
                int i1 = 0;
                while (true) {
                    int i2 = i1 + 1;
                    // Only the last column gets no trailing comma.
                    if (i1 == columnList.size() - 1) {
                        selSpec = selSpec + columnList.get(i1).getColumn_name();
                    } else {
                        selSpec = selSpec + (columnList.get(i1).getColumn_name() + ", ");
                    }
                    if (i2 > size) {
                        break;
                    }
                    i1 = i2;
                }
            }
            this.sheet.listener.onSelect("SELECT " + selSpec + " FROM " + tableName);
        } else if (Objects.equals(queryType, this.sheet.context.getString(R.string.insert))) {
            // For dbName shop and table users this opens shop_users with the .json extension.
            String fileName = this.sheet.dbName + "_" + tableName;
            Context context = this.sheet.context;
            new DataStructure();
            new File(fileName + ".json");
            FileInputStream stream = FileOpener.open(fileName, ".json", context);
            DataStructure structure = (DataStructure) JsonReader.read(new InputStreamReader(stream), "line",
                    DataStructure.class);
            try {
                stream.close();
            } catch (IOException e) {
                // the columns are already read
            }
            ArrayList<Columns> columnList = structure.getColumns();
            String columns = "";
            String values = "";
            // Columns whose type equals "integer" or "int", ignoring case, get a number. A
            // primary key gets the row count plus 1, and any other such column gets its 1-based
            // position. Other columns get 'valueN'. For an integer primary key id and a text
            // column name over 4 rows: INSERT INTO t(id, name) VALUES(5, 'value2').
            int size = columnList.size() - 1;
            if (size >= 0) {
                int i1 = 0;
                while (true) {
                    int i2 = i1 + 1;
                    if (i1 == columnList.size() - 1) {
                        // For the last column the number is wrapped in String.valueOf, and this
                        // branch differs from the one below only in having no trailing comma.
                        values = values + ((kotlin.text.StringsKt.equals(columnList.get(i1).getData_type(), "integer", true) || kotlin.text.StringsKt.equals(columnList.get(i1).getData_type(), "int", true)) ?
                                columnList.get(i1).getPrimary() ? String.valueOf(structure.getData().size() + 1) : String.valueOf(i2) : "'value" + i2 + "'");
                        columns = columns + columnList.get(i1).getColumn_name();
                    } else {
                        values = values + ((kotlin.text.StringsKt.equals(columnList.get(i1).getData_type(), "integer", true)
                                || kotlin.text.StringsKt.equals(columnList.get(i1).getData_type(), "int", true)) ? columnList.get(i1).getPrimary() ? structure.getData().size() + 1 + ", " : i2 + ", "
                                : "'value" + i2 + "', ");
                        // Names and values are appended in the same pass, so the nth name lines up
                        // with the nth value.
                        columns = columns + (columnList.get(i1).getColumn_name() + ", ");
                    }
                    if (i2 > size) {
                        break;
                    }
                    i1 = i2;
                }
            }
            this.sheet.listener.onSelect("INSERT INTO " + tableName + "(" + columns + ") VALUES(" + values + ")");
        } else if (Objects.equals(queryType, this.sheet.context.getString(R.string.update))) {
            // Reads the same file as insert but keeps only the columns; the row data is not needed
            // here.
            String fileName = this.sheet.dbName + "_" + tableName;
            Context context = this.sheet.context;
            new DataStructure();
            new File(fileName + ".json");
            FileInputStream stream = FileOpener.open(fileName, ".json", context);
            ArrayList<Columns> columnList2 = ((DataStructure) JsonReader.read(new InputStreamReader(stream), "line",
                    DataStructure.class)).getColumns();
            try {
                stream.close();
            } catch (IOException e) {
                // the columns are already read
            }
            // Each column becomes name = 'numN' for integer or int types, ignoring case, and name
            // = 'valueN' otherwise, with N its 1-based position. For id int and name text this
            // gives UPDATE t SET id = 'num1', name = 'value2' WHERE 1. An empty column list leaves
            // nothing after SET.
            String values2 = "";
            int size2 = columnList2.size() - 1;
            if (size2 >= 0) {
                int i1 = 0;
                while (true) {
                    int i2 = i1 + 1;
                    if (i1 == columnList2.size() - 1) {
                        values2 = values2 + ((kotlin.text.StringsKt.equals(columnList2.get(i1).getData_type(), "integer", true)
                                || kotlin.text.StringsKt.equals(columnList2.get(i1).getData_type(), "int", true)) ?
                                columnList2.get(i1).getColumn_name() + " = 'num" + i2 + "'" :
                                columnList2.get(i1).getColumn_name() + " = 'value" + i2 + "'");
                    } else {
                        values2 = values2 + ((kotlin.text.StringsKt.equals(columnList2.get(i1).getData_type(), "integer", true)
                                || kotlin.text.StringsKt.equals(columnList2.get(i1).getData_type(), "int", true)) ?
                                columnList2.get(i1).getColumn_name() + " = 'num" + i2 + "', " :
                                columnList2.get(i1).getColumn_name() + " = 'value" + i2 + "', ");
                    }
                    if (i2 > size2) {
                        break;
                    }
                    i1 = i2;
                }
            }
            // WHERE 1 is true for every row, whereas the delete template's WHERE 0 is false for
            // every row.
            this.sheet.listener.onSelect("UPDATE " + tableName + " SET " + values2 + " WHERE 1");
        } else if (Objects.equals(queryType, this.sheet.context.getString(R.string.delete))) {
            this.sheet.listener.onSelect("DELETE FROM " + tableName + " WHERE 0");
        }
        // Runs after every branch, including the import one, so the sheet closes while the picker
        // is open.
        BottomSheetDialog bottomSheetDialog = this.sheet.dialog;
        bottomSheetDialog.dismiss();
    }

    /**
     * Long presses do nothing in this sheet.
     */
    @Override // ui.adapter.CommonListAdapter.CommonItemListener
    public void onItemLongClick(int i1, View view) {
    }
}
