/*
 * A single static entry point that tells the user, opens settings where it can, and closes the
 * calling activity.
 */
package com.mibeLix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The splash's answer to refused storage access: it asks the user to allow it by hand, opens the
 * "All files access" settings page where Android needs that (API 30+), and leaves the splash.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Activity activity) {
        Toast.makeText(activity, "Allow storage permission manually", Toast.LENGTH_LONG).show();
        // API 30 is where the all-files-access settings action exists; older versions only get the
        // message.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
        // finish runs on every version, after the settings screen has been started.
        activity.finish();
    }
}
