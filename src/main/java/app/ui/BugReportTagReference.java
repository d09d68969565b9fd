package app.ui;

import androidx.fragment.app.Fragment;

import app.fragment.SuggestionFragment;

/**
 * A function reference to SuggestionFragment.getTag, used as the Bug Report tag. c returns field
 * P.
 */
public final class BugReportTagReference extends ea.h_2 implements da.l_2 {
    public static final BugReportTagReference INSTANCE = new BugReportTagReference();

    public BugReportTagReference() {
        super(1, SuggestionFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object c(Object obj) {
        Fragment p0 = (SuggestionFragment) obj;
        ea.i_2.e(p0, "p0");
        return p0.P;
    }
}
