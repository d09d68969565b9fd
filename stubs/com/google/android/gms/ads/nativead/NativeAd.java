// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (+ OnNativeAdLoadedListener).
// The ads stand-in never fills, so no instance is ever handed out.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
