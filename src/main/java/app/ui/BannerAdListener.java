/*
 * Only the failed-load event is overridden; every other banner event keeps the handling inherited
 * from AdListener.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Listener of the main screen's banner; logs a failed load under the MainActivity tag.
 */
public final class BannerAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("MainActivity", "onAdFailedToLoad: " + adError);
    }
}
