/*
 * Keeps the local SQLite store of symbols, saved queries, query history and documentation entries.
 * The constructor fills the schema strings. onCreate runs them on first open, and onUpgrade runs
 * them again after dropping every table. The two list readers page through a query table newest
 * first, twenty rows at a time. The two insert methods each write one model object per call and
 * replace any row with the same key.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.util.Log;

import com.mibeLix.models.Documentation;
import com.mibeLix.models.SymbolModel;

import java.util.ArrayList;

public final class LocalDbHelper extends SQLiteOpenHelper {
    /**
     * Each create statement gives its table a unique primary key, and the replace-based inserts
     * below collide on that key.
     */
    public final String createDocumentationTableSql;
    public final String createQueryHistoryTableSql;
    public final String createSaveQueryTableSql;
    public final String createSymbolTableSql;
    /**
     * The drop statements use IF EXISTS, so onUpgrade still runs when a table was never created.
     */
    public String dropDocumentationTableSql;
    public String dropQueryHistoryTableSql;
    public String dropSaveQueryTableSql;
    public String dropSymbolTableSql;

    public LocalDbHelper(Context context) {
        // The database name and schema version 1 are fixed here; SQLiteOpenHelper compares this
        // version with the stored one to decide whether onCreate or onUpgrade runs.
        super(context, "com.mibeLix.local.helper.db", null, 1);
        this.createSymbolTableSql = "CREATE TABLE symbol_table(first_symbol TEXT UNIQUE PRIMARY KEY, spacing_symbol TEXT NOT NULL, more BOOLEAN, second_symbol TEXT NOT NULL, cursor_need TEXT NOT NULL, created_at TEXT NOT NULL, updated_at TEXT NOT NULL);";
        this.createSaveQueryTableSql = "CREATE TABLE save_query(query TEXT UNIQUE PRIMARY KEY, created_at TEXT NOT NULL, updated_at TEXT NOT NULL);";
        this.createQueryHistoryTableSql = "CREATE TABLE query_history(query TEXT UNIQUE PRIMARY KEY, created_at TEXT NOT NULL, updated_at TEXT NOT NULL);";
        this.createDocumentationTableSql = "CREATE TABLE documentation_table(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, data TEXT NOT NULL);";
        this.dropSymbolTableSql = "DROP TABLE IF EXISTS symbol_table";
        this.dropSaveQueryTableSql = "DROP TABLE IF EXISTS save_query";
        this.dropQueryHistoryTableSql = "DROP TABLE IF EXISTS query_history";
        this.dropDocumentationTableSql = "DROP TABLE IF EXISTS documentation_table";
    }

    /**
     * Returns the query column of one page of history rows, newest created_at first. Page 2
     * becomes offset 40, so the clause reads LIMIT 40, 20 and yields rows 41 to 60; page 0 stays
     * at offset 0.
     */
    @SuppressLint({"Range"})
    public final ArrayList<String> getQueryHistory(int page) {
        SQLiteDatabase database;
        int limit = 20;
        // From here on, page holds the row offset used in the LIMIT clause
        if (page != 0) {
            int offset = page * 20;
            page = offset;
        }
        database = getWritableDatabase();
        ArrayList<String> arrayList = new ArrayList<>();
        // The offset and count are ints concatenated into the SQL text, so no bind arguments are
        // passed.
        String sql = "SELECT * FROM query_history ORDER BY created_at DESC LIMIT " + page + ", " + limit;
        try {
            Cursor rawQuery = database.rawQuery(sql, null);
            while (rawQuery.moveToNext()) {
                arrayList.add(rawQuery.getString(rawQuery.getColumnIndex("query")));
            }
            rawQuery.close();
            return arrayList;
        } catch (Exception e) {
            // On any failure this returns the rows collected so far, possibly none, instead of
            // throwing.
            Log.d("LocalDBHelper", "getSavedQuery: " + e.getMessage());
            return arrayList;
        }
    }

    /**
     * Uses the same paging as getQueryHistory but reads the save_query table; page 1 gives LIMIT
     * 20, 20.
     */
    @SuppressLint({"Range"})
    public final ArrayList<String> getSavedQueries(int page) {
        SQLiteDatabase database;
        int limit = 20;
        // From here on, page holds the row offset used in the LIMIT clause
        if (page != 0) {
            int offset = page * 20;
            page = offset;
        }
        database = getWritableDatabase();
        ArrayList<String> arrayList = new ArrayList<>();
        String sql = "SELECT * FROM save_query ORDER BY created_at DESC LIMIT " + page + ", " + limit;
        try {
            Cursor rawQuery = database.rawQuery(sql, null);
            while (rawQuery.moveToNext()) {
                arrayList.add(rawQuery.getString(rawQuery.getColumnIndex("query")));
            }
            rawQuery.close();
            return arrayList;
        } catch (Exception e) {
            Log.d("LocalDBHelper", "getSavedQuery: " + e.getMessage());
            return arrayList;
        }
    }

    /**
     * Writes one documentation row with its own id and returns the row ID from replaceOrThrow.
     * That call deletes and re-inserts the row when the id already exists, and throws SQLException
     * on other failures.
     */
    public final long insertDocumentation(Documentation documentation) {
        SQLiteDatabase database = getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(documentation.getId()));
        contentValues.put("title", documentation.getTitle());
        contentValues.put("data", documentation.getData());
        return database.replaceOrThrow("documentation_table", null, contentValues);
    }

    /**
     * Stores a symbol keyed by first_symbol; a symbol whose first_symbol already exists replaces
     * the whole earlier row, including its created_at.
     */
    public final long insertSymbol(SymbolModel symbolModel) {
        SQLiteDatabase database = getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("first_symbol", symbolModel.getFirstSymbol());
        contentValues.put("spacing_symbol", symbolModel.getSpacingSymbol());
        // The int from getMore is stored in the BOOLEAN column, which SQLite keeps as an integer.
        contentValues.put("more", Integer.valueOf(symbolModel.getMore()));
        contentValues.put("second_symbol", symbolModel.getSecondSymbol());
        contentValues.put("cursor_need", symbolModel.getCursorNeed());
        contentValues.put("created_at", symbolModel.getCreatedAt());
        contentValues.put("updated_at", symbolModel.getUpdatedAt());
        return database.replaceOrThrow("symbol_table", null, contentValues);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        // No table has a foreign key to another, so the creation order does not matter.
        database.execSQL(this.createSymbolTableSql);
        database.execSQL(this.createSaveQueryTableSql);
        database.execSQL(this.createQueryHistoryTableSql);
        database.execSQL(this.createDocumentationTableSql);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version change discards all stored rows: each table is dropped and then rebuilt
        // empty by onCreate.
        database.execSQL(this.dropSymbolTableSql);
        database.execSQL(this.dropSaveQueryTableSql);
        database.execSQL(this.dropQueryHistoryTableSql);
        database.execSQL(this.dropDocumentationTableSql);
        onCreate(database);
    }
}
