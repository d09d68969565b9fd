/*
 * Completion listener for a task that produces a string. A failed task is logged together with its
 * exception. A successful task's result is stored as fcm_token in the activity's default shared
 * preferences. The class also declares the radio-button item-click listener. onComplete ignores
 * kind and always casts target to MainActivity, so it relies on the instance built from the
 * MainActivity constructor.
 */
package app.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import app.dialog.SymbolAddDialog;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.mibeLix.activity.MainActivity;
import com.mibeLix.widget.RadioButtonWithTableLayout;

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
public final class TaskDispatcher implements OnCompleteListener<String>, RadioButtonWithTableLayout.OnItemClickListener {
    /**
     * kind is 0 when built from MainActivity and 1 when built from SymbolAddDialog; onComplete
     * never reads it.
     */
    public final int kind;
    public final Object target;

    public TaskDispatcher(MainActivity mainActivity){
        kind=0;
        target=mainActivity;
    }

    public TaskDispatcher(SymbolAddDialog dialog){
        kind=1;
        target=dialog;
    }




    @Override
    public void onComplete(Task task) {
        MainActivity mainActivity = (MainActivity) this.target;
        int index = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // On failure, any token already stored in preferences is left unchanged.
        if (!task.isSuccessful()) {
            Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String str = (String) task.getResult();
        Log.d("MainActivity", "FCM token received");
        // A successful task with a null token throws here, before anything is written.
        Intrinsics.checkNotNullExpressionValue(str, "token");
        // commit writes on the calling thread and blocks until the preferences are saved, unlike
        // apply.
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putString("fcm_token", str).commit();
    }

}
