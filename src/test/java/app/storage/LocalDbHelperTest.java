/*
 * Checks LocalDbHelper against a Robolectric SQLite database: paging of query history and saved
 * queries, replacement by key for symbols and documentation, and that an upgrade call leaves the
 * tables usable. Rows go straight into the tables through store(), so only the read side of paging
 * is under test.
 */
package app.storage;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.mibeLix.models.Documentation;
import com.mibeLix.models.SymbolModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDbHelperTest {
  private final LocalDbHelper helper = new LocalDbHelper(RuntimeEnvironment.getApplication());

  /**
   * Inserts count rows numbered 0 to count-1 with query "SELECT i" and zero-padded timestamps, so
   * text order matches numeric order: i=7 gives "00007", which sorts before "00010", where an
   * unpadded "7" would sort after "10".
   */
  private void store(String table, int count) {
    SQLiteDatabase db = helper.getWritableDatabase();
    for (int i = 0; i < count; i++) {
      ContentValues v = new ContentValues();
      v.put("query", "SELECT " + i);
      v.put("created_at", String.format("%05d", i));
      v.put("updated_at", String.format("%05d", i));
      db.insert(table, null, v);
    }
  }

  @Test
  public void historyAndSavedQueriesArePagedTwentyAtATimeNewestFirst() {
    store("query_history", 45);
    store("save_query", 21);
    List<String> all = new ArrayList<>();
    // Pages 0, 1 and 2 of 45 rows hold 20, 20 and 5 rows. The distinct count shows the pages never
    // overlap, and "SELECT 44" at index 0 shows the newest timestamp comes first.
    for (int page = 0; page < 3; page++) all.addAll(helper.getQueryHistory(page));
    assertEquals(45, all.size());
    assertEquals(45, all.stream().distinct().count());
    assertEquals("SELECT 44", all.get(0));
    assertEquals(20, helper.getQueryHistory(1).size());
    // 21 saved rows leave one row for page 1, and with newest first that row is the oldest,
    // "SELECT 0".
    assertEquals(1, helper.getSavedQueries(1).size());
    assertEquals("SELECT 0", helper.getSavedQueries(1).get(0));
  }

  @Test
  public void keepsSymbolsAndDocumentationReplacingByKey() {
    helper.insertSymbol(new SymbolModel("(", " ", 1, ")", "1", "1", "1"));
    // Shares "(" and ")" with the first symbol. Expecting a single row holding this insert's
    // spacing and more values shows that the later insert replaced the earlier row.
    helper.insertSymbol(new SymbolModel("(", "", 0, ")", "0", "2", "2"));
    helper.insertDocumentation(new Documentation(7, "Joins", "<p>JOIN</p>"));
    helper.insertDocumentation(new Documentation(7, "Joins", "<p>LEFT JOIN</p>"));
    Cursor c = helper.getReadableDatabase().rawQuery("SELECT spacing_symbol, more FROM symbol_table", null);
    assertEquals(1, c.getCount());
    c.moveToFirst();
    assertEquals("", c.getString(0));
    assertEquals(0, c.getInt(1));
    c = helper.getReadableDatabase().rawQuery("SELECT data FROM documentation_table WHERE id = ?", new String[] {"7"});
    assertEquals(1, c.getCount());
    c.moveToFirst();
    assertEquals("<p>LEFT JOIN</p>", c.getString(0));
  }

  @Test
  public void upgradeLeavesTheTablesInPlace() {
    // Stores and reads one history row after the version 1 to 2 upgrade, which fails if
    // query_history is no longer usable.
    helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
    store("query_history", 1);
    assertEquals(1, helper.getQueryHistory(0).size());
  }
}
