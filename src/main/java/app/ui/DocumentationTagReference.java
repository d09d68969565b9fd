/*
 * Wraps DocumentationFragment.getTag as a one-argument Kotlin function object.
 * NavigationItemListener uses the string form of its shared INSTANCE as the fragment tag for the
 * Documentation drawer item.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.fragment.DocumentationFragment;

public final class DocumentationTagReference extends FunctionReferenceImpl implements Function1 {
    public static final DocumentationTagReference INSTANCE = new DocumentationTagReference();

    public DocumentationTagReference() {
        // Arity 1, owning class, member name and JVM signature describe the referenced getter.
        super(1, DocumentationFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object invoke(Object obj) {
        // The cast runs before the null check, so a wrong fragment type throws ClassCastException.
        Fragment p0 = (DocumentationFragment) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.getTag();
    }
}
