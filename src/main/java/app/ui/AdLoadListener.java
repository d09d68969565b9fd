/*
 * Reacts only to a failed ad load by writing the error to the debug log; closing, loading, opening
 * and clicking callbacks do nothing.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ad listener that only logs a failed load; the other callbacks are no-ops.
 */
public final class AdLoadListener extends AdListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A null error throws here through the Kotlin check, so nothing is logged for it.
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("InsideDatabaseActivity", "onAdFailedToLoad:Alex_code3 " + adError);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
