/*
 * Builds the row binding from an inflated view rooted in a RelativeLayout. mapBindings fills 5
 * slots from sViewsWithIds, the private constructor casts them into TableItemBinding, and it then
 * clears the root's tag and attaches itself to the root. A synchronized mDirtyFlags is set to 1
 * and a pass is requested; executeBindings() later sets it to 0 without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;

public class TableItemBindingImpl extends TableItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public TableItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 5 slots: the root plus the four mapped ids, 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private TableItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order differs from argument order, so each index must match its cast, e.g. slot 4
        // is the RecyclerView.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets the binding be found from its root view.
        view.setTag(R.id.dataBinding, this);
        // hasPendingBindings() stays true until executeBindings() clears this back to 0.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // Only the flag is reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // -1 and 1 both return true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns the binding to pending and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No variable is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No field change is reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 0, the root, is not listed; these four entries must stay in step with the casts in
        // the constructor.
        sViewsWithIds.put(R.id.llTitle, 1);
        sViewsWithIds.put(R.id.ivGreen, 2);
        sViewsWithIds.put(R.id.tvTableName, 3);
        sViewsWithIds.put(R.id.rvTableItem, 4);
    }
}
