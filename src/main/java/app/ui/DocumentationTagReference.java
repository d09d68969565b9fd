package app.ui;

import androidx.fragment.app.Fragment;

import app.fragment.DocumentationFragment;

/**
 * A function reference to DocumentationFragment.getTag, used as the Documentation tag. c returns
 * the argument's field P.
 */
public final class DocumentationTagReference extends ea.h_2 implements da.l_2 {
    public static final DocumentationTagReference INSTANCE = new DocumentationTagReference();

    public DocumentationTagReference() {
        super(1, DocumentationFragment.class, "getTag", "getTag()Ljava/lang/String;", 0);
    }

    @Override // da.l_2
    public final Object c(Object obj) {
        Fragment p0 = (DocumentationFragment) obj;
        ea.i_2.e(p0, "p0");
        return p0.P;
    }
}
