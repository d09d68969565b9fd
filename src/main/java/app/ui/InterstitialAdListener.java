package app.ui;

import android.util.Log;

public final class InterstitialAdListener extends d4.b_2 {
    @Override
    public final void b() {
    }

    /**
     * Only this callback acts: it logs adError under the tag MainActivity. All the others do
     * nothing.
     */
    @Override
    public final void c(d4.j_2 adError) {
        ea.i_2.e(adError, "adError");
        Log.d("MainActivity", "onAdFailedToLoad:Jonas_code1 " + adError);
    }

    @Override
    public final void f() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void w() {
    }
}
