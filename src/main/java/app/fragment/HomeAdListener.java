package app.fragment;

import android.util.Log;

/**
 * Ad listener of the banner on the home screen; logs failed loads.
 */
public final class HomeAdListener extends d4.b_2 {

    /**
     * Only load failures are logged, under the "HomeFragment" tag. The other callbacks do nothing.
     */
    @Override
    public void c(d4.j_2 adError) {
        ea.i_2.e(adError, "adError");
        Log.d("HomeFragment", "onAdFailedToLoad:Jordan_code4 " + adError);
    }

    @Override
    public void w() {
    }

    @Override
    public void g() {
    }

    @Override
    public void b() {
    }

    @Override
    public void f() {
    }
}
