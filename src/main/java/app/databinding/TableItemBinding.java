/*
 * Declares the abstract binding for a row with a header LinearLayout, an icon, a name TextView and
 * a nested RecyclerView. It exposes the icon, list and name as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TableItemBinding extends ViewDataBinding {
    public final ImageView ivGreen;
    public final RecyclerView rvTableItem;
    public final TextView tvTableName;

    /**
     * Parameter order is icon, header, list, name; the subclass passes slots 2, 1, 4 and 3 in that
     * order.
     */
    public TableItemBinding(Object obj, View view, int i, ImageView ivGreen2, LinearLayout llTitle, RecyclerView rvTableItem2, TextView tvTableName2) {
        super(obj, view, i);
        this.ivGreen = ivGreen2;
        this.rvTableItem = rvTableItem2;
        this.tvTableName = tvTableName2;
    }

}
