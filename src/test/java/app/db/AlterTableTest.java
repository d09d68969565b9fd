package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ALTER TABLE typed on the query screen: afterwards SQLite, the side file shop_<table>.json and the
 * folder AndroidDatabase/shop <ts>/<table> agree, and the rows survive.
 */
@RunWith(RobolectricTestRunner.class)
public class AlterTableTest {
    /**
     * Fixed time stamp used both in the folder name and in the TIMESTAMP extra, so the activity
     * resolves to the folder setup creates.
     */
    private static final String TS = "1700000000000";
    private InsideDatabaseActivity activity;
    private File files;

    @Before
    public void open() {
        files = RuntimeEnvironment.getApplication().getFilesDir();
        // The database folder must exist before the activity starts; its name is "shop", a space,
        // then the time stamp, and table folders appear under it.
        new File(files, "AndroidDatabase/shop " + TS).mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsideDatabaseActivity.class)
                .putExtra("DATABASE_NAME", "shop").putExtra("TIMESTAMP", TS);
        // setup() takes the activity through create, start and resume, so its views and dbHelper
        // exist before run types into them.
        activity = Robolectric.buildActivity(InsideDatabaseActivity.class, intent).setup().get();
        run("CREATE TABLE item(id INTEGER NOT NULL, name VARCHAR(20), qty INTEGER)");
        run("INSERT INTO item(id, name, qty) VALUES(1, 'pen', 3), (2, 'ink', 5)");
    }

    /** Types sql, runs it and waits until the screen shows the outcome. */
    private String run(String sql) {
        TextView result = activity.findViewById(R.id.result);
        // Clearing first matters: the wait loop stops on any non-empty text, so a previous
        // statement's outcome would otherwise be read as this one's.
        result.setText("");
        ((TextView) activity.findViewById(R.id.edit_query)).setText(sql);
        activity.findViewById(R.id.ivRun).performClick();
        // Polls at most 300 times 20 ms, about six seconds; if nothing appears the method returns
        // an empty string rather than failing here.
        for (int i = 0; i < 300 && result.getText().length() == 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Robolectric's main looper runs queued callbacks only when idled, so without this the
            // result text would never be set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText().toString();
    }

    private String query(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        // Reads through the activity's own dbHelper so the test sees the very database the screen
        // altered; try-with-resources closes the cursor.
        try (Cursor c = activity.dbHelper.getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // The first column of each row is preceded by "; " except at the very start,
                    // and later columns by a space, so (1, pen, 3) and (2, ink, 5) become "1 pen
                    // 3; 2 ink 5". A SQL NULL gives a null String, which StringBuilder writes as
                    // "null".
                    out.append(i == 0 ? out.length() == 0 ? "" : "; " : " ").append(c.getString(i));
                }
            }
        }
        return out.toString();
    }

    /** The table's columns in SQLite: "name type pk", in order. */
    private String columns(String table) {
        return query("SELECT name, type, pk FROM pragma_table_info(?)", table);
    }

    /** The table's rows, read through the columns SQLite lists now. */
    private String rows(String table) {
        ArrayList<String> names = new ArrayList<>();
        // Takes each column's name as the first word of its entry; building the select list from
        // the current schema lets one helper read a table after columns were added, dropped or
        // renamed.
        for (String column : columns(table).split("; ")) {
            names.add(column.split(" ")[0]);
        }
        // ORDER BY 1 sorts on the first listed column, so row order does not depend on how a
        // rebuild reinserted the rows.
        return query("SELECT " + String.join(", ", names) + " FROM " + table + " ORDER BY 1");
    }

    private DataStructure side(String table) throws Exception {
        // Reads shop_<table>.json whole and maps it with Gson; if the file is missing,
        // Files.readAllBytes throws and the test fails.
        return new Gson().fromJson(new String(Files.readAllBytes(new File(files, "shop_" + table + ".json").toPath())),
                DataStructure.class);
    }

    /** The side file's columns, "name type length" in order, then its rows. */
    private String sideFile(String table) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Columns c : side(table).getColumns()) {
            // Each column becomes name, type and length joined by spaces and closed by "; ". The
            // expectations show a column without a length as "id INTEGER ; ", and VARCHAR(20)
            // stored split into VARCHAR and 20.
            out.append(c.getColumn_name()).append(' ').append(c.getData_type()).append(' ').append(c.getLength()).append("; ");
        }
        // getData() is the JSON row array, so its text follows the columns; the values in it are
        // JSON strings, e.g. "qty":"3".
        return out.append(side(table).getData()).toString();
    }

    private boolean folder(String table) {
        return new File(files, "AndroidDatabase/shop " + TS + "/" + table).isDirectory();
    }

    @Test
    public void job1_renameTable() throws Exception {
        // After the rename, SQLite answers under the new name only, the folder and side file move
        // with it, and the old side file is removed rather than left behind.
        assertEquals("Table changed name successfully", run("ALTER TABLE item RENAME TO goods"));
        assertEquals("1 pen 3; 2 ink 5", rows("goods"));
        assertEquals("", columns("item"));
        assertTrue(folder("goods"));
        assertFalse(folder("item"));
        assertFalse(new File(files, "shop_item.json").exists());
        assertEquals("id INTEGER ; name VARCHAR 20; qty INTEGER ; [{\"id\":\"1\",\"name\":\"pen\",\"qty\":\"3\"},"
                + "{\"id\":\"2\",\"name\":\"ink\",\"qty\":\"5\"}]", sideFile("goods"));
    }

    @Test
    public void job2_addColumn() throws Exception {
        // In SQLite the new column keeps the full type DECIMAL(8) and is null in the old rows. The
        // side file splits the type into DECIMAL and 8 and gives old rows an empty string for
        // price.
        assertEquals("Column added successfully", run("ALTER TABLE item ADD COLUMN price DECIMAL(8)"));
        assertEquals("id INTEGER 0; name VARCHAR(20) 0; qty INTEGER 0; price DECIMAL(8) 0", columns("item"));
        assertEquals("1 pen 3 null; 2 ink 5 null", rows("item"));
        assertTrue(sideFile("item").startsWith("id INTEGER ; name VARCHAR 20; qty INTEGER ; price DECIMAL 8; "));
        assertEquals("", side("item").getData().get(1).getAsJsonObject().get("price").getAsString());
    }

    @Test
    public void job3_dropColumn() throws Exception {
        // Dropping qty removes it from SQLite and from every column entry and row object of the
        // side file, while the table folder stays in place.
        assertEquals("Drop column successfully", run("ALTER TABLE item DROP COLUMN qty"));
        assertEquals("id INTEGER 0; name VARCHAR(20) 0", columns("item"));
        assertEquals("1 pen; 2 ink", rows("item"));
        assertEquals("id INTEGER ; name VARCHAR 20; [{\"id\":\"1\",\"name\":\"pen\"},{\"id\":\"2\",\"name\":\"ink\"}]",
                sideFile("item"));
        assertTrue(folder("item"));
    }

    @Test
    public void job4_renameColumn() throws Exception {
        // This named check refers to qty, so the rename must rewrite it both in the side file's
        // check text and in the CREATE statement kept in sqlite_master.
        run("ALTER TABLE item ADD CONSTRAINT chk_qty CHECK (qty > 0)");
        assertEquals("Column changed name successfully", run("ALTER TABLE item RENAME COLUMN qty TO amount"));
        assertEquals("id INTEGER 0; name VARCHAR(20) 0; amount INTEGER 0", columns("item"));
        assertEquals("1 pen 3; 2 ink 5", rows("item"));
        assertEquals("CONSTRAINT chk_qty CHECK (amount > 0)", side("item").getColumns().get(2).getCheck_key());
        assertTrue(query("SELECT sql FROM sqlite_master WHERE name = 'item'").contains("CHECK (amount > 0)"));
        assertEquals("id INTEGER ; name VARCHAR 20; amount INTEGER ; [{\"id\":\"1\",\"name\":\"pen\",\"amount\":\"3\"},"
                + "{\"id\":\"2\",\"name\":\"ink\",\"amount\":\"5\"}]", sideFile("item"));
    }

    @Test
    public void job5_primaryKey() throws Exception {
        // Covers both forms: an unnamed key removed with DROP PRIMARY KEY, then a named one whose
        // name pk_item the side file records and DROP CONSTRAINT uses to find it. pk 1 versus 0
        // shows each step, and the rows survive all four rebuilds.
        assertEquals("Primary Key added in the item Table", run("ALTER TABLE item ADD PRIMARY KEY (id)"));
        assertEquals("id INTEGER 1; name VARCHAR(20) 0; qty INTEGER 0", columns("item"));
        assertTrue(side("item").getColumns().get(0).getPrimary());
        assertEquals("Primary Key deleted in the item Table", run("ALTER TABLE item DROP PRIMARY KEY"));
        assertEquals("id INTEGER 0; name VARCHAR(20) 0; qty INTEGER 0", columns("item"));
        assertFalse(side("item").getColumns().get(0).getPrimary());
        run("ALTER TABLE item ADD CONSTRAINT pk_item PRIMARY KEY (id)");
        assertEquals("pk_item", side("item").getColumns().get(0).getPrimary_key());
        assertEquals("Primary Key deleted in the item Table", run("ALTER TABLE item DROP CONSTRAINT pk_item"));
        assertEquals("id INTEGER 0; name VARCHAR(20) 0; qty INTEGER 0", columns("item"));
        assertFalse(side("item").getColumns().get(0).getPrimary());
        assertEquals("1 pen 3; 2 ink 5", rows("item"));
    }

    @Test
    public void dropPrimaryKeyDeclaredInline() throws Exception {
        // Here the key is declared inline in the column definition instead of being added by ALTER
        // TABLE.
        run("CREATE TABLE dept (id INTEGER PRIMARY KEY, title VARCHAR(20))");
        run("INSERT INTO dept(id, title) VALUES(1, 'ops'), (2, 'dev')");
        assertEquals("Primary Key deleted in the dept Table", run("ALTER TABLE dept DROP PRIMARY KEY"));
        assertEquals("id INTEGER 0; title VARCHAR(20) 0", columns("dept"));
        assertFalse(side("dept").getColumns().get(0).getPrimary());
        // With the key gone, a second row with id 1 goes in; run only has to report some outcome,
        // and the count of 2 proves the duplicate was stored.
        assertTrue(run("INSERT INTO dept(id, title) VALUES(1, 'hr')").length() > 0);
        assertEquals("2", query("SELECT count(*) FROM dept WHERE id = 1"));
    }

    @Test
    public void job6_foreignKey() throws Exception {
        // shelf is the parent table, and its ids 3 and 5 match item's qty values, so the new
        // foreign key holds for the existing rows.
        run("CREATE TABLE shelf(id INTEGER PRIMARY KEY, label TEXT)");
        run("INSERT INTO shelf(id, label) VALUES(3, 'top'), (5, 'low')");
        assertEquals("Foreign Key added in the item Table",
                run("ALTER TABLE item ADD CONSTRAINT fk_shelf FOREIGN KEY (qty) REFERENCES shelf(id)"));
        assertEquals("shelf qty id", query("SELECT \"table\", \"from\", \"to\" FROM pragma_foreign_key_list('item')"));
        // Compared in upper case, so the check does not depend on the letter case the side file
        // keeps for the clause.
        assertEquals("constraint fk_shelf foreign key (qty) references shelf(id)".toUpperCase(),
                side("item").getColumns().get(2).getForeign_key().toUpperCase());
        assertEquals("Foreign Key deleted in the item Table", run("ALTER TABLE item DROP CONSTRAINT fk_shelf"));
        assertEquals("", query("SELECT \"table\" FROM pragma_foreign_key_list('item')"));
        assertFalse(side("item").getColumns().get(2).getForeign());
        assertEquals("1 pen 3; 2 ink 5", rows("item"));
    }

    @Test
    public void job7_namedConstraints() throws Exception {
        // The named constraints must be recorded and also enforced by SQLite: a duplicate name
        // breaks UNIQUE, and qty 12 breaks CHECK (qty < 10).
        assertEquals("Constraint uq_name added in the item Table", run("ALTER TABLE item ADD CONSTRAINT uq_name UNIQUE (name)"));
        assertEquals("Constraint chk_qty added in the item Table", run("ALTER TABLE item ADD CONSTRAINT chk_qty CHECK (qty < 10)"));
        assertTrue(run("INSERT INTO item(id, name, qty) VALUES(3, 'pen', 1)").contains("UNIQUE constraint failed"));
        assertTrue(run("INSERT INTO item(id, name, qty) VALUES(3, 'cap', 12)").contains("CHECK constraint failed"));
        assertEquals("CONSTRAINT uq_name UNIQUE (name)", side("item").getColumns().get(1).getUnique_key());
        assertEquals("Constraint uq_name deleted in the item Table", run("ALTER TABLE item DROP CONSTRAINT uq_name"));
        assertEquals("Constraint chk_qty deleted in the item Table", run("ALTER TABLE item DROP CONSTRAINT chk_qty"));
        // Lower-casing catches CONSTRAINT written in any case in the stored CREATE statement,
        // which here could only come from the two named constraints.
        assertFalse(query("SELECT sql FROM sqlite_master WHERE name = 'item'").toLowerCase().contains("constraint"));
        assertFalse(side("item").getColumns().get(1).getUnique() || side("item").getColumns().get(2).getCheck());
        assertEquals("1 pen 3; 2 ink 5", rows("item"));
    }

    @Test
    public void missingTableOrColumnIsReported() throws Exception {
        // Missing tables and columns are reported with messages before any change. A CHECK that
        // the existing row with qty 3 breaks is refused with SQLite's own error.
        assertEquals("Error : Table box does not exist", run("ALTER TABLE box DROP COLUMN qty"));
        assertEquals("Error : Table box does not exist", run("ALTER TABLE box ADD PRIMARY KEY (id)"));
        assertEquals("Column doesn't exist", run("ALTER TABLE item DROP COLUMN size"));
        assertEquals("Column doesn't exist", run("ALTER TABLE item RENAME COLUMN size TO width"));
        assertTrue(run("ALTER TABLE item ADD CONSTRAINT chk_big CHECK (qty > 4)").contains("CHECK constraint failed"));
        // After the refused CHECK the table must still be whole and alterable, keeping both rows.
        assertEquals("Primary Key added in the item Table", run("ALTER TABLE item ADD PRIMARY KEY (id)"));
        assertEquals("1 pen 3; 2 ink 5", rows("item"));
        // No table whose name ends in temp_sqlite may remain once the failed rebuild is over.
        assertEquals("", query("SELECT name FROM sqlite_master WHERE name LIKE '%temp_sqlite'"));
    }

    @Test
    public void longerCheckAndWiderUniqueKeyFollowTheColumn() throws Exception {
        // The table-level constraints name more than the renamed column, and the CHECK names it
        // twice; every occurrence must follow the rename.
        run("CREATE TABLE stock(id INTEGER, shop TEXT, qty INTEGER, UNIQUE (shop, qty), CHECK (qty > 0 AND qty < 99))");
        run("INSERT INTO stock(id, shop, qty) VALUES(1, 'north', 3)");
        assertEquals("Column changed name successfully", run("ALTER TABLE stock RENAME COLUMN qty TO amount"));
        String sql = query("SELECT sql FROM sqlite_master WHERE name = 'stock'");
        assertTrue(sql, sql.contains("UNIQUE (shop, amount)") && sql.contains("CHECK (amount > 0 AND amount < 99)"));
        assertEquals("Drop column successfully", run("ALTER TABLE stock DROP COLUMN amount"));
        assertEquals("1 north", rows("stock"));
    }

    @Test
    public void decimalWithPrecisionAndScaleIsOneColumn() throws Exception {
        // DECIMAL(10, 2) and DECIMAL(4,2) contain a comma, with and without a space; each must
        // stay one column instead of being split at the comma.
        run("CREATE TABLE bill(id INTEGER, total DECIMAL(10, 2), tax DECIMAL(4,2))");
        run("INSERT INTO bill(id, total, tax) VALUES(1, 9.5, 0.25)");
        assertTrue(sideFile("bill").startsWith("id INTEGER ; total DECIMAL 10, 2; tax DECIMAL 4,2; ["));
        assertEquals("Primary Key added in the bill Table", run("ALTER TABLE bill ADD PRIMARY KEY (id)"));
        // The rebuild for the primary key keeps the declared types exactly as written.
        assertEquals("id INTEGER 1; total DECIMAL(10, 2) 0; tax DECIMAL(4,2) 0", columns("bill"));
        assertEquals("1 9.5 0.25", rows("bill"));
    }

    @Test
    public void columnNamesWithConstraintWordsAddNoConstraint() throws Exception {
        // Column names that merely begin with unique, check and default must not be read as those
        // constraints.
        run("CREATE TABLE tag(id INTEGER, unique_id INTEGER, checksum TEXT, default_rate REAL)");
        run("INSERT INTO tag(id, unique_id, checksum, default_rate) VALUES(1, 7, 'a', 2), (2, 7, 'b', 3)");
        Columns[] c = side("tag").getColumns().toArray(new Columns[0]);
        assertFalse(c[1].getUnique() || c[2].getCheck() || c[3].getDefault());
        // Both rows share unique_id 7, so this rebuild would fail if a UNIQUE constraint had been
        // made from the column name.
        assertEquals("Primary Key added in the tag Table", run("ALTER TABLE tag ADD PRIMARY KEY (id)"));
        assertEquals("1 7 a 2; 2 7 b 3", rows("tag"));
        // A real inline CHECK on a column named checked. The side file keeps it as the bare
        // condition without a CONSTRAINT prefix, unlike the named check in job4_renameColumn.
        run("CREATE TABLE flag(checked INTEGER CHECK (checked >= 0))");
        assertEquals("(checked >= 0)", side("flag").getColumns().get(0).getCheck_key());
    }

    @Test
    public void renameColumnKeepsCheckAgainstAnotherColumn() throws Exception {
        // The CHECK on hi also names lo, so renaming hi must change only hi and leave lo as it is.
        run("CREATE TABLE span(lo INTEGER, hi INTEGER CHECK (hi > lo))");
        run("INSERT INTO span(lo, hi) VALUES(1, 2)");
        assertEquals("Column changed name successfully", run("ALTER TABLE span RENAME COLUMN hi TO top"));
        assertTrue(query("SELECT sql FROM sqlite_master WHERE name = 'span'").contains("CHECK (top > lo)"));
        assertEquals("1 2", rows("span"));
        // The quoted values inside IN are literals and must come through the rename untouched.
        run("CREATE TABLE job(id INTEGER, status TEXT CHECK (status IN ('a', 'b')))");
        assertEquals("Column changed name successfully", run("ALTER TABLE job RENAME COLUMN status TO state"));
        assertTrue(query("SELECT sql FROM sqlite_master WHERE name = 'job'").contains("CHECK (state IN ('a', 'b'))"));
    }

    @Test
    public void foreignKeyToDroppedParentLeavesNoEmptyEntry() throws Exception {
        // After rack is dropped, box still declares a foreign key to it; rack_id is never set, so
        // both rows hold null there.
        run("CREATE TABLE rack(id INTEGER PRIMARY KEY)");
        run("CREATE TABLE box(id INTEGER, rack_id INTEGER, label TEXT, FOREIGN KEY (rack_id) REFERENCES rack(id), UNIQUE (label))");
        run("INSERT INTO box(id, label) VALUES(1, 'a'), (2, 'b')");
        run("DROP TABLE rack");
        // The rebuild for the primary key must cope with a foreign key whose parent table no
        // longer exists.
        assertEquals("Primary Key added in the box Table", run("ALTER TABLE box ADD PRIMARY KEY (id)"));
        assertEquals("1 null a; 2 null b", rows("box"));
    }

    @Test
    public void tableConstraintsWithNoSpaceBeforeTheirParenthesis() throws Exception {
        // PRIMARY KEY(id), UNIQUE(a, b) and CHECK(b > a) have no space before the parenthesis;
        // they must be taken as table constraints, not as extra columns.
        run("CREATE TABLE pair(id INTEGER, a INTEGER, b INTEGER, PRIMARY KEY(id), UNIQUE(a, b), CHECK(b > a))");
        run("INSERT INTO pair(id, a, b) VALUES(1, 1, 2)");
        assertTrue(sideFile("pair").startsWith("id INTEGER ; a INTEGER ; b INTEGER ; ["));
        // Dropping the primary key keeps the other two constraints: (1, 2) again breaks UNIQUE,
        // and (2, 1) breaks the CHECK.
        assertEquals("Primary Key deleted in the pair Table", run("ALTER TABLE pair DROP PRIMARY KEY"));
        assertTrue(run("INSERT INTO pair(id, a, b) VALUES(2, 1, 2)").contains("UNIQUE constraint failed"));
        assertTrue(run("INSERT INTO pair(id, a, b) VALUES(3, 2, 1)").contains("CHECK constraint failed"));
        assertEquals("1 1 2", rows("pair"));
    }

    @Test
    public void unquotedDefaultBeforeNotNullKeepsItsValue() throws Exception {
        // An unquoted DEFAULT followed by NOT NULL; the value 0 must stay attached to the column
        // through the rebuild.
        run("CREATE TABLE stock(id INTEGER, qty INTEGER DEFAULT 0 NOT NULL)");
        assertEquals("Primary Key added in the stock Table", run("ALTER TABLE stock ADD PRIMARY KEY (id)"));
        // qty is left out, so its default fills it; "1 0" shows the default survived.
        run("INSERT INTO stock(id) VALUES(1)");
        assertEquals("1 0", rows("stock"));
    }
}
