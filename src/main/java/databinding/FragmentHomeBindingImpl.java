/*
 * Concrete binding for the home layout with nothing to bind: it only tracks a dirty flag, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reports.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.mibeLix.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    /**
     * Slot 0 is the root LinearLayout; no other view is bound.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll; executeBindings drops it to
     * 0, so hasPendingBindings is true only until a binding pass has run.
     */
    public long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // sViewsWithIds has no entries, so mapBindings fills a one-slot array with the root alone.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding ties it to the root view, so a later lookup
        // on that view finds this instance.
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
}
