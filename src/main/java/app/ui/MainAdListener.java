package app.ui;

import com.mibeLix.activity.MainActivity;

/**
 * A shared stateless instance; the callback has no effect on the app.
 */
public final class MainAdListener implements i4.c_2 {
    public static final MainAdListener INSTANCE = new MainAdListener();

    @Override
    // i4.c_2
    public final void a(i4.b_2 rewardItem) {
        int flags = MainActivity.NO_FLAGS;
    }
}
