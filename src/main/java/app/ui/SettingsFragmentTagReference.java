package app.ui;

import androidx.fragment.app.Fragment;

import app.fragment.SettingFragment;

/**
 * A function reference to SettingFragment.getTag, the same as SettingsTagReference. c returns
 * field P, and a non-SettingFragment fails the cast.
 */
public final class SettingsFragmentTagReference extends ea.h_2 implements da.l_2 {
    public static final SettingsFragmentTagReference INSTANCE = new SettingsFragmentTagReference();

    public SettingsFragmentTagReference() {
        super(1, SettingFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object c(Object obj) {
        Fragment p0 = (SettingFragment) obj;
        ea.i_2.e(p0, "p0");
        return p0.P;
    }
}
