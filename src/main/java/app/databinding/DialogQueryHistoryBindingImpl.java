/*
 * Finds the dialog's title, search field, list and progress bar, passes them to the abstract
 * binding, and attaches the binding to the root view. mapBindings fills a five-slot array from
 * sViewsWithIds, and the private constructor casts the slots into fields. The dirty flag tracks
 * whether a rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;

public class DialogQueryHistoryBindingImpl extends DialogQueryHistoryBinding {
    /**
     * Slot 0 is the root RelativeLayout; the views with ids take slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 is nonzero, so a rebind counts as pending from construction until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public DialogQueryHistoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 and the four id views at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private DialogQueryHistoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are picked in the abstract constructor's order, so loadingView comes second yet is
        // slot 4. Moving an id in the static block means changing its cast here.
        super(bindingComponent, view, 0, (EditText) bindings[2], (ProgressBar) bindings[4], (RecyclerView) bindings[3], (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Nothing to bind: the layout has no variables or expressions, so only the flags are cleared
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.rvList, 3);
        sViewsWithIds.put(R.id.loadingView, 4);
    }
}
