/*
 * Runs one of three deferred jobs, chosen by the constructor used and stored as kind together with
 * its target. Kind 0 leaves the splash screen for the main screen, kind 1 loads the next page of
 * query history or saved queries into a dialog and hides its loading view, and kind 2 sends a
 * documentation request with the stored user id and posts a finish task to the loader's handler.
 * The object holds no other state; all data it reads and changes lives on the target.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DialogQueryHistoryBinding;
import app.dialog.QueryHistoryDialog;
import app.docs.DocumentationLoader;
import app.docs.LoadFinishedTask;
import app.network.ApiResponseHandler;
import app.network.RetrofitClient;
import app.storage.LocalDbHelper;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.activity.SplashActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that does one of three jobs, picked by the constructor used: 0 splash, 1 query history
 * page, 2 documentation request, each with its own
 * setup. Each constructor ties kind to the target's type, so the casts in run() match.
 */
public final class TaskRunner implements Runnable {

    /**
     * Read only by run() and final, so an instance does the same job each time it runs.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(SplashActivity splashActivity) {
        this.kind = 0;
        this.target = splashActivity;
    }

    public TaskRunner(QueryHistoryDialog queryHistoryDialog) {
        this.kind = 1;
        this.target = queryHistoryDialog;
    }


    public TaskRunner(DocumentationLoader documentationLoader) {
        this.kind = 2;
        this.target = documentationLoader;
    }


    @Override
    public final void run() {
        // No constructor sets a kind other than 0 to 2.
        switch (this.kind) {
            case 0: {
                Activity activity = (SplashActivity) this.target;
                int splashDelay = SplashActivity.SPLASH_DELAY;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Finishing right after starting MainActivity takes the splash screen off the back
                // stack, so Back does not return to it.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            case 1: {
                QueryHistoryDialog dialog = (QueryHistoryDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Type 0 reads query history and any other value reads saved queries; both
                // branches fill queries and allQueries from the same page.
                if (dialog.type == 0) {
                    ArrayList<String> queries = dialog.queries;
                    LocalDbHelper dbHelper = dialog.dbHelper;
                    // A null dbHelper means the dialog's late-initialised property was never set,
                    // and this throws an exception naming it.
                    if (dbHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }
                    queries.addAll(dbHelper.getQueryHistory(dialog.page));
                    ArrayList<String> allQueries = dialog.allQueries;
                    LocalDbHelper dbHelperAgain = dialog.dbHelper;
                    if (dbHelperAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }
                    allQueries.addAll(dbHelperAgain.getQueryHistory(dialog.page));
                } else {
                    ArrayList<String> queries = dialog.queries;
                    LocalDbHelper dbHelper = dialog.dbHelper;
                    if (dbHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }
                    queries.addAll(dbHelper.getSavedQueries(dialog.page));
                    ArrayList<String> allQueries = dialog.allQueries;
                    LocalDbHelper dbHelperAgain = dialog.dbHelper;
                    if (dbHelperAgain == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                        throw null;
                    }
                    allQueries.addAll(dbHelperAgain.getSavedQueries(dialog.page));
                }
                // The page advances only after both lists are filled, so the next run reads the
                // following page; for example page 0 is loaded, then this makes it 1.
                dialog.page++;
                RecyclerView.Adapter queryAdapter = dialog.queryAdapter;
                if (queryAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("queryAdapter");
                    throw null;
                }
                queryAdapter.notifyDataSetChanged();
                DialogQueryHistoryBinding binding = dialog.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, hiding the loading indicator once the page is added.
                binding.loadingView.setVisibility(8);
                return;
            }
            case 2: {
                DocumentationLoader loader = (DocumentationLoader) this.target;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                HashMap<String, String> params = new HashMap<>();
                Context context = loader.context;
                Intrinsics.checkNotNullParameter(context, "context");
                params.put("user_id",
                        String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", 0)));
                RetrofitClient client = RetrofitClient.INSTANCE;
                Call<ResponseBody> apiCall = RetrofitClient.createApi().getDocumentation(params);
                Intrinsics.checkNotNullParameter(apiCall, "apiCall");
                // enqueue runs the request asynchronously; the handler is given the loader and the
                // endpoint name documentation.php.
                apiCall.enqueue(new ApiResponseHandler(loader, "documentation.php"));
                // The finish task is posted straight after enqueuing, without waiting for the
                // response.
                loader.handler.post(LoadFinishedTask.INSTANCE);
                return;
            }
        }
    }
}
