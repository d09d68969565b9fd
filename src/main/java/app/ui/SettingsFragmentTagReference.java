/*
 * Wraps SettingFragment.getTag as a one-argument Kotlin function object. invoke casts its argument
 * to SettingFragment, rejects null and returns that fragment's tag, which is null when none was
 * set.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.fragment.SettingFragment;

public final class SettingsFragmentTagReference extends FunctionReferenceImpl implements Function1 {
    public static final SettingsFragmentTagReference INSTANCE = new SettingsFragmentTagReference();

    public SettingsFragmentTagReference() {
        // Arity 1, owning class, member name and JVM signature describe the referenced getter.
        super(1, SettingFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object invoke(Object obj) {
        // A non-SettingFragment argument throws ClassCastException before the null check.
        Fragment p0 = (SettingFragment) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return p0.getTag();
    }
}
