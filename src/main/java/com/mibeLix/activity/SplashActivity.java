package com.mibeLix.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.ui.BaseActivity;
import app.ui.DeferredTask;
import app.ui.TaskRunner;

import com.mibeLix.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import permissions.PermissionHelper;

import androidx.core.content.ContextCompat;

public final class SplashActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    // the name TaskRunner and DeferredTask read
    public static final int SPLASH_DELAY = DEFAULT_VALUE;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Android 11+ needs all-files access, older versions the storage permissions
        boolean granted = true;
        // Any check result other than 0 is treated as not granted, and only the missing
        // permissions are requested.
        if (Build.VERSION.SDK_INT >= 30) {
            granted = Environment.isExternalStorageManager();
        } else {
            ArrayList<String> arrayList = new ArrayList<>();
            int check = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int check2 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            if (check != 0) {
                arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (check2 != 0) {
                arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (!arrayList.isEmpty()) {
                // Request code 1098 must match the code checked in onRequestPermissionsResult, or
                // the result is ignored here.
                PermissionHelper.requestPermissions(this, arrayList, 1098);
                granted = false;
            }
        }
        // Continues after 1000 ms only when access is already present; otherwise the flow resumes
        // in onRequestPermissionsResult.
        if (granted) {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(this), 1000);
        } else {
            // Older versions asked above; their answer under 1098 continues the start.
            if (Build.VERSION.SDK_INT < 30) {
                return;
            }
            // Reached on API 30+ when all-files access is missing, so MANAGE_EXTERNAL_STORAGE is
            // requested under 1099 as well.
            ArrayList<String> arrayList2 = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE") != 0) {
                arrayList2.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            }
            if (!arrayList2.isEmpty()) {
                PermissionHelper.requestPermissions(this, arrayList2, 1099);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Empty arrays answer a request cancelled because another one was showing (BaseActivity asks
        // again in onResume): no refusal, the shown request's answer follows.
        if (grantResults.length == 0) {
            return;
        }
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Both request codes share one outcome; any other code is left to the base class.
        if (i == 1098 || i == 1099) {
            if (PermissionHelper.handleResult(this, permissions, grantResults, "")) {
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this), 1000L);
                return;
            }
            ErrorHandler.handle(this);
        }
    }
}
