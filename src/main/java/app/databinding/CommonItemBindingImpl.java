/*
 * Turns an inflated list row into a binding that holds its text view. mapBindings fills a two-slot
 * array from the row using sViewsWithIds. The private constructor passes slot 1 on as tvItem and
 * attaches the binding to the root. The dirty flag records only whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mibeLix.R;

public class CommonItemBindingImpl extends CommonItemBinding {
    /**
     * Slot 0 is the root LinearLayout; the view with an id takes slot 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public CommonItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root at 0 and tvItem at 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private CommonItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The binding is kept under the dataBinding key of the root, where the library finds an
        // existing binding for that view.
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
        // Asks the library to run the pending bindings; executeBindings then resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    static {
        sViewsWithIds.put(R.id.tvItem, 1);
    }
}
