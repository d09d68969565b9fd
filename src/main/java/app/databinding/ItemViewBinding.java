/*
 * Holds the row's icon label, title, subtitle and description text views, plus its edit and delete
 * images. Each is final and set once by the subclass that finds them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_view.xml; the row of the database, documentation and report lists.
 */
public abstract class ItemViewBinding extends ViewDataBinding {
    public final ImageView ivDelete;
    public final ImageView ivEdit;
    public final TextView tvDescription;
    public final TextView tvIcon;
    public final TextView tvSubTitle;
    public final TextView tvTitle;

    public ItemViewBinding(Object obj, View view, int i, ImageView ivDelete, ImageView ivEdit, TextView tvDescription, TextView tvIcon, TextView tvSubTitle, TextView tvTitle) {
        // Parameters are in alphabetical order; the subclass maps its slots onto them.
        super(obj, view, i);
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.tvDescription = tvDescription;
        this.tvIcon = tvIcon;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
}
