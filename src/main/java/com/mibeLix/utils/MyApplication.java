/*
 * When the process starts, initializes the Mobile Ads SDK with MainAdListener.INSTANCE as its
 * completion callback, then constructs an AppOpenManager with this application.
 */
package com.mibeLix.utils;

import android.app.Application;

import com.mibeLix.adsmob.AppOpenManager;

import com.google.android.gms.ads.MobileAds;

import app.ui.MainAdListener;

public class MyApplication extends Application {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, MainAdListener.INSTANCE);
        new AppOpenManager(this);
    }
}
