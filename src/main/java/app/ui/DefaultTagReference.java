/*
 * Wraps HomeFragment.getTag as a one-argument Kotlin function object. NavigationItemListener uses
 * the string form of its shared INSTANCE as the fragment tag when a drawer title matches no case
 * and the home screen is shown.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.fragment.HomeFragment;

public final class DefaultTagReference extends FunctionReferenceImpl implements Function1 {
    public static final DefaultTagReference INSTANCE = new DefaultTagReference();

    public DefaultTagReference() {
        super(1, HomeFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object invoke(Object obj) {
        // An argument that is not a HomeFragment fails this cast with ClassCastException.
        Fragment p0 = (HomeFragment) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.getTag();
    }
}
