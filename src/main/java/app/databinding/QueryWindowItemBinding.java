/*
 * Declares a query tab's views: the query text, the action image and the container layout. The
 * subclass constructor sets each of them once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/query_window_item.xml; one query-window tab.
 */
public abstract class QueryWindowItemBinding extends ViewDataBinding {
    public final ImageView btnAction;
    /**
     * The subclass sets this from slot 0, so it is the row's root layout itself.
     */
    public final LinearLayout llContainer;
    public final TextView tvQuery;

    public QueryWindowItemBinding(Object obj, View view, int i, ImageView btnAction, LinearLayout llContainer, TextView tvQuery) {
        super(obj, view, i);
        this.btnAction = btnAction;
        this.llContainer = llContainer;
        this.tvQuery = tvQuery;
    }
}
