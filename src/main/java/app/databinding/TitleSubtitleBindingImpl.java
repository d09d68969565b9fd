/*
 * Builds the title/subtitle binding from an inflated view. mapBindings fills 3 slots, and the
 * private constructor casts the root and both TextViews into TitleSubtitleBinding, clears the
 * root's tag through the rootLayout field, tags the root with itself and schedules a pass.
 * mDirtyFlags, guarded by the instance lock, is 1 while pending and 0 after executeBindings(),
 * which writes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;

public class TitleSubtitleBindingImpl extends TitleSubtitleBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 3 slots: root, tvTitle at 1 and tvSubTitle at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private TitleSubtitleBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // tvSubTitle comes before tvTitle in the arguments, so slot 2 is passed ahead of slot 1.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        // rootLayout holds slot 0, so this clears the root view's tag.
        this.rootLayout.setTag(null);
        // Makes this binding retrievable from the root view.
        view.setTag(R.id.dataBinding, this);
        // Writing 1 under the lock means hasPendingBindings() sees it rather than the -1 default.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the pass that ends in executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // Only the flag is reset; no text is set.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 report pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns to pending and requests a new pass.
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
        // Slot 0 is the root and has no entry.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvSubTitle, 2);
    }
}
