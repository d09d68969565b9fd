/*
 * Builds one multi-row SQL INSERT statement that reproduces a table's current contents.
 * buildInsertSql runs SELECT * through dbHelper.rawQuery with an InsertValuesCollector. The
 * collector writes the comma-separated column list into myWriteQuery and one comma-separated value
 * tuple per row into data. The builder then wraps each tuple in parentheses and joins them.
 * columnArray supplies each column's declared type, which decides whether a value is quoted.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;

import app.storage.QueryHelper;
import kotlin.jvm.internal.Ref;

import com.mibeLix.models.Columns;

import java.util.ArrayList;

public final class InsertStatementBuilder {
    public final Context context;
    public final QueryHelper dbHelper;
    public final String dbName;
    public final String timeStamp;

    public InsertStatementBuilder(
            Context context,
            QueryHelper dbHelper,
            String dbName,
            String timeStamp) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.dbName = dbName;
        this.timeStamp = timeStamp;
    }


    /**
     * Returns an empty string when no rows were collected. For example, columns id (integer) and
     * name (text) with rows 1/Ann and 2/null give "INSERT INTO t(id, name) VALUES\n(1,
     * 'Ann'),\n(2, null);".
     */
    public final String buildInsertSql(ArrayList<Columns> columnArray, String tableName) {
        final Ref.ObjectRef<String> myWriteQuery = new Ref.ObjectRef<>();
        myWriteQuery.element = "";
        final Ref.ObjectRef<ArrayList<String>> data = new Ref.ObjectRef<>();
        data.element = new ArrayList<>();

        var readQuery = "SELECT * FROM " + tableName;
        // The Ref holders are read right after rawQuery returns, so the statement contains only
        // what the collector has added by then.
        dbHelper.rawQuery(readQuery, new InsertStatementBuilder.InsertValuesCollector(myWriteQuery, this, columnArray, data));
        String q_values = "";
        String s;
        int i = 0;

        for (s = ""; i < data.element.size(); ++i) {
            // The last tuple gets no trailing ",\n", so the list ends directly before the
            // semicolon.
            if (data.element.size() - 1 == i) {
                s = s + "(" + data.element.get(i) + ")";
            } else {
                s = s + "(" + data.element.get(i) + "),\n";
            }
        }

        if (data.element.size() > 0) {
            q_values = "INSERT INTO " + tableName + "(" + myWriteQuery.element + ") VALUES\n" + s;
            q_values += ";";
        }

        return q_values;
    }

    /**
     * Converts cursor rows into lists of SQL literals. Both holders are shared with buildInsertSql
     * and must start empty, because names and tuples are only ever appended.
     */
    public static final class InsertValuesCollector implements QueryHelper.QueryCallback {
        public final Ref.ObjectRef<String> myWriteQuery; // Column names
        public final InsertStatementBuilder builder;
        public final ArrayList<Columns> columnArray;
        public final Ref.ObjectRef<ArrayList<String>> data; // Row values

        public InsertValuesCollector(
                Ref.ObjectRef<String> myWriteQuery,
                InsertStatementBuilder builder,
                ArrayList<Columns> columnArray,
                Ref.ObjectRef<ArrayList<String>> data) {
            this.myWriteQuery = myWriteQuery;
            this.builder = builder;
            this.columnArray = columnArray;
            this.data = data;
        }

        @Override
        public void onQueryResult(Cursor mcursor, String result, boolean isSuccess) {
            // A failed query or an empty table leaves both holders untouched, so buildInsertSql
            // returns "".
            if (isSuccess && mcursor.moveToFirst()) {
                // The first pass (i == -1) collects the column names, the following passes the row values
                int i = -1;
                int totalRows = mcursor.getCount();
                if (i < totalRows) {
                    do {
                        boolean willProcessRow = true;
                        String value = "";
                        int j = 0;
                        for (int totalColumns = mcursor.getColumnCount(); j < totalColumns; ++j) {
                            if (i == -1) {
                                String columnsSoFar = myWriteQuery.element;
                                int columnCount = mcursor.getColumnCount();
                                String temp;
                                // The last column gets no ", " separator; for columns id and name
                                // the list becomes "id, name".
                                if (columnCount - 1 == j) {
                                    temp = mcursor.getColumnName(j);
                                } else {
                                    temp = mcursor.getColumnName(j) + ", ";
                                }
                                myWriteQuery.element = columnsSoFar + temp;
                                willProcessRow = false;
                            } else {
                                String columnName = mcursor.getColumnName(j);
                                // Determine column type
                                String coltype = "";
                                ArrayList<Columns> columnArray = this.columnArray;

                                // Matching ignores case, and the last matching entry wins. A
                                // column not found in columnArray keeps an empty type and is
                                // therefore quoted as text.
                                for (Columns column : columnArray) {
                                    if (columnName.equalsIgnoreCase(column.getColumn_name())) {
                                        coltype = column.getData_type();
                                    }
                                }

                                String string4;
                                if (mcursor.getColumnCount() - 1 == j) {
                                    // Integer columns are written bare. Text is single-quoted with
                                    // embedded quotes doubled, so it's becomes 'it''s'. A null
                                    // cell becomes the keyword null.
                                    if ("integer".equalsIgnoreCase(coltype)) {
                                        string4 = mcursor.getString(j) != null ? String.valueOf(mcursor.getString(j)) : "null";
                                    } else {
                                        string4 = mcursor.getString(j) != null ? "'" + mcursor.getString(j).replace("'", "''") + "'" : "null";
                                    }
                                } else if ("integer".equalsIgnoreCase(coltype)) {
                                    string4 = mcursor.getString(j) != null ? mcursor.getString(j) + ", " : "null, ";
                                } else {
                                    string4 = mcursor.getString(j) != null ? "'" + mcursor.getString(j).replace("'", "''") + "', " : "null, ";
                                }

                                String nextValue = value + string4;
                                value = nextValue;
                            }

                        }

                        if (willProcessRow) {
                            data.element.add(value);
                            // The name pass adds no tuple and does not move the cursor, so each
                            // row pass reads the next row. For example, 2 rows take passes -1, 0
                            // and 1.
                            mcursor.moveToNext();
                        }

                        ++i;
                    } while (i < totalRows);

                }
            }
        }
    }
}
