/*
 * Ad event listener that only logs the error when an ad fails to load. The closed, loaded, opened
 * and clicked events are ignored.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAdListener extends AdListener {
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Throws if the SDK passes a null error, before anything is logged.
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("MainActivity", "onAdFailedToLoad:Jonas_code1 " + adError);
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClicked() {
    }
}
