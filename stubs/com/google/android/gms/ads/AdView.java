// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a real View (FrameLayout) so layouts can
// hold it, reading the layout attributes ads:adSize and ads:adUnitId (declared in res/values/ads_attrs.xml).
// It never fills: loadAd reports a failed load (no fill, or invalid request when the size or the unit id is
// missing) to the AdListener on the main thread, so the app's own failure path runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!"adSize".equals(name) && !"adUnitId".equals(name)) continue;
            int resId = attrs.getAttributeResourceValue(i, 0);
            String value = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            if ("adSize".equals(name)) adSize = AdSize.fromXml(value);
            else adUnitId = value;
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) throw new IllegalStateException("The ad size can only be set once on AdView.");
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing size or unit id is sent to the listener as a failed load here, whereas the
        // library's loadAd throws IllegalStateException instead.
        final LoadAdError error = adSize == null || adUnitId == null
                ? new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad size and ad unit ID must be set.", MobileAds.ERROR_DOMAIN)
                : new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only the listener is cleared, so a failure that loadAd posted before destroy reaches no
        // one.
        adListener = null;
    }
}
