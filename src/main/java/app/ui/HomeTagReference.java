/*
 * Wraps HomeFragment.getTag as a one-argument Kotlin function object. NavigationItemListener uses
 * the string form of its shared INSTANCE as the fragment tag for the Home drawer item.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.fragment.HomeFragment;

public final class HomeTagReference extends FunctionReferenceImpl implements Function1 {
    public static final HomeTagReference INSTANCE = new HomeTagReference();

    public HomeTagReference() {
        super(1, HomeFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object invoke(Object obj) {
        // The cast precedes the null check, so a wrong type throws ClassCastException first.
        Fragment p0 = (HomeFragment) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.getTag();
    }
}
