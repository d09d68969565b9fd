/*
 * Checks when AppOpenManager loads and shows an app-open ad. onStart stands for the app coming to
 * the foreground, and onActivityResumed sets the activity the ad is shown on. Tests plant an ad
 * and its load time directly in the manager's fields. A new load shows up as loadCallback becoming
 * a new object. The static isShowingAd flag outlives each manager, so it is reset after every
 * test.
 */
package com.mibeLix.adsmob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mibeLix.utils.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /** An ad as a filled load would hand over; the ads stand-in itself never fills. */
    static final class ShownAd extends AppOpenAd {
        FullScreenContentCallback callback;
        Activity shownOn;

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void show(Activity activity) {
            shownOn = activity;
            // Firing the showed callback from show itself lets the test see isShowingAd set as
            // soon as onStart returns.
            callback.onAdShowedFullScreenContent();
        }
    }

    private final AppOpenManager manager = new AppOpenManager((MyApplication) RuntimeEnvironment.getApplication());

    @After
    public void reset() {
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void foregroundWithoutAdLoadsOneAndTheNoFillLeavesNothingToShow() {
        manager.onStart();
        AppOpenAd.AppOpenAdLoadCallback firstLoad = manager.loadCallback;
        assertNotNull(firstLoad);
        // Running queued main-looper work delivers the unfilled load. After it no ad is held, so
        // the next onStart must start another load.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);
        manager.onStart();
        assertNotSame(firstLoad, manager.loadCallback);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void loadedAdIsShownOnTheCurrentActivityAndReplacedAfterDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.onActivityResumed(activity);
        ShownAd ad = new ShownAd();
        manager.appOpenAd = ad;
        manager.loadTime = new Date().getTime();
        manager.onStart();
        assertSame(activity, ad.shownOn);
        assertTrue(AppOpenManager.isShowingAd);
        // A second foreground while the ad is up must neither reload nor replace it.
        manager.onStart();
        assertSame(ad, manager.appOpenAd);

        ad.callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.loadCallback);
    }

    @Test
    public void adOlderThanFourHoursIsNotShown() {
        ShownAd ad = new ShownAd();
        manager.appOpenAd = ad;
        // Moving the load time back 14,400,000 ms (4 × 3,600,000) makes the ad at least four hours
        // old when onStart checks it. It must therefore be dropped for a fresh load rather than
        // shown.
        manager.loadTime = new Date().getTime() - 4 * 3600_000L;
        manager.onStart();
        assertNull(ad.shownOn);
        assertNotNull(manager.loadCallback);
    }
}
