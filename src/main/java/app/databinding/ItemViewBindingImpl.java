/*
 * Finds the row's six id views through mapBindings into a seven-slot array and hands them to the
 * abstract binding in its parameter order. It then attaches the binding to the root view.
 * invalidateAll sets the dirty flag and requests a rebind; executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mibeLix.R;

public class ItemViewBindingImpl extends ItemViewBinding {
    /**
     * Slot 0 is the root RelativeLayout; the views with ids take slots 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public ItemViewBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots: the root at 0 and the six id views at 1 to 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private ItemViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each slot is cast to its field: 2 ivDelete, 3 ivEdit, 6 tvDescription, 1 tvIcon, 5
        // tvSubTitle, 4 tvTitle. Changing a slot in the static block means changing its cast here.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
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
            // True from construction until the first executeBindings, since the flag starts at -1
            // and is then set to 1.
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
        sViewsWithIds.put(R.id.tvIcon, 1);
        sViewsWithIds.put(R.id.ivDelete, 2);
        sViewsWithIds.put(R.id.ivEdit, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubTitle, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
    }
}
