/*
 * Click handler shared by several InsideDatabaseActivity controls, with the constructor's action
 * code choosing the behaviour. Code 0 exports the database to a .sql file on a background thread
 * behind a progress dialog. Code 1 opens the saved-query dialog, and code 2 stores the editor text
 * in the selected query window before adding and selecting a new empty window. Any other code
 * shows the query popup menu anchored at tvMore.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DbBackgroundTask;
import app.db.FileExportToastHandler;
import app.db.InsertStatementBuilder;
import app.dialog.QueryHistoryDialog;
import app.storage.QueryHelper;
import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.QueryWindowModel;
import ui.adapter.QueryWindowAdapter;

import java.io.File;
import java.util.ArrayList;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. Only 0, 1 and 2 pick their own branch; every other value shows the popup
     * menu.
     */
    public final int action;
    public final InsideDatabaseActivity activity;

    public ToolbarClickListener(InsideDatabaseActivity insideDatabaseActivity, int i) {
        this.action = i;
        this.activity = insideDatabaseActivity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                InsideDatabaseActivity activity = this.activity;
                int defaultIndex = InsideDatabaseActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
                drawerLayout.closeDrawer(GravityCompat.START);
                QueryHelper queryHelper = activity.dbHelper;
                Intrinsics.checkNotNull(queryHelper);
                String dbName = activity.dbName;
                String tableName = activity.tableName;
                InsertStatementBuilder exporter = new InsertStatementBuilder(activity, queryHelper, dbName, activity.timeStamp);
                // The exported file goes to the app's external Documents directory. If
                // getExternalFilesDir returns null, for example when shared storage is
                // unavailable, checkNotNull throws and no export starts.
                File externalFilesDir = exporter.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                Intrinsics.checkNotNull(externalFilesDir);
                String absolutePath = externalFilesDir.getAbsolutePath();
                File documentsDir = new File(absolutePath);
                File filesDir = exporter.context.getFilesDir();
                // Internal copy name under getFilesDir. For database shop it is shop_, then the
                // millisecond clock, then .sql.
                String internalName = exporter.dbName + "_" + System.currentTimeMillis() + ".sql";
                String internalPath = new File(filesDir, internalName).getPath();
                // Wrapped in a Ref so the handler and the task receive the same holder.
                Ref.ObjectRef<String> exportPath = new Ref.ObjectRef<>();
                String exportName = exporter.dbName;
                // The clock is read again here, so the internal and exported names can carry
                // different millisecond suffixes.
                long currentTimeMillis = System.currentTimeMillis();
                exportPath.element = documentsDir + "/" + exportName + "_" + currentTimeMillis + ".sql";
                String appName = exporter.context.getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(appName, "context.getString(R.string.app_name)");
                Ref.ObjectRef<ProgressDialog> progressDialog = new Ref.ObjectRef<>();
                // Indeterminate dialog titled with the app name. Its Ref is handed to the task
                // together with the paths.
                progressDialog.element = ProgressDialog.show(exporter.context, appName, "Please wait...", true);
                Looper mainLooper = Looper.getMainLooper();
                // Bound to the main looper, so its messages are handled on the UI thread.
                FileExportToastHandler exportHandler = new FileExportToastHandler(exporter, exportPath, mainLooper);
                DbBackgroundTask exportTask = new DbBackgroundTask(exportPath, internalPath, exporter, exportHandler, progressDialog);
                // The export work runs on a new thread, so the click returns at once.
                new Thread(exportTask).start();
                break;
            }
            case 1: {
                InsideDatabaseActivity activity = this.activity;
                int defaultIndex = InsideDatabaseActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EditQuerySetter dialogListener = new EditQuerySetter(activity);
                String queryDialogTitle = "Saved Query";
                // Passed as the dialog's type together with the Saved Query title.
                int savedQueriesType = 1;
                QueryHistoryDialog queryDialog = new QueryHistoryDialog(activity, queryDialogTitle, savedQueriesType, dialogListener);
                Dialog dialog = queryDialog.dialog;
                // dialog is read from the new QueryHistoryDialog. If it is null, the
                // uninitialized-property exception is thrown instead of showing it.
                if (dialog != null) {
                    dialog.show();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
            case 2: {
                InsideDatabaseActivity activity = this.activity;
                int defaultIndex = InsideDatabaseActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayList<QueryWindowModel> queryWindows = activity.queryWindows;
                QueryWindowAdapter queryAdapter = activity.queryAdapter;
                Intrinsics.checkNotNull(queryAdapter);
                // Saves the editor text into the selected window before switching, so that text is
                // kept. selectedPosition must be a valid index into queryWindows.
                queryWindows.get(queryAdapter.selectedPosition).setValue(((EditText) activity.findViewById(R.id.edit_query)).getText().toString());
                QueryWindowAdapter queryAdapter2 = activity.queryAdapter;
                Intrinsics.checkNotNull(queryAdapter2);
                // The new window's index equals the list size before the add. With three windows,
                // selectedPosition becomes 3 and the new model gets 3.
                queryAdapter2.selectedPosition = activity.queryWindows.size();
                ArrayList<QueryWindowModel> queryWindows2 = activity.queryWindows;
                int size = activity.queryWindows.size();
                queryWindows2.add(new QueryWindowModel(size, ""));
                ((EditText) activity.findViewById(R.id.edit_query)).getText().clear();
                RecyclerView.Adapter adapter = activity.queryAdapter;
                Intrinsics.checkNotNull(adapter);
                // A full refresh, so both the old and the new selection redraw.
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                InsideDatabaseActivity activity = this.activity;
                int defaultIndex = InsideDatabaseActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView = (TextView) activity.findViewById(R.id.tvMore);
                PopupMenu popup = new PopupMenu(activity, textView);
                // Menu items come from R.menu.query_menu, and clicks on them go to a
                // QueryMenuClickListener built for the activity.
                popup.getMenuInflater().inflate(R.menu.query_menu, popup.getMenu());
                QueryMenuClickListener menuClickListener = new QueryMenuClickListener(activity);
                popup.setOnMenuItemClickListener(menuClickListener);
                popup.show();
                break;
            }
        }
    }
}
