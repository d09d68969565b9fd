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
import app.tasks.SyncEventTask;
import app.tasks.TaskScheduler;
import appstate.AppStateTracker;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.activity.SplashActivity;
import httpclient.ResponsePayload;
import inject.LazyProvider;
import installations.InstallationRegistry;
import net.ApiCall;
import perf.FeatureModule;
import perf.LogTransport;
import perf.QueuedEvent;
import perf.UploadThrottle;
import perfconfig.LogSourceFlag;
import perfconfig.PerfConfig;
import perfproto.AndroidInfoProto;
import perfproto.AppInfoProto;
import perfutil.Maybe;
import perfutil.RateSpec;
import runtime.ParamChecks;
import transport.EventTransportFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that does one of six jobs, picked by the constructor used: 0 splash, 1 query history
 * page, 2 documentation request, 3 scheduler hand-off, 4 installation refresh, 5 feature module
 * setup. Each constructor ties kind to the target's type, so the casts in run() match.
 */
public final class TaskRunner implements Runnable {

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

    public TaskRunner(FeatureModule featureModule) {
        this.kind = 5;
        this.target = featureModule;
    }

    public TaskRunner(DocumentationLoader documentationLoader) {
        this.kind = 2;
        this.target = documentationLoader;
    }

    public TaskRunner(InstallationRegistry installationRegistry) {
        this.kind = 4;
        this.target = installationRegistry;
    }

    public TaskRunner(TaskScheduler taskScheduler) {
        this.kind = 3;
        this.target = taskScheduler;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 4 falls through to default, which casts target to
        // FeatureModule. Only the FeatureModule constructor sets such a value (5).
        switch (this.kind) {
            case 0: {
                Activity activity = (SplashActivity) this.target;
                int splashDelay = SplashActivity.SPLASH_DELAY;
                ParamChecks.checkNotNullParameter(activity, "this$0");
                // The main screen is started before the splash finishes, so back never returns to
                // the splash.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            case 1: {
                QueryHistoryDialog dialog = (QueryHistoryDialog) this.target;
                ParamChecks.checkNotNullParameter(dialog, "this$0");
                // Type 0 reads query history and any other type reads saved queries. Both lists
                // receive the same page, and a null dbHelper throws before anything is added.
                if (dialog.type == 0) {
                    ArrayList<String> queries = dialog.queries;
                    LocalDbHelper dbHelper = dialog.dbHelper;
                    if (dbHelper == null) {
                        ParamChecks.throwUninitialized("dbHelper");
                        throw null;
                    }
                    queries.addAll(dbHelper.getQueryHistory(dialog.page));
                    ArrayList<String> allQueries = dialog.allQueries;
                    LocalDbHelper dbHelperAgain = dialog.dbHelper;
                    if (dbHelperAgain == null) {
                        ParamChecks.throwUninitialized("dbHelper");
                        throw null;
                    }
                    allQueries.addAll(dbHelperAgain.getQueryHistory(dialog.page));
                } else {
                    ArrayList<String> queries = dialog.queries;
                    LocalDbHelper dbHelper = dialog.dbHelper;
                    if (dbHelper == null) {
                        ParamChecks.throwUninitialized("dbHelper");
                        throw null;
                    }
                    queries.addAll(dbHelper.getSavedQueries(dialog.page));
                    ArrayList<String> allQueries = dialog.allQueries;
                    LocalDbHelper dbHelperAgain = dialog.dbHelper;
                    if (dbHelperAgain == null) {
                        ParamChecks.throwUninitialized("dbHelper");
                        throw null;
                    }
                    allQueries.addAll(dbHelperAgain.getSavedQueries(dialog.page));
                }
                // The page advances only after both loads return, so the next run reads the
                // following page.
                dialog.page++;
                RecyclerView.d_2 queryAdapter = dialog.queryAdapter;
                if (queryAdapter == null) {
                    ParamChecks.throwUninitialized("queryAdapter");
                    throw null;
                }
                queryAdapter.a.b();
                DialogQueryHistoryBinding binding = dialog.binding;
                if (binding == null) {
                    ParamChecks.throwUninitialized("binding");
                    throw null;
                }
                // 8 is View.GONE, which hides the loading view once the page is in the adapter.
                binding.loadingView.setVisibility(8);
                return;
            }
            case 2: {
                DocumentationLoader loader = (DocumentationLoader) this.target;
                ParamChecks.checkNotNullParameter(loader, "this$0");
                HashMap<String, String> params = new HashMap<>();
                Context context = loader.context;
                ParamChecks.checkNotNullParameter(context, "context");
                // A missing user_id preference is sent as "0".
                params.put("user_id",
                        String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", 0)));
                RetrofitClient client = RetrofitClient.INSTANCE;
                ApiCall<ResponsePayload> apiCall = RetrofitClient.getApi().getDocumentation(params);
                ParamChecks.checkNotNullParameter(apiCall, "apiCall");
                apiCall.enqueue(new ApiResponseHandler(loader, "documentation.php"));
                // LoadFinishedTask is posted right after the call is enqueued, not from the
                // response handler.
                loader.handler.post(LoadFinishedTask.INSTANCE);
                return;
            }
            case 3: {
                TaskScheduler scheduler = (TaskScheduler) this.target;
                // The scheduler's work runs on its executor, so this runnable returns at once.
                scheduler.executor.execute(new ScheduledRunnable(scheduler));
                return;
            }
            case 4: {
                InstallationRegistry registry = (InstallationRegistry) this.target;
                Object lock = InstallationRegistry.LOCK;
                registry.refresh(false);
                return;
            }
            default: {
                FeatureModule module = (FeatureModule) this.target;
                com.google.firebase.a_2 firebaseApp = module.firebaseApp;
                firebaseApp.a();
                // Context and package name are set from the app object first, since the throttle
                // and the package info below read them.
                module.packageName = (module.context = firebaseApp.a).getPackageName();
                module.config = PerfConfig.getInstance();
                Context context = module.context;
                TimeUnit unit = TimeUnit.MINUTES;
                RateSpec rate = new RateSpec(100L, 1L, unit);
                module.throttle = new UploadThrottle(context, rate, 500L);
                module.appState = AppStateTracker.getInstance();
                Object transportLock = LogTransport.LOCK;
                LazyProvider<EventTransportFactory> transportProvider = module.transportProvider;
                PerfConfig config = module.config;
                Objects.requireNonNull(config);
                LogSourceFlag currentFlag = LogSourceFlag.instance;
                LogSourceFlag flag;
                // The flag singleton is created lazily under the class lock, so concurrent callers
                // share one instance.
                synchronized (LogSourceFlag.class) {
                    if (LogSourceFlag.instance == null) {
                        LogSourceFlag.instance = new LogSourceFlag();
                    }
                    flag = LogSourceFlag.instance;
                }
                Objects.requireNonNull(flag);
                // Log source order: a remote value that maps to a known name (also written to the
                // device cache), else stored metadata, else "FIREPERF".
                long longValue = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                Map<Long, String> logSources = LogSourceFlag.LOG_SOURCES;
                String logSource;
                if (logSources.containsKey(longValue) && (logSource = logSources.get(longValue)) != null) {
                    config.deviceCache.setValue("com.google.firebase.perf.LogSourceName", logSource);
                } else {
                    Maybe<String> storedSource = config.readMetadata(flag);
                    if (storedSource.isPresent()) {
                        logSource = storedSource.get();
                    } else {
                        logSource = "FIREPERF";
                    }
                }
                module.transport = new LogTransport(transportProvider, logSource);
                AppStateTracker appState = module.appState;
                FeatureModule instance = FeatureModule.INSTANCE;
                // This registers the shared FeatureModule.INSTANCE, not this module, through a
                // weak reference, so the listener list does not keep it reachable.
                WeakReference reference = new WeakReference<>(instance);
                synchronized (appState.listeners) {
                    appState.listeners.add(reference);
                }
                AppInfoProto.Builder infoBuilder = AppInfoProto.newBuilder();
                module.infoBuilder = infoBuilder;
                com.google.firebase.a_2 app = module.firebaseApp;
                app.a();
                String appId = app.c.b;
                // Every setter here follows a t() call on the same builder. Added fields keep that
                // order.
                infoBuilder.t();
                AppInfoProto.setAppId(infoBuilder.t, appId);
                com.google.protobuf.j_2.a_2 androidInfoBuilder = AndroidInfoProto.newBuilder();
                String packageName = module.packageName;
                androidInfoBuilder.t();
                AndroidInfoProto.setPackageName((AndroidInfoProto) androidInfoBuilder.t, packageName);
                androidInfoBuilder.t();
                AndroidInfoProto.setSdkVersion((AndroidInfoProto) androidInfoBuilder.t, "20.0.2");
                Context appContext = module.context;
                // The version name stays "" when the package lookup throws or reports null.
                String versionName = "";
                try {
                    String installedVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
                    if (installedVersion != null) {
                        versionName = installedVersion;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // the version name stays empty
                }
                androidInfoBuilder.t();
                AndroidInfoProto.setVersionName((AndroidInfoProto) androidInfoBuilder.t, versionName);
                infoBuilder.t();
                AppInfoProto.setAndroidInfo(infoBuilder.t, (AndroidInfoProto) androidInfoBuilder.r());
                // initialized is set before the drain, and events queued until then get one
                // SyncEventTask each. A null from poll, once the queue is empty, is skipped.
                module.initialized.set(true);
                while (!module.pendingEvents.isEmpty()) {
                    QueuedEvent event = module.pendingEvents.poll();
                    if (event != null) {
                        module.executor.execute(new SyncEventTask(module, event));
                    }
                }
                return;
            }
        }
    }
}
