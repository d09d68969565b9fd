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

import runtime.ParamChecks;

import app.ads.AdHost;

import callbacks.FullScreenCallback;

import errors.LoadError;

import java.util.Date;
import java.util.Objects;

import logging.Logger;

import ads.AdCallbackWrapper;
import ads.AdOptions;
import ads.AdService;
import ads.AdServiceBuilder;
import ads.AdsComponents;
import ads.ClientFactory;
import ads.ConfigService;
import ads.ReportOptions;
import ads.RequestConfigBuilder;
import ads.RequestConfiguration;
import ads.ServiceProvider;

/**
 * Registers itself on construction, so it tracks the current activity and receives process-wide
 * ON_START without further setup.
 */
public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the flag is shared by every instance in the process.
     */
    public static boolean isShowingAd = false;
    public final MyApplication application;
    public Activity currentActivity;
    public AdHost.AdHostProvider loadCallback;
    public AdHost appOpenAd = null;
    public long loadTime = 0;

    public AppOpenManager(MyApplication appState) {
        this.application = appState;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }
    public final void loadAd() {
        // Each call replaces the callback. A successful load overwrites appOpenAd and restamps
        // loadTime, and a failure leaves any earlier ad in place.
        loadCallback = new AdHost.AdHostProvider() {
            @Override
            public void onLoaded(Object hostInstance) {
                appOpenAd = (AdHost) hostInstance;
                loadTime = new Date().getTime();
            }

            @Override
            public void onFailed(LoadError error) {
            }
        };
        RequestConfigBuilder builder = new RequestConfigBuilder();
        builder.testDeviceIds.add("YOUR_TEST_DEVICE_ID");
        RequestConfiguration request = new RequestConfiguration(builder);
        MyApplication application = this.application;
        AdHost.AdHostProvider callback = loadCallback;
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull("YOUR_AD_UNIT_ID", "adUnitId cannot be null.");
        AdOptions adOptions = new AdOptions();

        ClientFactory factory = ClientFactory.instance;
        try {
            ConfigService configService = ConfigService.getInstance();
            ServiceProvider serviceProvider = AdsComponents.instance.serviceProvider;
            Objects.requireNonNull(serviceProvider);
            AdService adService = (AdService) new AdServiceBuilder(serviceProvider, application, configService, "YOUR_AD_UNIT_ID", adOptions, 1).create(application, false);
            ReportOptions reportOptions = new ReportOptions(1);
            // When create returns null, no request is sent and the callback never fires.
            if (adService != null) {
                adService.setReportOptions(reportOptions);
                adService.setAdCallback(new AdCallbackWrapper(callback, "YOUR_AD_UNIT_ID"));
                adService.loadAdRequest(factory.create(application, request));
            }
        } catch (RemoteException e) {
            Logger.warn("#007 Could not call remote method.", e);
        }

    }

    /**
     * Runs each time the whole process comes to the foreground. The limit 14400000 ms is 4 h ×
     * 3,600,000 ms.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // An ad is shown only if one was loaded less than four hours ago
        if (isShowingAd || appOpenAd == null || new Date().getTime() - this.loadTime >= 14400000) {
            Log.d("AppOpenManager", "Can not show ad.");
            // A new load starts whenever showing is refused, so a later start can show the result.
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenCallback callback = new FullScreenCallback(this);
            AdHost adHost = appOpenAd;
            ParamChecks.checkNotNull(adHost);
            // The callback is attached before show so it is in place when the ad appears.
            adHost.onResult(callback);
            AdHost shownAd = appOpenAd;
            ParamChecks.checkNotNull(shownAd);
            // Shown on the activity most recently started or resumed.
            shownAd.show(currentActivity);

        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
        currentActivity = null;
    }
}
