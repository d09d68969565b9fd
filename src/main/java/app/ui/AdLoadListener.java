package app.ui;

import android.util.Log;

import ads.AdEventListener;
import ads.AdLoadError;
import runtime.ParamChecks;

/**
 * Ad listener that only logs a failed load; the other callbacks are no-ops.
 */
public final class AdLoadListener extends AdEventListener {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(AdLoadError adError) {
        // A null error fails here, before anything is logged.
        ParamChecks.checkNotNullParameter(adError, "adError");
        // Logged at debug level under the InsideDatabaseActivity tag.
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
