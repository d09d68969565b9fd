/*
 * Wraps SuggestionFragment.getTag as a one-argument Kotlin function object. NavigationItemListener
 * uses the string form of its shared INSTANCE as the fragment tag when the Bug Report drawer item
 * is chosen.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.fragment.SuggestionFragment;

public final class BugReportTagReference extends FunctionReferenceImpl implements Function1 {
    public static final BugReportTagReference INSTANCE = new BugReportTagReference();

    public BugReportTagReference() {
        // Arguments give arity 1, the owning class, the member name and its JVM signature.
        super(1, SuggestionFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object invoke(Object obj) {
        // The cast comes first, so an argument that is not a SuggestionFragment throws
        // ClassCastException before the null check.
        Fragment p0 = (SuggestionFragment) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.getTag();
    }
}
