package app.ads;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import d4.AdProviderBase;
import d4.AdResult;

public abstract class AdHost {

    public static abstract class AdHostProvider extends AdProviderBase<AdHost> {
    }

    public abstract void onResult(AdResult adResult);

    /**
     * Callers must pass a non-null Activity to display on.
     */
    public abstract void show(@RecentlyNonNull Activity activity);
}
