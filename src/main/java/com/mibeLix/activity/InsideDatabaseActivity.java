/*
 * Drives the SQL screen for one database through a shared QueryHelper. onCreate records the open
 * database, builds the query-window, symbol and table-list adapters over lists this class owns,
 * and gives each toolbar button to QueryButtonListener or ToolbarClickListener with a kind number.
 * Statements reach executeQuery, executeUpdate or the ALTER handlers. Long work runs on plain
 * threads whose main-looper handlers call back through the implemented listener interfaces, and
 * every such callback ends in report, which shows the message and re-reads the table list. A
 * banner and a native ad are loaded here, the native one refreshed by RefreshTimer until onDestroy
 * cancels it.
 */
package com.mibeLix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mibeLix.R;
import com.mibeLix.models.QueryWindowModel;
import com.mibeLix.models.SymbolModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.databinding.QueryFragmentBinding;
import app.db.ColumnEditTask;
import app.db.ExportTask;
import app.db.FileExportHandler;
import app.db.FileExportTask;
import app.db.ImportTask;
import app.db.SingleResultTask;
import app.db.MigrationHandler;
import app.db.SqlBatchTask;
import app.db.TableAlterTask;
import app.db.TableJsonBuilder;
import app.db.TableMigration;
import app.db.TableMigrator;
import app.db.TaskHandler;
import app.dialog.QueryBottomSheet;
import app.storage.LocalDbHelper;
import app.storage.QueryHelper;
import app.ui.AdLoadListener;
import app.ui.BaseActivity;
import app.ui.CsvImportCallback;
import app.ui.InsideDatabaseClickListener;
import app.ui.QueryButtonListener;
import app.ui.QueryWindowListener;
import app.ui.RefreshTimer;
import app.ui.SymbolInsertListener;
import app.ui.ToolbarClickListener;
import app.ui.VideoAdCallback;
import kotlin.jvm.internal.Ref;
import ui.adapter.CommonListAdapter;
import ui.adapter.DatabaseSpinnerAdapter;
import ui.adapter.QueryWindowAdapter;
import ui.adapter.SymbolAdapter;
import ui.adapter.TableStructureAdapter;

/**
 * The screen of one database, opened with the extras DATABASE_NAME and TIMESTAMP (the folder
 * AndroidDatabase/"name timestamp"): the SQL editor with its query windows and symbol bar, the
 * result table, and in the drawer the databases, the tables and a table's structure.
 */
public final class InsideDatabaseActivity extends BaseActivity implements TableJsonBuilder.ResultCallback,
        TableMigrator.ResultListener, SqlBatchTask.Listener, app.db.DatabaseTask.ResultListener, ImportTask.ImportListener,
        SingleResultTask.Listener, ExportTask.ExportListener, ColumnEditTask.Listener, FileExportTask.Listener, TableMigration.Listener,
        CommonListAdapter.CommonItemListener {
    public static int defaultIndex;
    /** Native ad refresh period in ms (RefreshTimer). */
    public static int AD_INTERVAL = 10000;

    /**
     * Together with timeStamp this names the database folder; the spinner matches its entries
     * against dbName + " " + timeStamp.
     */
    public String dbName;
    public String timeStamp;
    /** The table whose structure the drawer shows. */
    public String tableName = "";
    /**
     * The same list the drawer's tableAdapter draws, so loadTables refills it in place and only
     * needs notifyDataSetChanged.
     */
    public final ArrayList<String> tableNames = new ArrayList<>();
    public QueryHelper dbHelper;
    public LocalDbHelper localDbHelper;
    /** The last SELECT's rows, exported by "Export CSV". */
    public Cursor cursor;
    /**
     * Whatever this holds when executeQuery's handler gets its message is what goes into llTable.
     */
    public TableLayout resultTable;
    public QueryBottomSheet pendingLoader;
    /**
     * Never left empty: onCreate adds the first window and removeQueryWindow adds a fresh one when
     * the last is removed; each window's pos equals its index.
     */
    public final ArrayList<QueryWindowModel> queryWindows = new ArrayList<>();
    public QueryWindowAdapter queryAdapter;
    public final ArrayList<SymbolModel> symbolList = new ArrayList<>();
    /** SymbolAddListener's name for symbolList: the same list. */
    public final ArrayList<SymbolModel> symbols = symbolList;
    public SymbolAdapter symbolAdapter;
    public CountDownTimer countDownTimer;
    public QueryFragmentBinding binding;
    public CommonListAdapter tableAdapter;
    public NativeAd nativeAd;
    /**
     * Registered as a field initializer, so it happens during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CsvImportCallback(this, 0));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.query_fragment);
        dbName = getIntent().getStringExtra("DATABASE_NAME");
        timeStamp = getIntent().getStringExtra("TIMESTAMP");
        // The adapters and app.util.FileUtils find a table's side file <open_database>_<table>.json.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("open_database", dbName).apply();
        dbHelper = new QueryHelper(this, dbName, 1);
        localDbHelper = new LocalDbHelper(this);

        // The editor always has a window to belong to; pos 0 matches its index.
        queryWindows.add(new QueryWindowModel(0, ""));
        queryAdapter = new QueryWindowAdapter(this, queryWindows, new QueryWindowListener(this));
        RecyclerView rvQuery = findViewById(R.id.rvQuery);
        rvQuery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuery.setAdapter(queryAdapter);

        // The symbol list is filled before its adapter is made, so the first draw already shows
        // every entry.
        loadSymbols();
        symbolAdapter = new SymbolAdapter(this, symbolList, new SymbolInsertListener(this));
        RecyclerView rvSymbol = findViewById(R.id.rvSymbol);
        rvSymbol.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSymbol.setAdapter(symbolAdapter);

        // tableAdapter must exist before loadTables runs, since loadTables ends with
        // tableAdapter.notifyDataSetChanged().
        tableAdapter = new CommonListAdapter(this, tableNames, this);
        RecyclerView lvTables = findViewById(R.id.lvTables);
        lvTables.setLayoutManager(new LinearLayoutManager(this));
        loadTables();
        showTableList();
        // Tapping the header after a table's structure was shown puts the table list back.
        findViewById(R.id.tables).setOnClickListener(v -> showTableList());
        ((TextView) findViewById(R.id.tvName)).setText(dbName);
        setUpDatabaseSpinner();

        // The second argument of each listener picks which action that instance performs, so every
        // button gets its own kind.
        findViewById(R.id.llDrawerLayout).setOnClickListener(InsideDatabaseClickListener.INSTANCE);
        findViewById(R.id.ivMenu).setOnClickListener(new QueryButtonListener(this, 1));
        findViewById(R.id.refresh_button).setOnClickListener(new QueryButtonListener(this, 0));
        findViewById(R.id.ivRun).setOnClickListener(new QueryButtonListener(this, 2));
        findViewById(R.id.ivHistory).setOnClickListener(new QueryButtonListener(this, 3));
        findViewById(R.id.tvAddSymbol).setOnClickListener(new QueryButtonListener(this, 4));
        findViewById(R.id.ivExport).setOnClickListener(new ToolbarClickListener(this, 0));
        findViewById(R.id.ivSaved).setOnClickListener(new ToolbarClickListener(this, 1));
        findViewById(R.id.ivAddQuery).setOnClickListener(new ToolbarClickListener(this, 2));
        findViewById(R.id.tvMore).setOnClickListener(new ToolbarClickListener(this, 3));

        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new AdLoadListener());
        adView.loadAd(new AdRequest.Builder().build());
        loadNativeAd();
        // Kept in a field so onDestroy can cancel it and stop further ad refreshes.
        countDownTimer = new RefreshTimer(this);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelled first, so no timer tick calls into the activity while it is being torn down.
        countDownTimer.cancel();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        dbHelper.close();
        super.onDestroy();
    }

    /** Reads the symbol bar's entries from the local symbol_table. */
    private void loadSymbols() {
        symbolList.clear();
        // getColumnIndexOrThrow fails on a missing column; try-with-resources still closes the
        // cursor in that case.
        try (Cursor c = localDbHelper.getReadableDatabase().rawQuery("SELECT * FROM symbol_table ORDER BY created_at", null)) {
            while (c.moveToNext()) {
                symbolList.add(new SymbolModel(c.getString(c.getColumnIndexOrThrow("first_symbol")),
                        c.getString(c.getColumnIndexOrThrow("spacing_symbol")), c.getInt(c.getColumnIndexOrThrow("more")),
                        c.getString(c.getColumnIndexOrThrow("second_symbol")), c.getString(c.getColumnIndexOrThrow("cursor_need")),
                        c.getString(c.getColumnIndexOrThrow("created_at")), c.getString(c.getColumnIndexOrThrow("updated_at"))));
            }
        }
    }

    /** Reads the database's table names into tableNames. */
    public void loadTables() {
        tableNames.clear();
        // android_metadata and sqlite_sequence are bookkeeping tables that Android and SQLite
        // create themselves, so only the user's tables are listed, sorted by name.
        try (Cursor c = dbHelper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", null)) {
            while (c.moveToNext()) {
                tableNames.add(c.getString(0));
            }
        }
        tableAdapter.notifyDataSetChanged();
    }

    /** QueryButtonListener's name for showToast. */
    public void showMessage(String msg) {
        showToast(msg);
    }

    /** The drawer lists the tables. */
    public void showTableList() {
        ((TextView) findViewById(R.id.tables)).setText("Tables (" + tableNames.size() + ")");
        ((RecyclerView) findViewById(R.id.lvTables)).setAdapter(tableAdapter);
    }

    /** The drawer shows one table's columns and constraints; tapping "tables" goes back. */
    @Override
    public void onItemClick(int position) {
        // The structure view gets the lower-case name, matching the way hasSideFile builds
        // side-file names.
        tableName = tableNames.get(position);
        ((TextView) findViewById(R.id.tables)).setText("< " + tableName);
        ((RecyclerView) findViewById(R.id.lvTables)).setAdapter(new TableStructureAdapter(this, tableName.toLowerCase(Locale.ROOT)));
    }

    @Override
    public void onItemLongClick(int position, View itemView) {
    }

    // The spinner lists every database; choosing another one opens its screen in place of this one.
    private void setUpDatabaseSpinner() {
        ArrayList<String> databases = new ArrayList<>();
        // list() gives null when the folder is missing, which leaves the spinner empty.
        String[] names = new File(getFilesDir(), "AndroidDatabase").list();
        if (names != null) {
            databases.addAll(Arrays.asList(names));
            Collections.sort(databases);
        }
        Spinner spDb = findViewById(R.id.spDb);
        spDb.setAdapter(new DatabaseSpinnerAdapter(this, databases));
        // If the current folder is not found, indexOf's -1 becomes position 0.
        spDb.setSelection(Math.max(0, databases.indexOf(dbName + " " + timeStamp)), false);
        spDb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String entry = databases.get(position);
                // A selection event for the current database, as a spinner can send after its
                // first layout, is ignored so the screen does not reopen itself.
                if (entry.equals(dbName + " " + timeStamp)) {
                    return;
                }
                // The entry is split at its first space: "shop 1712" gives DATABASE_NAME "shop"
                // and TIMESTAMP "1712"; an entry without a space gets an empty TIMESTAMP.
                int space = entry.indexOf(' ');
                startActivity(new Intent(InsideDatabaseActivity.this, InsideDatabaseActivity.class)
                        .putExtra("DATABASE_NAME", space < 0 ? entry : entry.substring(0, space))
                        .putExtra("TIMESTAMP", space < 0 ? "" : entry.substring(space + 1)));
                // This screen is finished after starting the new one, so back does not return to
                // the previous database.
                finish();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Runs a statement that returns no rows; an error is shown in the result view. */
    public boolean executeUpdate(String sql) {
        try {
            // The result is execute's own return value; the callback only puts an error into the
            // result view when success is false, and an IOException is shown the same way and
            // gives false.
            return dbHelper.execute(sql, (error, success) -> {
                if (!success) {
                    showResultText("Error : " + error);
                }
            });
        } catch (IOException e) {
            showResultText("Error : " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs a SELECT; its rows become the result table (app.ui.DatabaseTask builds it off the UI
     * thread). An error is shown in the result view and gives false.
     */
    public boolean executeQuery(String sql) {
        // rows.element is read as soon as rawQuery returns, so only a cursor handed to the
        // callback by then is used; otherwise the method gives false.
        Ref.ObjectRef<Cursor> rows = new Ref.ObjectRef<>();
        dbHelper.rawQuery(sql, (c, error, success) -> {
            if (success) {
                try {
                    // An Android cursor runs its SQL only when first read, so getCount makes
                    // errors show up here, where the cursor is closed and the message shown.
                    c.getCount();
                    rows.element = c;
                } catch (RuntimeException e) {
                    c.close();
                    showResultText("Error : " + e.getMessage());
                }
            } else {
                showResultText("Error : " + error);
            }
        });
        if (rows.element == null) {
            return false;
        }
        cursor = rows.element;
        Ref.ObjectRef<ProgressDialog> progress = new Ref.ObjectRef<>();
        progress.element = ProgressDialog.show(this, getString(R.string.app_name), "Please wait...", true);
        // Bound to the main looper, so the view changes in handleMessage run on the UI thread even
        // when the message is sent from another thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                LinearLayout llTable = findViewById(R.id.llTable);
                // A view can have only one parent, so the previous result is removed before
                // resultTable is added.
                llTable.removeAllViews();
                llTable.addView(resultTable);
                findViewById(R.id.horizontalScrollView).setVisibility(View.VISIBLE);
                findViewById(R.id.result).setVisibility(View.GONE);
                findViewById(R.id.llNativeAds).setVisibility(View.GONE);
            }
        };
        new Thread(new app.ui.DatabaseTask(this, cursor, handler, progress)).start();
        return true;
    }

    // Shows text in the result view in place of the result table.
    private void showResultText(String text) {
        // The reverse of executeQuery's handler: the table area is hidden, and the text and the
        // native ad are shown.
        findViewById(R.id.horizontalScrollView).setVisibility(View.GONE);
        findViewById(R.id.llNativeAds).setVisibility(View.VISIBLE);
        TextView result = findViewById(R.id.result);
        result.setVisibility(View.VISIBLE);
        result.setText(text);
    }

    // The outcome of a statement's follow-up task: the message, and the table list read again.
    private void report(String message) {
        showResultText(message);
        // The table list is read again because the statement behind the message may have created,
        // dropped or renamed a table.
        loadTables();
        showTableList();
    }

    /**
     * ALTER TABLE t RENAME TO u: SQLite renames the table, then app.ui.DatabaseTask (kind 5) moves
     * its folder and side file. ALTER TABLE t RENAME COLUMN a TO b: TableAlterTask (type 1)
     * rebuilds the table from its side file with the column renamed.
     */
    public void handleAlterStatement(ArrayList<String> parts, String s) {
        // parts is the statement split into words: "ALTER TABLE t RENAME TO u" has 6 with "TO" at
        // index 4; "ALTER TABLE t RENAME COLUMN a TO b" has 8 with "COLUMN" at 4 and "TO" at 6.
        if (parts.size() == 6 && parts.get(4).equalsIgnoreCase("to")) {
            // Files are moved only after SQLite has accepted the rename.
            if (executeUpdate(s)) {
                FileExportTask task = new FileExportTask(this, dbName, timeStamp, this);
                Ref.ObjectRef<ProgressDialog> progress = new Ref.ObjectRef<>();
                progress.element = ProgressDialog.show(this, getString(R.string.app_name), "Please wait...", true);
                new Thread(new app.ui.DatabaseTask(parts, task, new FileExportHandler(task, Looper.getMainLooper()), progress)).start();
            }
        } else if (parts.size() == 8 && parts.get(4).equalsIgnoreCase("column") && parts.get(6).equalsIgnoreCase("to")) {
            // parts.get(2) is the table's current name, whose side file the rebuild reads.
            if (hasSideFile(parts.get(2))) {
                TableMigration migration = new TableMigration(this, dbName, timeStamp, parts, dbHelper, this);
                new Thread(new TableAlterTask(migration, true, new MigrationHandler(migration, Looper.getMainLooper()), progressRef())).start();
            }
        } else {
            // Every other ALTER shape gets the same syntax message, and the table list is
            // refreshed as for any outcome.
            report("You have an error in your SQLite syntax;");
        }
    }

    /** ALTER TABLE t DROP COLUMN c: TableAlterTask (type 0) rebuilds the table without c. */
    public void dropColumn(ArrayList<String> parts, String s) {
        // For "ALTER TABLE t DROP COLUMN c", parts.get(2) is t.
        if (hasSideFile(parts.get(2))) {
            ColumnEditTask task = new ColumnEditTask(this, dbName, timeStamp, this);
            // These fields are set before the thread starts, and Thread.start makes them visible
            // to the worker.
            task.splitInput = parts;
            task.executor = dbHelper;
            new Thread(new TableAlterTask(task, true, new TaskHandler(task, Looper.getMainLooper()), progressRef())).start();
        }
    }

    // The rebuilds read the table's side file <db>_<table>.json; a table without one is reported.
    private boolean hasSideFile(String table) {
        // getFileStreamPath resolves inside the app's files directory; database shop and table
        // Users give shop_users.json, since the table name is lower-cased.
        if (getFileStreamPath(dbName + "_" + table.toLowerCase(Locale.ROOT) + ".json").exists()) {
            return true;
        }
        report("Error : Table " + table + " does not exist");
        return false;
    }

    // The progress dialog TableAlterTask dismisses when it is done.
    private Ref.ObjectRef<Object> progressRef() {
        // ProgressDialog.show both creates and shows the dialog, so it is already on screen when
        // the task starts.
        Ref.ObjectRef<Object> progress = new Ref.ObjectRef<>();
        progress.element = ProgressDialog.show(this, getString(R.string.app_name), "Please wait...", true);
        return progress;
    }

    /** RefreshTimer's name for loadNativeAd. */
    public void refreshAd() {
        loadNativeAd();
    }

    /** Loads a native ad into ad_frame (also every AD_INTERVAL ms through RefreshTimer). */
    public void loadNativeAd() {
        Button refresh = findViewById(R.id.refresh_button);
        TextView videoStatus = findViewById(R.id.videostatus_text);
        // The refresh button stays disabled until the ad arrives or fails, so it cannot start a
        // second load meanwhile.
        refresh.setEnabled(false);
        // The video options below read the muted checkbox each time a load starts, so a change
        // applies from the next refresh.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.ADMOB_NATIVE_ADS))
                .forNativeAd(ad -> {
                    // An ad can arrive after the activity is gone; it is destroyed at once instead
                    // of being shown.
                    if (isDestroyed()) {
                        ad.destroy();
                        return;
                    }
                    // The ad being replaced is destroyed first, since each NativeAd holds
                    // resources until destroy is called.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    NativeAdView adView = new NativeAdView(this);
                    TextView headline = new TextView(this);
                    headline.setText(ad.getHeadline());
                    adView.addView(headline);
                    // The headline view is registered before setNativeAd, which is the order
                    // NativeAdView expects for its asset views.
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(ad);
                    FrameLayout frame = findViewById(R.id.ad_frame);
                    frame.removeAllViews();
                    frame.addView(adView);
                    refresh.setEnabled(true);
                    // getMediaContent can be null, so it is checked before asking about video.
                    if (ad.getMediaContent() != null && ad.getMediaContent().hasVideoContent()) {
                        videoStatus.setText("Video status: Ad contains a video asset.");
                        ad.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoAdCallback(this));
                    } else {
                        videoStatus.setText("Video status: Ad does not contain a video asset.");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(((CheckBox) findViewById(R.id.start_muted_checkbox)).isChecked()).build()).build())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        refresh.setEnabled(true);
                        videoStatus.setText("Failed to load native ad: " + loadAdError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // This runs right after the request is made while the callbacks come later, so their
        // status text replaces this empty one.
        videoStatus.setText("");
    }

    /** Removes query window position; the editor shows the window that is then selected. */
    public static void removeQueryWindow(InsideDatabaseActivity activity, int position) {
        ArrayList<QueryWindowModel> windows = activity.queryWindows;
        // Example: windows 0,1,2 with 2 selected; removing 1 renumbers the rest to 0,1 and
        // selected becomes 1, the same window, so the editor is left alone.
        int selected = activity.queryAdapter.selectedPosition;
        windows.remove(position);
        if (windows.isEmpty()) {
            windows.add(new QueryWindowModel(0, ""));
        }
        for (int i = 0; i < windows.size(); i++) {
            windows.get(i).setPos(i);
        }
        if (position < selected) {
            selected--;
        }
        // Removing the selected window moves the selection to the window that took its place, or
        // to the new last one: with 0,1 and 1 selected, removing 1 selects 0 and loads its text
        // into the editor. Removing the only window leaves a fresh empty one selected.
        if (position == selected) {
            selected = Math.min(position, windows.size() - 1);
            ((EditText) activity.findViewById(R.id.edit_query)).setText(windows.get(selected).getValue());
        }
        activity.queryAdapter.selectedPosition = selected;
        activity.queryAdapter.notifyDataSetChanged();
    }

    /**
     * Every completion callback below, success or failure from any of the implemented task
     * interfaces, goes to report, so each outcome is shown and the table list re-read the same
     * way.
     */
    @Override
    public void onSuccess(String message) {
        report(message);
    }

    @Override
    public void onFailure(String message) {
        report(message);
    }

    @Override
    public void onSuccess8(String message) {
        report(message);
    }

    @Override
    public void onFailure4(String message) {
        report(message);
    }

    @Override
    public void onSuccess2(String result) {
        report(result);
    }

    @Override
    public void onError(String error) {
        report(error);
    }

    @Override
    public void onSuccess4(String result) {
        report(result);
    }

    @Override
    public void onError3(String error) {
        report(error);
    }

    @Override
    public void onComplete(String message) {
        report(message);
    }

    @Override
    public void onSuccess3(String result) {
        report(result);
    }

    @Override
    public void onError2(String error) {
        report(error);
    }

    @Override
    public void onSuccess5(String message) {
        report(message);
    }

    @Override
    public void onFailure2(String message) {
        report(message);
    }

    @Override
    public void onSuccess7(String message) {
        report(message);
    }

    @Override
    public void onFailure3(String message) {
        report(message);
    }

    @Override
    public void onSuccess6(String message) {
        report(message);
    }

    @Override
    public void onError4(String error) {
        report(error);
    }
}
