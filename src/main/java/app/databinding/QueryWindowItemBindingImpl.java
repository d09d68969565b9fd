/*
 * Binds a query tab. mapBindings fills a three-slot array from the inflated view, and the private
 * constructor passes the root and the two id views to the abstract binding. The binding then
 * attaches itself to the root. The dirty flag records only whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mibeLix.R;

public class QueryWindowItemBindingImpl extends QueryWindowItemBinding {
    /**
     * Slot 0 is the root LinearLayout; the views with ids take slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public QueryWindowItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private QueryWindowItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // llContainer takes slot 0, the root itself, since it has no entry in sViewsWithIds;
        // tvQuery is slot 1 and btnAction slot 2.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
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
            // Any nonzero value counts as pending; 1 is the only value set here.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports it unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.tvQuery, 1);
        sViewsWithIds.put(R.id.btnAction, 2);
    }
}
