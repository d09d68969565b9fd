/*
 * Holds the one text view of a list row, set once by the subclass constructor that finds it in the
 * inflated row.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/common_item_layout.xml; one row of CommonListAdapter.
 */
public abstract class CommonItemBinding extends ViewDataBinding {
    public final TextView tvItem;

    public CommonItemBinding(Object obj, View view, int i, TextView tvItem) {
        super(obj, view, i);
        this.tvItem = tvItem;
    }
}
