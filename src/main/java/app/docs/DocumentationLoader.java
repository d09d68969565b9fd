/*
 * Receives the answer to the documentation request as an ApiCallback, checks its status field and
 * turns the payload array into Documentation entries. Parsing happens on whatever thread delivers
 * the callback; the inserts are posted to the main-thread handler and share one LocalDbHelper that
 * is closed after the batch. Failures are only logged with the request URL, and so are answers
 * whose response field is not 1.
 */
package app.docs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.network.ApiCallback;
import app.network.NetworkUtilsKt;
import app.storage.LocalDbHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mibeLix.models.Documentation;
import com.mibeLix.models.SuccessApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches documentation.php (TaskRunner kind 2 runs the request on executor) and keeps its entries in
 * documentation_table, where the documentation list reads them; handler is the main thread's.
 */
public final class DocumentationLoader implements ApiCallback {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so requests given to it run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DocumentationLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(String response, String requestUrl) {
        SuccessApi status = NetworkUtilsKt.fromJson(SuccessApi.class, response);
        // A null status and any response value other than 1 are both logged and dropped, so
        // nothing is stored.
        if (status == null || status.getResponse() != 1) {
            Log.w("DocumentationLoader", requestUrl + " answered: " + response);
            return;
        }
        Documentation[] entries = new Gson().fromJson(
                JsonParser.parseString(response).getAsJsonObject().get("payload"), Documentation[].class);
        // Stored on the main thread, where the app's other LocalDbHelper users work.
        handler.post(() -> {
            LocalDbHelper dbHelper = new LocalDbHelper(context);
            for (Documentation entry : entries) {
                dbHelper.insertDocumentation(entry);
            }
            dbHelper.close();
        });
    }

    @Override
    public void onError(String error, String requestUrl) {
        Log.w("DocumentationLoader", requestUrl + " failed: " + error);
    }
}
