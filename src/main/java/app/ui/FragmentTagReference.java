package app.ui;

import androidx.fragment.app.Fragment;

import app.fragment.HomeFragment;

/**
 * A function reference to HomeFragment.getTag. c returns field P of its argument, and any
 * non-HomeFragment fails the cast.
 */
public final class FragmentTagReference extends ea.h_2 implements da.l_2 {
    public static final FragmentTagReference INSTANCE = new FragmentTagReference();

    public FragmentTagReference() {
        super(1, HomeFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object c(Object obj) {
        Fragment p0 = (HomeFragment) obj;
        ea.i_2.e(p0, "p0");
        return p0.P;
    }
}
