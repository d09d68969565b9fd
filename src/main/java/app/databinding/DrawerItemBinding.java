/*
 * Declares the icon and title views of a drawer row. The subclass finds them in the inflated
 * layout and passes them in once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/drawer_item.xml; one navigation drawer row.
 */
public abstract class DrawerItemBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;

    public DrawerItemBinding(Object obj, View view, int i, ImageView ivIcon, TextView tvTitle) {
        super(obj, view, i);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }
}
