/*
 * Keeps AppOpenManager's state in step with the full-screen ad's lifecycle; dismissal and failure
 * to show take the same path, so a fresh ad is requested after either.
 */
package callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.mibeLix.adsmob.AppOpenManager;

/**
 * Follows the app-open ad AppOpenManager shows: marks it showing, and once it is dismissed or cannot be
 * shown drops it and loads the next one.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public FullScreenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // isShowingAd is static, so the flag is shared by every AppOpenManager rather than held
        // per instance.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing appOpenAd first means the manager holds no used ad while loadAd fetches the
        // next one.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
