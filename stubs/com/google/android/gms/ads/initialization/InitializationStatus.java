// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (what
// MobileAds.initialize hands to its listener; the project reads none of its members).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
