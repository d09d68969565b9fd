/*
 * Hand-written view binding for a layout whose root is the Toolbar: bind casts the root once and
 * stores it as both rootView and toolbar, so both fields name the same view.
 */
package viewbinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/toolbar_view.xml, whose root is the Toolbar itself (included by add_report).
 */
public final class ToolbarViewBinding implements ViewBinding {
    public final Toolbar rootView;
    public final Toolbar toolbar;

    public ToolbarViewBinding(Toolbar rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a Toolbar fails here with ClassCastException; a null root has already
        // been rejected above.
        Toolbar toolbar = (Toolbar) rootView;
        return new ToolbarViewBinding(toolbar, toolbar);
    }
}
