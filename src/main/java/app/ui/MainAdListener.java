/*
 * Ad SDK initialization listener shared through INSTANCE. On completion it only reads
 * MainActivity.NO_FLAGS into a local and otherwise does nothing.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mibeLix.activity.MainActivity;

public final class MainAdListener implements OnInitializationCompleteListener {
    public static final MainAdListener INSTANCE = new MainAdListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int flags = MainActivity.NO_FLAGS;
    }
}
