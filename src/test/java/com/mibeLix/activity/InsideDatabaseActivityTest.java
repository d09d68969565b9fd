/*
 * Drives InsideDatabaseActivity through its user-facing jobs by clicking its views and calling its
 * adapters' callbacks directly, running the main looper by hand. Each test starts from open(),
 * which makes the database folder, seeds the symbol table and launches the screen with the
 * database name and timestamp extras. Statements go through run(), which clears the result text
 * and polls until a message or a result grid appears, because the activity's follow-up work
 * finishes later. Effects are then checked in the database, in the shop_<table>.json side files
 * under the files directory, and in exports under the external documents directory.
 */
package com.mibeLix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.SymbolModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.dialog.QueryHistoryDialog;
import app.dialog.SymbolAddDialog;
import app.storage.LocalDbHelper;
import ui.adapter.ColumnAdapter;
import ui.adapter.CommonListAdapter;
import ui.adapter.TableStructureAdapter;

/** The query screen's jobs, each from the screen's start on a database made as the home screen makes one. */
@RunWith(RobolectricTestRunner.class)
public class InsideDatabaseActivityTest {
    /**
     * Used as the TIMESTAMP extra and inside the folder name "shop <TS>", so the folder and the
     * intent must agree.
     */
    private static final String TS = "1700000000000";
    private InsideDatabaseActivity activity;
    /**
     * The app's files directory, which holds both the database folder and the per-table side
     * files.
     */
    private File files;

    @Before
    public void open() {
        files = RuntimeEnvironment.getApplication().getFilesDir();
        new File(files, "AndroidDatabase/shop " + TS).mkdirs();  // ClickHandler kind 4's folder
        LocalDbHelper local = new LocalDbHelper(RuntimeEnvironment.getApplication());
        for (SymbolModel symbol : SymbolModel.Companion.getStaticList()) {
            local.insertSymbol(symbol);  // the seed MainActivity stores
        }
        // The activity finds its database from these two extras. setup() takes it through create,
        // start and resume before the looper is drained.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsideDatabaseActivity.class)
                .putExtra("DATABASE_NAME", "shop").putExtra("TIMESTAMP", TS);
        activity = Robolectric.buildActivity(InsideDatabaseActivity.class, intent).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times at 20 ms, about four seconds. It idles the main looper after each
     * sleep so callbacks posted by background work get delivered, and the final assert fails with
     * "timed out" if the condition never holds.
     */
    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private EditText editor() {
        return activity.findViewById(R.id.edit_query);
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    /** Types sql, runs it and waits until its follow-up task has reported. */
    private void run(String sql) {
        ((TextView) activity.findViewById(R.id.result)).setText("");
        editor().setText(sql);
        activity.findViewById(R.id.ivRun).performClick();
        // A SELECT fills llTable instead of the result text, so either signal ends the wait.
        // Clearing the text first keeps the previous statement's message from ending it early.
        waitFor(() -> result().length() > 0 || ((android.view.ViewGroup) activity.findViewById(R.id.llTable)).getChildCount() > 0);
    }

    /**
     * The side file name joins the database and table names, for example "shop_item.json" for
     * item.
     */
    private String sideFile(String table) throws Exception {
        return new String(Files.readAllBytes(new File(files, "shop_" + table + ".json").toPath()));
    }

    private void createItems() {
        run("CREATE TABLE item(id INTEGER PRIMARY KEY, name TEXT NOT NULL, note TEXT)");
        run("INSERT INTO item(id, name) VALUES(1, 'pen')");
    }

    /**
     * Opens the tvMore popup and fires its click listener for each item whose title equals the
     * string resource, then idles. If no title matches, nothing is clicked and the test's later
     * assertions fail.
     */
    private void menu(int title) {
        activity.findViewById(R.id.tvMore).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
                shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        idle();
    }

    @Test
    public void job1_tablesAndStructure() {
        createItems();
        // tableNames is refreshed after the CREATE, so it holds exactly the one table.
        assertEquals("[item]", activity.tableNames.toString());
        activity.onItemClick(0);
        RecyclerView.Adapter structure = ((RecyclerView) activity.findViewById(R.id.lvTables)).getAdapter();
        assertTrue(structure instanceof TableStructureAdapter);
        RecyclerView parent = activity.findViewById(R.id.lvTables);
        ArrayList<String> shown = new ArrayList<>();
        // Binds sections 0 and 1 of the structure adapter by hand because Robolectric lays nothing
        // out. Section 0 lists every column, and section 1 lists only id, so the NOT NULL on name
        // does not appear there.
        for (int section = 0; section < 2; section++) {
            RecyclerView.ViewHolder holder = structure.createViewHolder(parent, 0);
            structure.bindViewHolder(holder, section);
            for (Object c : ((ColumnAdapter) ((TableStructureAdapter.TableHolder) holder).binding.rvTableItem.getAdapter()).items) {
                shown.add(section + ":" + ((com.mibeLix.models.Columns) c).getColumn_name());
            }
        }
        assertEquals("[0:id, 0:name, 0:note, 1:id]", shown.toString());
    }

    @Test
    public void structureShowsEachConstraintOnceAsDeclared() {
        run("CREATE TABLE customer (id INTEGER PRIMARY KEY, email TEXT UNIQUE, age INTEGER CHECK (age > 0))");
        run("CREATE TABLE orders (id INTEGER, cust_id INTEGER, a INTEGER, b INTEGER, CONSTRAINT pk_o PRIMARY KEY (id), "
                + "FOREIGN KEY (cust_id) REFERENCES customer(id), UNIQUE (a, b), CHECK (b > a))");
        run("CREATE TABLE line (n INTEGER, PRIMARY KEY (n))");
        // List positions are not creation order; here they run customer, line, orders, which is
        // alphabetical. An inline CHECK is shown with its expression.
        assertEquals("[id: PRIMARY KEY, email: UNIQUE, age: CHECK (age > 0)]", constraintsShown(0).toString());
        assertEquals("[n: PRIMARY KEY]", constraintsShown(1).toString());
        // A table-level constraint appears under each column it names, so UNIQUE (a, b) shows
        // under both a and b. b's entry also carries CHECK (b > a), joined by a comma, and the
        // named primary key shows its name pk_o.
        assertEquals("[id: PRIMARY KEY pk_o, cust_id: FOREIGN KEY (cust_id) REFERENCES customer(id), a: UNIQUE (a, b), "
                + "b: UNIQUE (a, b), CHECK (b > a)]", constraintsShown(2).toString());
    }

    /** Taps the table in the list and reads the structure view's constraints section. */
    private ArrayList<String> constraintsShown(int table) {
        activity.onItemClick(table);
        RecyclerView parent = activity.findViewById(R.id.lvTables);
        RecyclerView.ViewHolder holder = parent.getAdapter().createViewHolder(parent, 0);
        // Position 1 is the constraints section. Its nested rows are bound one at a time, since
        // nothing lays out the inner list.
        parent.getAdapter().bindViewHolder(holder, 1);
        ColumnAdapter columns = (ColumnAdapter) ((TableStructureAdapter.TableHolder) holder).binding.rvTableItem.getAdapter();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < columns.getItemCount(); i++) {
            ColumnAdapter.ColumnHolder row = (ColumnAdapter.ColumnHolder) columns.createViewHolder(parent, 0);
            columns.bindViewHolder(row, i);
            shown.add(row.binding.tvItem.getText() + ": " + row.binding.tvSubItem.getText());
        }
        return shown;
    }

    @Test
    public void job2_selectShowsRowsAndErrors() {
        createItems();
        run("SELECT id, name, note FROM item");
        // The grid is llTable's first child. Its row 0 is the header and each later row is one
        // result row.
        TableLayout table = (TableLayout) ((android.view.ViewGroup) activity.findViewById(R.id.llTable)).getChildAt(0);
        assertEquals(2, table.getChildCount());
        StringBuilder cells = new StringBuilder();
        for (int r = 0; r < 2; r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.append(((TextView) row.getChildAt(c)).getText()).append(' ');
            }
        }
        // The unset note column shows as the text "null".
        assertEquals("id name note 1 pen null ", cells.toString());
        run("SELECT * FROM absent");
        assertTrue(result(), result().contains("no such table"));
    }

    @Test
    public void job3_statementsKeepSideFilesInStep() throws Exception {
        createItems();
        // Creating a table also made a folder named after it inside the database folder, and DROP
        // must remove that folder along with the side file.
        File folder = new File(files, "AndroidDatabase/shop " + TS + "/item");
        assertTrue(folder.isDirectory());
        assertTrue(sideFile("item").contains("pen"));
        run("UPDATE item SET name = 'ink' WHERE id = 1");
        assertTrue(sideFile("item").contains("ink"));
        run("DELETE FROM item WHERE id = 1");
        assertFalse(sideFile("item").contains("ink"));
        run("INSERT INTO item(id, name) VALUES(2, 'cap')");
        run("TRUNCATE TABLE item");
        // run() waits only for the statement's first report, so the emptied table is polled for
        // separately.
        waitFor(() -> countRows() == 0);
        run("DROP TABLE item");
        assertFalse(folder.exists());
        assertFalse(new File(files, "shop_item.json").exists());
        assertTrue(activity.tableNames.isEmpty());
    }

    /**
     * Counts rows through the activity's own helper, so it reads the same database the screen
     * writes to.
     */
    private int countRows() {
        try (android.database.Cursor c = activity.dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM item", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void job4_queryMenuTemplates() {
        createItems();
        int[] titles = {R.string.select_asterisk, R.string.select, R.string.insert, R.string.update, R.string.delete};
        // Expected leading text of each template, matched by index to titles.
        String[] starts = {"SElECT * FROM item", "SELECT id, name, note FROM item", "INSERT INTO item(", "UPDATE item SET", "DELETE FROM item"};
        for (int i = 0; i < titles.length; i++) {
            menu(titles[i]);
            // Each template first opens a table picker, and choosing entry 0, item, fills the
            // editor.
            assertTrue(activity.pendingLoader.dialog.isShowing());
            activity.pendingLoader.adapter.callback.onItemClick(0);
            assertTrue(editor().getText().toString(), editor().getText().toString().startsWith(starts[i]));
        }
    }

    /**
     * Reaches the QueryHistoryDialog through its list adapter's callback, which exposes its
     * queries and paging.
     */
    private QueryHistoryDialog latestHistoryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvList);
        return (QueryHistoryDialog) ((CommonListAdapter) list.getAdapter()).callback;
    }

    @Test
    public void job5_savedQueriesAndHistoryPaged() {
        editor().setText("SELECT 1 FROM item");
        // item does not exist in this test, and saving still succeeds with the editor's text.
        menu(R.string.save_query);
        assertEquals("Query Saved", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivSaved).performClick();
        idle();
        QueryHistoryDialog saved = latestHistoryDialog();
        assertEquals("[SELECT 1 FROM item]", saved.queries.toString());
        // sqlite_master always exists, so all 25 queries succeed and enter history. The first page
        // then holds 20 and loadNextPage adds the other 5.
        for (int i = 0; i < 25; i++) {
            run("SELECT " + i + " FROM sqlite_master");
        }
        activity.findViewById(R.id.ivHistory).performClick();
        idle();
        QueryHistoryDialog history = latestHistoryDialog();
        assertEquals(20, history.queries.size());
        history.loadNextPage();
        idle();
        assertEquals(25, history.queries.size());
        // Entry 0 is the newest query, "SELECT 24 ...", and clicking it copies that query into the
        // editor.
        history.onItemClick(0);
        assertEquals("SELECT 24 FROM sqlite_master", editor().getText().toString());
    }

    @Test
    public void job6_queryWindows() {
        editor().setText("first");
        // Adding a window keeps "first" with the old window and makes a new, empty window current.
        activity.findViewById(R.id.ivAddQuery).performClick();
        assertEquals(2, activity.queryWindows.size());
        assertEquals("", editor().getText().toString());
        editor().setText("second");
        // Leaving a window saves the editor text into it, so "second" is still there when the test
        // switches back to window 1.
        activity.queryAdapter.callback.onItemClick(0, null);
        assertEquals("first", editor().getText().toString());
        activity.queryAdapter.callback.onItemClick(1, null);
        assertEquals("second", editor().getText().toString());
        // A long click only asks for confirmation. The window is removed after tvOk, and the
        // editor then shows the remaining window's text.
        activity.queryAdapter.callback.onItemLongClick(1, null);
        assertEquals(2, activity.queryWindows.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        idle();
        assertEquals(1, activity.queryWindows.size());
        assertEquals("first", editor().getText().toString());
    }

    @Test
    public void job7_symbolBarAndAddSymbol() {
        editor().setText("SELECT  FROM t");
        // Position 7 sits between the two spaces after SELECT.
        editor().setSelection(7);
        int star = -1;
        for (int i = 0; i < activity.symbolList.size(); i++) {
            // Finds the seeded symbol whose first part is "*", keeping the last match if there are
            // several.
            if (activity.symbolList.get(i).getFirstSymbol().equals("*")) star = i;
        }
        activity.symbolAdapter.callback.onItemAction(star, null);
        // The pattern allows any spacing around "*", so the check holds whatever spacing the
        // seeded symbol adds.
        assertTrue(editor().getText().toString(), editor().getText().toString().matches("SELECT \\s*\\*\\s* FROM t"));
        int before = activity.symbolList.size();
        activity.findViewById(R.id.tvAddSymbol).performClick();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With etFirst empty, this tap adds nothing. After "#" is typed, the same tap appends the
        // symbol at the end of the list and shows a toast.
        dialog.findViewById(R.id.tvMoreOption).performClick();
        assertEquals(before, activity.symbolList.size());
        ((EditText) dialog.findViewById(R.id.etFirst)).setText("#");
        dialog.findViewById(R.id.tvMoreOption).performClick();
        assertEquals(before + 1, activity.symbolList.size());
        assertEquals("#", activity.symbolList.get(before).getFirstSymbol());
        assertEquals("Symbol added successfully", ShadowToast.getTextOfLatestToast());
    }

    private String newestExport(String suffix) throws Exception {
        // Returns the single file in external documents ending in suffix, and fails if there are
        // none or more than one.
        File[] found = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles((d, n) -> n.endsWith(suffix));
        assertEquals(1, found.length);
        return new String(Files.readAllBytes(found[0].toPath()));
    }

    @Test
    public void job8_exportsAndCsvImport() throws Exception {
        createItems();
        run("SELECT id, name FROM item");
        menu(R.string.export_csv);
        // The CSV file can exist before its rows are written, so the test waits first for the file
        // and then for its content.
        waitFor(() -> activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).list((d, n) -> n.endsWith(".csv")).length == 1);
        waitFor(() -> newestCsvHasRows());
        editor().setText("SELECT name FROM item");
        menu(R.string.export_sql);
        // The SQL export writes the editor's text, not the last result, to an edit_query_ file.
        waitFor(() -> activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).list((d, n) -> n.startsWith("edit_query_")).length == 1);
        assertTrue(newestExport(".sql").contains("SELECT name FROM item"));
        activity.findViewById(R.id.ivExport).performClick();
        waitFor(() -> activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).list((d, n) -> n.startsWith("shop_")).length == 1);
        File[] dumps = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles((d, n) -> n.startsWith("shop_"));
        // The full dump counts as finished once it contains COMMIT.
        waitFor(() -> dumps[0].length() > 0 && readQuietly(dumps[0]).contains("COMMIT"));
        assertTrue(readQuietly(dumps[0]), readQuietly(dumps[0]).contains("CREATE TABLE item"));

        File csv = new File(activity.getCacheDir(), "items.csv");
        Files.write(csv.toPath(), "id,name\n7,cup\n".getBytes());
        menu(R.string.import_csv);
        // Entry 0 picks item as the target table before the file picker opens.
        activity.pendingLoader.adapter.callback.onItemClick(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns the CSV as the picker's result. The activity reads it and writes an INSERT for
        // item into the editor.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        waitFor(() -> editor().getText().toString().startsWith("INSERT INTO item"));
        assertTrue(editor().getText().toString(), editor().getText().toString().contains("(7, 'cup')"));
    }

    @Test
    public void dumpLoadsIntoAnEmptyDatabase() {
        createItems();
        run("CREATE TABLE tag(id INTEGER, label TEXT)");
        run("INSERT INTO tag(id, label) VALUES(1, 'red'), (2, 'blue')");
        run("CREATE TABLE empty(id INTEGER)");
        activity.findViewById(R.id.ivExport).performClick();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        waitFor(() -> dir.list((d, n) -> n.startsWith("shop_")).length == 1);
        File dump = dir.listFiles((d, n) -> n.startsWith("shop_"))[0];
        // Waits for the closing "COMMIT;" so the whole dump is written before it is read.
        waitFor(() -> readQuietly(dump).endsWith("COMMIT;"));
        SQLiteDatabase loaded = SQLiteDatabase.create(null);
        // execSQL runs one statement per call, so the dump is split at each semicolon that ends a
        // line.
        for (String statement : readQuietly(dump).split(";\n")) {
            loaded.execSQL(statement);
        }
        try (Cursor c = loaded.rawQuery("SELECT (SELECT group_concat(name) FROM item), (SELECT group_concat(label) FROM tag), "
                + "(SELECT count(*) FROM empty)", null)) {
            assertTrue(c.moveToFirst());
            // The empty table must still be created by the dump, so count(*) gives 0 instead of an
            // error.
            assertEquals("pen red,blue 0", c.getString(0) + " " + c.getString(1) + " " + c.getString(2));
        }
    }

    @Test
    public void exportsThatFailReportTheFailure() {
        // A table folder with no table behind it is enough to make the full export fail with the
        // failure toast.
        new File(files, "AndroidDatabase/shop " + TS + "/ghost").mkdirs();
        activity.findViewById(R.id.ivExport).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("File Export failed", ShadowToast.getTextOfLatestToast());
        // Clearing toasts lets the next wait see only the next export's message.
        ShadowToast.reset();
        createItems();
        run("SELECT id, name FROM item");
        menu(R.string.export_csv);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File Export successfully"));
        ShadowToast.reset();
        menu(R.string.export_csv);  // the first export closed the result's cursor
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("File Export failed", ShadowToast.getTextOfLatestToast());
    }

    private boolean newestCsvHasRows() {
        File[] found = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles((d, n) -> n.endsWith(".csv"));
        // The header and each row end with a trailing comma, as in "id,name," followed by
        // "1,pen,".
        return readQuietly(found[0]).startsWith("id,name,\n1,pen,");
    }

    /**
     * Returns "" on read errors, so polling conditions can call it before the file exists.
     */
    private static String readQuietly(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void job9_adsRunThroughStandInFailurePaths() {
        View refresh = activity.findViewById(R.id.refresh_button);
        TextView status = activity.findViewById(R.id.videostatus_text);
        assertTrue(refresh.isEnabled());
        // The native ad fails to load here, so from the start the status shows the failure text
        // and refresh is enabled.
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Failed to load native ad"));
        refresh.performClick();
        // Refresh is disabled while a load is under way, and running the looper delivers the
        // failure that enables it again.
        assertFalse(refresh.isEnabled());
        idle();
        assertTrue(refresh.isEnabled());
        status.setText("");
        // Moving the clock past AD_INTERVAL triggers the periodic reload, which writes the failure
        // text into the cleared status again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InsideDatabaseActivity.AD_INTERVAL + 1000));
        assertTrue(status.getText().toString().startsWith("Failed to load native ad"));
    }

    @Test
    public void insertStoresQuotedCommasShortTableNamesAndRowsWithoutColumnList() throws Exception {
        run("CREATE TABLE t(id INTEGER, name TEXT)");
        run("insert into t(id, name) values(1, 'a, b')");
        run("INSERT INTO t VALUES (2, 'c')");
        // The side file stores every value as a string. The comma inside 'a, b' stays in one
        // field, and the row without a column list maps onto the table's columns in order.
        assertEquals("Data inserted.", result());
        assertTrue(sideFile("t"), sideFile("t").contains("[{\"id\":\"1\",\"name\":\"a, b\"},{\"id\":\"2\",\"name\":\"c\"}]"));
        // A semicolon inside quotes and a trailing semicolon still leave the value d;e whole.
        run("INSERT INTO t(id, name) VALUES(3, 'd;e');");
        assertTrue(sideFile("t"), sideFile("t").contains("{\"id\":\"3\",\"name\":\"d;e\"}"));
    }

    @Test
    public void deleteOnATableWithoutSideFileReportsTheError() {
        // The table is made directly through the helper, so it has no side file and the DELETE
        // reports an error.
        activity.dbHelper.getWritableDatabase().execSQL("CREATE TABLE raw(id INTEGER)");
        run("DELETE FROM raw");
        assertTrue(result(), result().startsWith("Error : "));
    }

    @Test
    public void csvImportKeepsUnmatchedFieldsAndReportsAMissingSideFile() throws Exception {
        createItems();
        // The color field matches no column of item, yet its value is kept as a third value in the
        // INSERT.
        importCsv("id,name,color\n7,cup,red\n");
        waitFor(() -> editor().getText().toString().startsWith("INSERT INTO item"));
        assertTrue(editor().getText().toString(), editor().getText().toString().endsWith("(7, 'cup', 'red')"));
        // With the side file gone, the next import reports "Invalid data found" in the result view
        // instead of filling the editor.
        assertTrue(new File(files, "shop_item.json").delete());
        importCsv("id,name\n8,mug\n");
        waitFor(() -> result().startsWith("Error : Invalid data found"));
    }

    /**
     * Writes text to a CSV in the cache and clears the editor so waits see only this import's
     * output. It then picks table entry 0 and returns the file from the picker.
     */
    private void importCsv(String text) throws Exception {
        File csv = new File(activity.getCacheDir(), "items.csv");
        Files.write(csv.toPath(), text.getBytes());
        editor().setText("");
        menu(R.string.import_csv);
        activity.pendingLoader.adapter.callback.onItemClick(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
    }
}
