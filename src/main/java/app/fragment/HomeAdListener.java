/*
 * Banner ad callbacks for the home screen: a failed load writes the error to the debug log under
 * the HomeFragment tag, and the click, open, close and loaded events do nothing.
 */
package app.fragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ad listener of the banner on the home screen; logs failed loads.
 */
public final class HomeAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A null error fails fast before anything is logged.
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("HomeFragment", "onAdFailedToLoad:Jordan_code4 " + adError);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }
}
