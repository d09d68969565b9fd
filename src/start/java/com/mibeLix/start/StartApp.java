/*
 * Runs the app under Robolectric as a JUnit test launched from main. The test serves the API from
 * a local server whose URL goes into a system property, grants all-files access through AppOps,
 * sets up SplashActivity and advances the main looper past the splash delay. It then builds
 * MainActivity from the intent the splash started. After letting background work finish, it prints
 * the window's view tree and any dialog that is showing.
 */
package com.mibeLix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.activity.SplashActivity;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host (Robolectric, see README "Start"): the host's part only. It serves the API from
 * the local server replacement, grants the all-files access a user grants in Settings, launches
 * SplashActivity, lets the splash delay pass, follows the MainActivity it starts and prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        // Each failure's stack trace goes to standard error; the exit status is 0 only when the
        // test passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").setLevel(java.util.logging.Level.OFF);
        ApiServer server = ApiServer.start(0, Files.createTempDirectory("api"));
        // Set before either activity is built, so the URL is already in place when the app starts.
        System.setProperty("api.base.url", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the paused main looper's clock and runs whatever falls due, so a task
        // posted with SPLASH_DELAY runs; the extra second gives headroom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY + 1000));
        // If the splash started nothing, next is null and the following line throws, failing the
        // test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", started: " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty rounds of a 100 ms sleep and an idle give work on other threads about two
        // seconds, and each idle runs whatever that work posted back to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen:");
        print(main.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    /** Prints the text of every TextView and the size of every list not gone, labelled with its id. */
    private static void print(View view, String indent) {
        // A gone view's whole subtree is skipped; an invisible one is still walked and marked.
        if (view.getVisibility() == View.GONE) return;
        String hidden = view.getVisibility() == View.INVISIBLE ? " (hidden until opened)" : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + idName(view) + ": " + ((TextView) view).getText() + hidden);
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + idName(view) + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items" + hidden);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation deepens only below views that have an id, so wrapper layouts without
                // one do not shift their children.
                print(((ViewGroup) view).getChildAt(i), indent + (view.getId() > 0 ? "  " : ""));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noResourceId) {
            return "-";
        }
    }
}
