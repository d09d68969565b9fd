/*
 * Loads an app-open ad and shows it each time the whole app returns to the foreground. The
 * constructor registers the instance twice: for per-activity callbacks, which keep currentActivity
 * pointing at the last started or resumed activity, and as an observer of the process lifecycle,
 * whose ON_START event runs onStart. onStart either shows the cached ad in currentActivity or,
 * when none is usable, starts a new load. The load callback stores the ad and its load time, and
 * the next onStart reads both.
 */
package com.mibeLix.adsmob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mibeLix.utils.MyApplication;
import com.google.android.gms.common.internal.Preconditions;


import com.google.android.gms.ads.appopen.AppOpenAd;

import callbacks.FullScreenCallback;

import com.google.android.gms.ads.LoadAdError;

import java.util.Date;
import java.util.Objects;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;
import java.util.Collections;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static and public, so every instance and any other code share one flag; onStart shows
     * nothing while it is true.
     */
    public static boolean isShowingAd = false;
    public final MyApplication application;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Stays null until the first load succeeds; onStart treats null as nothing to show.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds recorded together with appOpenAd in onAdLoaded; onStart measures the ad's
     * age from it.
     */
    public long loadTime = 0;

    public AppOpenManager(MyApplication appState) {
        this.application = appState;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }
    /**
     * Each call replaces loadCallback and sends a new request. A failed load changes neither
     * appOpenAd nor loadTime, so an older ad stays cached.
     */
    public final void loadAd() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        };
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        MobileAds.setRequestConfiguration(builder.setTestDeviceIds(Collections.singletonList("YOUR_TEST_DEVICE_ID")).build());
        AdRequest request = new AdRequest.Builder().build();
        MyApplication application = this.application;
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull("YOUR_AD_UNIT_ID", "adUnitId cannot be null.");

        // The load is asynchronous and its result arrives later through loadCallback, so an ad
        // requested here can only be shown by a later onStart.
        AppOpenAd.load(application, "YOUR_AD_UNIT_ID", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // An ad is shown only if one was loaded less than four hours ago
        if (isShowingAd || appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenCallback callback = new FullScreenCallback(this);
            AppOpenAd shownAd = appOpenAd;
            shownAd.setFullScreenContentCallback(callback);
            // The ad is shown in the activity last recorded by onActivityStarted or
            // onActivityResumed; the callback created with this manager receives the full-screen
            // events.
            shownAd.show(currentActivity);

        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updated on every start, so currentActivity points at the activity that is coming to the
        // front when the process-level ON_START arrives.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This runs when any activity is destroyed, not only the current one, and the field stays
        // null until the next start or resume.
        currentActivity = null;
    }
}
