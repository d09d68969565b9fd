/*
 * Runs QueryHelper on a database named "shop" at version 1. It checks the statement path, where
 * execute returns a boolean and reports through an (error, ok) callback, and the query path, where
 * rawQuery passes a cursor, an error and ok to its callback. Callbacks append to one list in call
 * order, so each index matches the call that produced it.
 */
package app.storage;

import static org.junit.Assert.*;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryHelperTest {
  private final QueryHelper helper = new QueryHelper(RuntimeEnvironment.getApplication(), "shop", 1);

  @Test
  public void runsStatementsAndQueriesAndReportsErrors() throws Exception {
    List<String> results = new ArrayList<>();
    assertTrue(helper.execute("CREATE TABLE item(name TEXT, price INTEGER)", (e, ok) -> results.add(ok + ":" + e)));
    helper.execute("INSERT INTO item VALUES('pen', 3)", (e, ok) -> results.add(ok + ":" + e));
    assertFalse(helper.execute("INSERT INTO absent VALUES(1)", (e, ok) -> results.add(ok + ":" + e)));
    assertEquals("true:", results.get(0));
    // Index 2 is the third execute's report: ok is false and the error carries SQLite's "no such
    // table" message.
    assertTrue(results.get(2), results.get(2).startsWith("false:") && results.get(2).contains("no such table"));

    helper.rawQuery("SELECT name, price FROM item", (Cursor c, String e, boolean ok) -> {
      assertTrue(ok);
      assertTrue(c.moveToFirst());
      results.add(c.getString(0) + "=" + c.getInt(1));
      c.close();
    });
    // A failed query passes a null cursor, so the recorded text begins "false:true:".
    helper.rawQuery("SELECT * FROM missing", (c, e, ok) -> results.add(ok + ":" + (c == null) + ":" + e));
    // Indices 3 and 4 are read right after the calls, so both rawQuery callbacks must have run
    // before each call returned.
    assertEquals("pen=3", results.get(3));
    assertTrue(results.get(4), results.get(4).startsWith("false:true:") && results.get(4).contains("no such table"));
  }

  @Test
  public void emptyInputRunsNothing() throws Exception {
    List<String> results = new ArrayList<>();
    // An empty statement makes execute return false, and neither method calls its callback, so
    // results stays empty.
    assertFalse(helper.execute("", (e, ok) -> results.add(e)));
    helper.rawQuery("", (c, e, ok) -> results.add(e));
    assertTrue(results.isEmpty());
  }
}
