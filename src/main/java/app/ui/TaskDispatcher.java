package app.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import app.analytics.EventListener;
import app.background.BackgroundExecutors;
import app.cct.CctBackend;
import app.configcache.ConfigCache;
import app.configcache.ConfigContainer;
import app.configcache.ConfigStorage;
import app.connector.AnalyticsConnector;
import app.dialog.SelectionDialog;
import app.eventstore.DatabaseHelper;
import app.eventstore.EventStore;
import app.jsonencoding.JsonDataEncoder;
import app.logging.TransportLog;
import app.logs.LogResponse;
import app.logs.LogResponses;
import app.remoteconfig.RemoteConfig;
import app.runtime.ParamChecks;
import app.tasks.Continuation;
import app.tasks.OnCompleteListener;
import app.tasks.OnSuccessListener;
import app.tasks.SuccessContinuation;
import app.tasks.Task;

import com.mibeLix.activity.MainActivity;
import com.mibeLix.widget.RadioButtonWithTableLayout;
import com.google.firebase.abt.AbtException;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

// Shared callback; kind selects which target and behaviour is used.
public final class TaskDispatcher implements OnCompleteListener, RadioButtonWithTableLayout.OnItemClickListener, EventStore.Producer, EventListener, Continuation, OnSuccessListener, SuccessContinuation {
    /**
     * Each method casts target to the type of one kind without checking kind. Call each method
     * only on an instance built for that kind.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(MainActivity mainActivity){
        kind=0;
        target=mainActivity;
    }

    public TaskDispatcher(SelectionDialog dialog){
        kind=1;
        target=dialog;
    }

    public TaskDispatcher(CctBackend backend){
        kind=2;
        target=backend;
    }

    public TaskDispatcher(DatabaseHelper dbHelper){
        kind=3;
        target=dbHelper;
    }

    public TaskDispatcher(AnalyticsConnector connector){
        kind=4;
        target=connector;
    }

    public TaskDispatcher(CountDownLatch countDownLatch){
        kind=5;
        target=countDownLatch;
    }

    public TaskDispatcher(RemoteConfigManager remoteConfigManager){
        kind=6;
        target=remoteConfigManager;
    }

    public TaskDispatcher(com.google.firebase.remoteconfig.internal.a_2.a_3 configs){
        kind=8;
        target=configs;
    }

    public TaskDispatcher(RemoteConfig remoteConfig){
        kind=7;
        target=remoteConfig;
    }


    @Override
    public Task continueOnSuccess(Object obj) {
        // Only valid for kind 8, whose target is configs.
        com.google.firebase.remoteconfig.internal.a_2.a_3 configs = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        ConfigContainer container = (ConfigContainer) obj;
        int[] codes = com.google.firebase.remoteconfig.internal.a_2.j_3;
        return com.google.android.gms.tasks.a_2.e(configs);
    }

    /**
     * Used with kind 2. POSTs the gzipped JSON payload and maps the reply to a Response.
     */
    public Object apply(Object obj) throws IOException {
        CctBackend backend = (CctBackend) target;
        CctBackend.Request request = (CctBackend.Request) obj;
        Objects.requireNonNull(backend);
        TransportLog.logFormat("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // 30-second connect timeout; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed. 301, 302 and 307 are returned along with their Location
        // header.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.0.0"}));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.apiKey;
        // The API key header is sent only when the request carries one.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // ConnectException and UnknownHostException are IOExceptions, so their catch must stay
        // ahead of the IOException one. Connection failures map to 500, and encoding or write
        // failures map to 400.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                // Closing the gzip stream writes its trailer, and it must close before the
                // connection stream or the body is cut short.
                try {
                    ((JsonDataEncoder) backend.encoder).encode(request.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                } catch (Throwable th) {
                    // Close errors are added as suppressed, so the original failure is the one
                    // rethrown.
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gZIPOutputStream.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctBackend.Response(500, (URL) null, 0);
        } catch (EncodingException | IOException e2) {
            TransportLog.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new CctBackend.Response(400, (URL) null, 0);
        }
        // getResponseCode may still throw IOException, which propagates out of apply.
        int responseCode = httpURLConnection.getResponseCode();
        TransportLog.log("CctTransportBackend", "Status Code: " + responseCode);
        TransportLog.log("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.log("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new CctBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
        }
        // Any other non-200 code returns no URL and 0 as the third field.
        if (responseCode != 200) {
            return new CctBackend.Response(responseCode, (URL) null, 0);
        }
        CctBackend.Response response;
        try (InputStream inputStream = httpURLConnection.getInputStream()) {
            // The body is gunzipped only when the server labels it gzip; otherwise it is read as
            // is.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only nextRequestMillis is kept from the parsed body.
                response = new CctBackend.Response(responseCode, (URL) null, ((LogResponse) LogResponses.parse(new BufferedReader(new InputStreamReader(gZIPInputStream)))).nextRequestMillis);
            } catch (Throwable th5) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                }
                throw th5;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        }
        return response;
    }

    /**
     * kind 4: forwards the event unchanged to the connector's listener.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        ((AnalyticsConnector) target).listener.onEvent(str, bundle);
    }

    @Override
    public void onSuccess(Object obj) {
        // kind 6: passes the Boolean result to the manager.
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) obj);
    }

    @Override
    public Object produce() {
        // kind 3: every call asks the helper for a writable database.
        return((DatabaseHelper) target).getWritableDatabase();
    }

    @Override
    public void onComplete(Task task) {
        // kind 0: stores the FCM token in the default preferences. A failed task is only logged,
        // and nothing is stored.
        MainActivity mainActivity = (MainActivity) this.target;
        int index = MainActivity.NO_FLAGS;
        ParamChecks.checkParameter(mainActivity, "this$0");
        ParamChecks.checkParameter(task, "task");
        if (!task.isSuccessful()) {
            Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String str = (String) task.getResult();
        Log.d("MainActivity", "FCM token received");
        ParamChecks.checkExpression(str, "token");
        ParamChecks.checkParameter(mainActivity, "context");
        ParamChecks.checkParameter(str, "value");
        ParamChecks.checkParameter(mainActivity, "ctx");
        ParamChecks.checkParameter("fcm_token", "key");
        // commit writes synchronously and blocks until the preferences are saved.
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("fcm_token", str).commit();
    }

    @Override
    public Object continueWith(Task task) {
        // kind 5 releases the latch. Every other kind is handled as kind 7, which casts target to
        // RemoteConfig.
        switch(kind) {
            case 5:
                // The latch is counted down whatever the task's outcome, so waiters are released
                // even on failure.
                ExecutorService executorService = BackgroundExecutors.executor;
                ((CountDownLatch) target).countDown();
                return null;


            default:
                RemoteConfig abtExperiments = (RemoteConfig) target;
                Objects.requireNonNull(abtExperiments);
                // A failed task returns false and leaves the cached task and its file untouched.
                if (!task.isSuccessful()) {
                    return false;
                }
                ConfigCache configCache = abtExperiments.activatedConfigs;
                // The cached task is reset before the stored file is deleted. Each step holds its
                // own object's lock.
                synchronized (configCache) {
                    configCache.cachedTask = com.google.android.gms.tasks.a_2.e(null);
                }
                ConfigStorage storage = configCache.storage;
                synchronized (storage) {
                    storage.context.deleteFile(storage.fileName);
                }
                // A null result still returns true; only the experiment update is skipped.
                if (task.getResult() == null) {
                    Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                } else {
                    JSONArray jSONArray = ((ConfigContainer) task.getResult()).experiments;
                    if (abtExperiments.abtHandler != null) {
                        // Parse and update failures are logged, not thrown, so this path still
                        // returns true.
                        try {
                            abtExperiments.abtHandler.update(RemoteConfig.parseExperiments(jSONArray));
                        } catch (JSONException e) {
                            Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                        } catch (AbtException e2) {
                            Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                        }
                    }
                }
                return true;

        }

    }
}
