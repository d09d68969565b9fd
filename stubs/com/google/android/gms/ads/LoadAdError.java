// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError: the error every load of the ads
// stand-in reports (it never fills).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
