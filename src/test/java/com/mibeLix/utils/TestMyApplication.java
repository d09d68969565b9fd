/*
 * Replaces the app class in Robolectric tests so that start-up finds the process lifecycle and
 * shared storage ready.
 */
package com.mibeLix.utils;

import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric uses Test&lt;ApplicationName&gt; from the same package when it exists. It does not create the
 * manifest's ContentProviders, so androidx.startup's provider (which initialises ProcessLifecycleOwner) runs
 * here before the app's onCreate, as the platform would run it. The host also has the shared storage a device has
 * (Environment.isExternalStorageManager reads its first external directory).
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.addExternalDir("storage");
        // The authority is the package name plus .androidx-startup, matching the name the startup
        // library's manifest entry gives its provider.
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
