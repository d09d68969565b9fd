/*
 * Abstract contract for a full-screen ad that takes a FullScreenContentCallback for display events
 * and shows over an Activity; AdHostProvider is its load callback.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AdHost {

    public static abstract class AdHostProvider extends AdLoadCallback<AdHost> {
    }

    public abstract void onResult(FullScreenContentCallback adResult);

    public abstract void show(@NonNull Activity activity);
}
