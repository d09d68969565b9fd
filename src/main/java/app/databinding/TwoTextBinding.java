/*
 * Declares the abstract binding for a layout with two TextViews, an item and a sub-item, exposed
 * as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView tvItem;
    public final TextView tvSubItem;

    /**
     * Parameters arrive in field order: item first, then sub-item.
     */
    public TwoTextBinding(Object obj, View view, int i, TextView tvItem2, TextView tvSubItem2) {
        super(obj, view, i);
        this.tvItem = tvItem2;
        this.tvSubItem = tvSubItem2;
    }
}
