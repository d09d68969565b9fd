/*
 * Drives SplashActivity under Robolectric through its storage-permission branches and checks where
 * it sends the user. Each test first fixes the permission state, either by setting the
 * all-files-access app-op or by lowering SDK_INT. It then builds the activity with setup(), which
 * takes it through create, start and resume. Delayed posts fire only when the test advances the
 * paused main looper by hand. Assertions read the shadow activity's started intents and last
 * permission request, and the latest toast.
 */
package com.mibeLix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** What the user decided in Settings' "All files access" page. */
    private static void allFilesAccess(int mode) {
        // Writes the mode into the shadow AppOpsManager under this app's uid and package name, so
        // a lookup of the manage-external-storage op for this process returns it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void withStorageAccessMainScreenOpensAfterTheDelay() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 900 ms and then another 100 ms brackets the delay: nothing may start by 900 ms,
        // and MainActivity must be started by 1000 ms, so any delay from 901 to 1000 ms passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes the intent from the shadow's queue, whereas the earlier
        // peek left it there.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStorageAccessSendsTheUserToSettingsAndLeaves() {
        // MODE_ERRORED makes all-files access count as refused, so the activity is expected to
        // request it with code 1099 instead of moving on.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1099, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The test calls the result callback itself because Robolectric records the request but
        // never answers it. A denial must show the toast, open the all-files-access settings page
        // and finish the splash.
        splash.onRequestPermissionsResult(1099, new String[] {"android.permission.MANAGE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Allow storage permission manually", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderVersionsAskForTheStoragePermissionsOnce() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 29 lacks all-files access, so the activity takes the runtime-permission path with
        // request code 1098. The finally block restores the static field, which would otherwise
        // carry over into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(1098, shadowOf(splash).getLastRequestedPermission().requestCode);
            // Asking once means no toast and no finish before the answer arrives.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
            splash.onRequestPermissionsResult(1098, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // Granting both permissions leads to the same delayed start of MainActivity, and
            // idling the full 1000 ms lets it fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
