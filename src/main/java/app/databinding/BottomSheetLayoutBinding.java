/*
 * Declares the view references of the table pick sheet. The subclass finds these views in the
 * inflated layout and passes them through the constructor, which sets each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/bottom_sheet_layout.xml; the table pick sheet of QueryBottomSheet.
 */
public abstract class BottomSheetLayoutBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final RecyclerView rvList;
    public final TextView tvTitle;

    public BottomSheetLayoutBinding(Object obj, View view, int i, EditText etSearch, RecyclerView rvList, TextView tvTitle) {
        // obj and i pass to ViewDataBinding unchanged; i is its count of observed local fields.
        super(obj, view, i);
        this.etSearch = etSearch;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }
}
