/*
 * Builds the two-text binding from an inflated view rooted in a RelativeLayout. mapBindings fills
 * 3 slots from sViewsWithIds, and the constructor casts slots 1 and 2 into TwoTextBinding, clears
 * the root's tag, tags the root with itself and requests a pass. The only pending state is
 * mDirtyFlags, read and written under the instance lock; executeBindings() sets it to 0 and
 * updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;

public class TwoTextBindingImpl extends TwoTextBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public TwoTextBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 3 slots: the root and the two TextViews.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private TwoTextBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 becomes tvItem and slot 2 becomes tvSubItem.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up from its root view.
        view.setTag(R.id.dataBinding, this);
        // Marks bindings pending until executeBindings() sets the flags back to 0.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the pass that calls executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // Nothing but the flag changes.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // -1 and 1 both mean pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks the binding pending again and queues a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never reports a field change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The root at slot 0 needs no entry.
        sViewsWithIds.put(R.id.tvItem, 1);
        sViewsWithIds.put(R.id.tvSubItem, 2);
    }
}
