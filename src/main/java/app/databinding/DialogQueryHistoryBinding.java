/*
 * Declares the views of the query history dialog: the title, search field, list and progress bar.
 * Each is final and is passed in by the subclass that locates them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/dialog_query_history.xml; the history / saved query dialog.
 */
public abstract class DialogQueryHistoryBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final ProgressBar loadingView;
    public final RecyclerView rvList;
    public final TextView tvTitle;

    public DialogQueryHistoryBinding(Object obj, View view, int i, EditText etSearch, ProgressBar loadingView, RecyclerView rvList, TextView tvTitle) {
        // obj is the binding component and i the number of observed local fields; both pass
        // straight to ViewDataBinding.
        super(obj, view, i);
        this.etSearch = etSearch;
        this.loadingView = loadingView;
        this.rvList = rvList;
        this.tvTitle = tvTitle;
    }
}
