/*
 * Builds the three-text binding from an inflated view rooted in a RelativeLayout. mapBindings
 * fills 4 slots from sViewsWithIds, and the constructor casts slots 1 to 3 into ThreeTextBinding,
 * clears the root's tag and tags the root with itself. mDirtyFlags, guarded by the instance lock,
 * is set to 1 and a pass requested; executeBindings() resets it to 0 and writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;

public class ThreeTextBindingImpl extends ThreeTextBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public ThreeTextBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 slots: the root at 0 and three TextViews at 1 to 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private ThreeTextBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 (tvCancel) is passed first, matching the base parameter order.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Done after the root's tag is cleared, so the binding is reachable from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks bindings pending until executeBindings() runs.
            this.mDirtyFlags = 1;
        }
        // Schedules the pass that resets the flag.
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        synchronized (this) {
            // No TextView is updated here.
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including -1, means pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks the binding pending again and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Every variable is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never signals a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The root at slot 0 has no entry.
        sViewsWithIds.put(R.id.tvMessage, 1);
        sViewsWithIds.put(R.id.tvCancel, 2);
        sViewsWithIds.put(R.id.tvOk, 3);
    }
}
