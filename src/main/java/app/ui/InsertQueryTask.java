/*
 * Builds one SQL INSERT statement from CSV-style lines and reports it back through shared Ref
 * holders. The first entry of fileArray is the comma-separated header and each later entry is a
 * data row. Column names and types come from a JSON description in app-private storage, found from
 * the database and table names held by the activity's pendingLoader. Values for integer or int
 * columns go through numericLiteral, and other values become single-quoted strings. On success
 * errorFlag is cleared and message holds the statement; otherwise errorFlag is set and message
 * holds an error text, after which message 0 is sent and the progress dialog dismissed.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.dialog.QueryBottomSheet;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class InsertQueryTask implements Runnable {

    public final InsideDatabaseActivity activity;

    /**
     * Raw lines. Index 0 is the comma-separated header and each later index is one data row; every
     * element is cast to String.
     */
    public final ArrayList fileArray;

    /**
     * Output flag written at the end of run. It is true when no statement could be built.
     */
    public final Ref.BooleanRef errorFlag;

    /**
     * Output text written together with errorFlag: either the INSERT statement or a fixed error
     * text.
     */
    public final Ref.ObjectRef<String> message;

    public final Handler handler;

    /**
     * Holds the dialog that run dismisses last, so element must already be set when run ends.
     */
    public final Ref.ObjectRef<ProgressDialog> progressDialog;

    public InsertQueryTask(InsideDatabaseActivity activity, ArrayList fileArray, Ref.BooleanRef errorFlag, Ref.ObjectRef<String> message, Handler handler, Ref.ObjectRef<ProgressDialog> progressDialog) {
        this.activity = activity;
        this.fileArray = fileArray;
        this.errorFlag = errorFlag;
        this.message = message;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        InsideDatabaseActivity activity = this.activity;
        ArrayList fileArray = this.fileArray;
        Ref.BooleanRef errorFlag = this.errorFlag;
        Ref.ObjectRef<String> message = this.message;
        Handler handler = this.handler;
        Ref.ObjectRef<ProgressDialog> progressDialog = this.progressDialog;
        int defaultIndex = InsideDatabaseActivity.defaultIndex;
        // Each check throws, naming the captured value, if that value is null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(fileArray, "$fileArray");
        Intrinsics.checkNotNullParameter(errorFlag, "$isError");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(handler, "$handler");
        Intrinsics.checkNotNullParameter(progressDialog, "$progDailog");
        // The sheet supplies dbName, selectedName and context. checkNotNull throws if the activity
        // has no sheet pending.
        QueryBottomSheet dialog = activity.pendingLoader;
        Intrinsics.checkNotNull(dialog);
        String insertQuery;
        built:
        {
            failed:
            {
                // With no lines at all, control skips straight to the empty-statement failure
                // path.
                if (fileArray.size() > 0) {
                    // For dbName shop and selectedName items this is shop_items, so the column
                    // description is read from shop_items.json.
                    String fileName = dialog.dbName + "_" + dialog.selectedName;
                    Context context = dialog.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    new DataStructure();
                    new File(fileName + ".json");
                    // Column names and types come from the app-private file "<fileName>.json". A
                    // read failure here is not caught by the try below.
                    // This outer try reports a missing or unreadable file as invalid data instead.
                    try {
                    FileInputStream stream = FileOpener.open(fileName, ".json", context);
                    try {
                    // Only the first line of the file is parsed, into a DataStructure whose
                    // columns give names and data types.
                    ArrayList<Columns> columns = ((DataStructure) JsonReader.read(new InputStreamReader(stream), "line",
                            DataStructure.class)).getColumns();
                    Object header = fileArray.get(0);
                    Intrinsics.checkNotNullExpressionValue(header, "fileArray[0]");
                    String columnList = (String) header;
                    ArrayList valuesArray = new ArrayList<>();
                    try {
                        int size = fileArray.size();
                        // Rows start at index 1. A header with no rows leaves valuesArray empty,
                        // and the task reports an error.
                        if (1 < size) {
                            int i = 1;
                            while (true) {
                                int next = i + 1;
                                Object headerItem = fileArray.get(0);
                                Intrinsics.checkNotNullExpressionValue(headerItem, "fileArray[0]");
                                // The header and the row are both split on every comma; quotes do
                                // not keep a comma inside a field.
                                List attributeList = StringsKt.split((CharSequence) headerItem, new String[]{","}, false, 0);
                                Object row = fileArray.get(i);
                                Intrinsics.checkNotNullExpressionValue(row, "fileArray[i]");
                                List data = StringsKt.split((CharSequence) row, new String[]{","}, false, 0);
                                int lastIndex;
                                String valueString;
                                // A row whose field count differs from the header's is dropped.
                                // For example, header id,name with row 7 gives an empty
                                // valueString.
                                if (data.size() == attributeList.size() && (lastIndex = data.size() - 1) >= 0) {
                                    int index = 0;
                                    boolean valueAdded = false;
                                    valueString = "";
                                    do {
                                        int nextIndex = index + 1;
                                        int lengthBefore = valueString.length();
                                        // Type lookup runs only until the first header name that
                                        // matches no table column. After that, valueAdded stays
                                        // true.
                                        if (!valueAdded) {
                                            // The last field gets no separator; the else branch
                                            // below gives every other field a trailing comma and
                                            // space.
                                            if (index == data.size() - 1) {
                                                int lastColumn = columns.size() - 1;
                                                if (lastColumn >= 0) {
                                                    int col = 0;
                                                    while (true) {
                                                        int nextCol = col + 1;
                                                        // Names match ignoring case but not surrounding
                                                        // spaces, so a header entry " name" does not match
                                                        // column name. Every column that matches appends a
                                                        // value.
                                                        if (StringsKt.equals((String) attributeList.get(index),
                                                                columns.get(col).getColumn_name(), true)) {
                                                            String value;
                                                            // The types integer and int, in any case, count as
                                                            // numeric. Any other type is written as a
                                                            // single-quoted string with each quote doubled.
                                                            if (!StringsKt.equals(columns.get(col).getData_type(), "integer",
                                                                    true) && !StringsKt.equals(columns.get(col).getData_type(),
                                                                    "int", true)) {
                                                                value = "'" + String.valueOf(data.get(index)).replace("'", "''") + "'";
                                                            } else {
                                                                value = numericLiteral(data.get(index));
                                                            }
                                                            valueString = valueString + value;
                                                        }
                                                        if (nextCol > lastColumn) {
                                                            break;
                                                        }
                                                        col = nextCol;
                                                    }
                                                }
                                            } else {
                                                int lastColumn = columns.size() - 1;
                                                if (lastColumn >= 0) {
                                                    int col = 0;
                                                    while (true) {
                                                        int nextCol = col + 1;
                                                        if (StringsKt.equals((String) attributeList.get(index),
                                                                columns.get(col).getColumn_name(), true)) {
                                                            String value;
                                                            if (!StringsKt.equals(columns.get(col).getData_type(), "integer",
                                                                    true) && !StringsKt.equals(columns.get(col).getData_type(),
                                                                    "int", true)) {
                                                                value = "'" + String.valueOf(data.get(index)).replace("'", "''") + "', ";
                                                            } else {
                                                                value = numericLiteral(data.get(index)) + ", ";
                                                            }
                                                            valueString = valueString + value;
                                                        }
                                                        if (nextCol > lastColumn) {
                                                            break;
                                                        }
                                                        col = nextCol;
                                                    }
                                                }
                                            }
                                        }
                                        // If the length did not change, no column matched this
                                        // field, and the rest of the row switches to plain
                                        // quoting.
                                        valueAdded |= valueString.length() == lengthBefore;
                                        // Nothing matched a table column: quote this and all later values as they are
                                        if (valueString.length() == 0 || valueAdded) {
                                            String escaped = String.valueOf(data.get(index)).replace("'", "''");
                                            // Example: an unmatched last field abc becomes 'abc'
                                            // with no separator.
                                            valueString = valueString + (index == data.size() - 1 ? "'" + escaped + "'"
                                                    : "'" + escaped + "', ");
                                            valueAdded = true;
                                        }
                                        index = nextIndex;
                                    } while (index <= lastIndex);
                                } else {
                                    valueString = "";
                                }
                                Log.d("TableBottomSheetDialog", "createInsertQuery:6 " + valueString);
                                if (valueString.length() > 0) {
                                    // Each kept row is wrapped in parentheses. With columns id
                                    // integer and name text, the row 7,O'Neil gives (7,
                                    // 'O''Neil').
                                    valuesArray.add("(" + valueString + ")");
                                }
                                if (next >= size) {
                                    break;
                                }
                                i = next;
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure while building rows discards every row and leads to the
                        // generic error.
                        Log.d("TableBottomSheetDialog", "createInsertQuery: " + exception.getMessage());
                        break failed;
                    }
                    // If every row was dropped, no statement is built and control falls through to
                    // the failure path.
                    if (valuesArray.size() > 0) {
                        String tableName = dialog.selectedName;
                        String string = valuesArray.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "valuesArray.toString()");
                        // valuesArray.toString() gives [(1, 'a'), (2, 'b')]. Dropping the first
                        // and last characters leaves (1, 'a'), (2, 'b').
                        String values = string.substring(1, valuesArray.toString().length() - 1);
                        Intrinsics.checkNotNullExpressionValue(values, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        // The pieces are passed to StringBuilders.appendAll in order, and then the
                        // joined rows are appended. For table items, header id,name and the rows
                        // above, the intended text is INSERT INTO items("id","name"), then VALUES
                        // on its own line, then the rows.
                        insertQuery = StringBuilders.appendAll("INSERT INTO ", tableName, "(", quoteColumns(columnList), ")\nVALUES\n").append(values).toString();
                        break built;
                    }
                    } finally {
                        // Runs on every exit from the inner block, including the labelled breaks,
                        // so the file is closed before the result is written.
                        stream.close();
                    }
                    } catch (Exception exception) {
                        Log.d("TableBottomSheetDialog", "createInsertQuery: " + exception.getMessage());
                        break failed;
                    }
                }
            }
            // Reached by every failure path: no lines, an unreadable description, a row exception
            // or no kept rows.
            insertQuery = "";
        }
        if (insertQuery.length() > 0) {
            errorFlag.element = false;
            message.element = insertQuery;
        } else {
            errorFlag.element = true;
            message.element = "Error : Invalid data found, Please correct data in the file";
        }
        SystemClock.sleep(1000L);
        // Message 0 carries no data. The result travels only through errorFlag and message, which
        // is why both are written before this call.
        handler.sendEmptyMessage(0);
        // progressDialog.element must be set by now, or dismiss throws NullPointerException.
        progressDialog.element.dismiss();
    }

    // Numbers and NULL are written as they are, anything else as a quoted string
    private static String numericLiteral(Object value) {
        String text = String.valueOf(value);
        String trimmed = text.trim();
        // The pattern allows an optional sign, digits, an optional fraction and an optional
        // exponent. So 42, -3.5 and 1e6 pass, while .5 and 0x1F do not; null in any case also
        // passes.
        if (trimmed.matches("[+-]?\\d+(\\.\\d*)?([eE][+-]?\\d+)?") || trimmed.equalsIgnoreCase("null")) {
            // Returns the untrimmed text, so " 42 " is written with its spaces.
            return text;
        }
        // Example: 12abc becomes '12abc', and O'Neil becomes 'O''Neil'.
        return "'" + text.replace("'", "''") + "'";
    }

    // Writes each header name as a quoted identifier
    private static String quoteColumns(String header) {
        // Splits on every comma. An empty header gives one empty name, which is written as "".
        List names = StringsKt.split((CharSequence) header, new String[]{","}, false, 0);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            // Names are trimmed and inner double quotes doubled. For example, the header id, na"me
            // gives "id","na""me".
            String name = String.valueOf(names.get(i)).trim();
            builder.append('"').append(name.replace("\"", "\"\"")).append('"');
        }
        return builder.toString();
    }
}
