/*
 * Runs caller-supplied SQL text against a database whose name and version the caller chooses, and
 * reports each outcome through a callback. execute handles statements with no result, and rawQuery
 * hands a Cursor to its callback. query builds on rawQuery and turns every row into name/value
 * pairs. No schema is created or migrated here, since onCreate and onUpgrade do nothing, and each
 * writable open turns on foreign key enforcement.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryHelper extends SQLiteOpenHelper {
    public QueryHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // DatabaseTask's name for execute
    public final boolean executeQuery(String input, ExecuteCallback executeCallback) throws IOException {
        return execute(input, executeCallback);
    }

    public final boolean execute(String input, ExecuteCallback executeCallback) throws IOException {
        // The database is opened before the empty-input check, so an empty string still opens it;
        // empty input then returns false without calling back.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        boolean success = true;
        if (input.length() == 0) {
            return false;
        }
        String error = "";
        try {
            writableDatabase.execSQL(input);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d("Dev_exception : ", message);
            error = e.getMessage();
            success = false;
        }
        // Called once for each non-empty input: error is "" with success true, or the exception
        // message with success false.
        executeCallback.onExecuteResult(error, success);
        return success;
    }

    /**
     * Empty input returns without invoking the callback. On failure the callback gets a null
     * cursor; on success it owns the open cursor and must close it.
     */
    public final void rawQuery(String input, QueryCallback callback) {
        boolean success = true;
        if (input.length() == 0) {
            return;
        }
        String error = "";
        Cursor cursor = null;
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            cursor = writableDatabase.rawQuery(input, null);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d("Dev_exception : ", message);
            error = e.getMessage();
            success = false;
        }
        callback.onQueryResult(cursor, error, success);
    }

    /** Runs a SELECT and gives its rows as (column name, value) pairs; a failed query gives none. */
    public final void query(String input, Function1<List<List<Pair<String, String>>>, Unit> callback) {
        rawQuery(input, (cursor, error, success) -> {
            ArrayList<List<Pair<String, String>>> results = new ArrayList<>();
            // A null cursor from a failed query skips the loop, so the callback receives an empty
            // list; every value is read with getString.
            while (cursor != null && cursor.moveToNext()) {
                ArrayList<Pair<String, String>> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(new Pair<>(cursor.getColumnName(i), cursor.getString(i)));
                }
                results.add(row);
            }
            if (cursor != null) cursor.close();
            callback.invoke(results);
        });
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        if (database.isReadOnly()) {
            return;
        }
        // SQLite enforces foreign keys per connection, so this is set on every open rather than
        // once at creation.
        database.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public interface ExecuteCallback {
        void onExecuteResult(String error, boolean success) throws IOException;
    }

    public interface QueryCallback {
        void onQueryResult(Cursor cursor, String error, boolean success);
    }
}
