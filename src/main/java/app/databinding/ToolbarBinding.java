/*
 * Wraps the included toolbar's root layout as a view binding without looking up any child views.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/toolbar.xml, the toolbar included by activity_main and query_fragment.
 */
public final class ToolbarBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public ToolbarBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        // A null view throws with the parameter name, and any view that is not a RelativeLayout
        // fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ToolbarBinding((RelativeLayout) rootView);
    }
}
