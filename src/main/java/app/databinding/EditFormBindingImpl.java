/*
 * Builds the form binding from its inflated view tree. mapBindings fills a 12-slot array from
 * sViewsWithIds, toolbarBinding() wraps slot 1 in a ToolbarViewBinding, and the private
 * constructor casts the remaining slots into the base class. It then clears the root's tag,
 * attaches itself to the root and schedules a pass. mDirtyFlags, guarded by the instance lock, is
 * 1 after construction or invalidateAll() and 0 after executeBindings(), which writes to no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;

import java.util.Objects;

import viewbinding.ToolbarViewBinding;

public class EditFormBindingImpl extends EditFormBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public EditFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 12 is one past the largest slot, which is 11 for btnSubmit.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    /**
     * Static, so it can run inside the super(...) argument list before the instance exists; it
     * returns null when slot 1 is empty.
     */
    private static ToolbarViewBinding toolbarBinding(Object[] bindings) {
        ToolbarViewBinding toolbarBinding = null;
        if (bindings[1] != null) {
            View rootView = (View) bindings[1];
            Objects.requireNonNull(rootView, "rootView");
            // Throws ClassCastException if the view in slot 1 is not a Toolbar.
            Toolbar rootView2 = (Toolbar) rootView;
            // The same Toolbar is passed as both constructor arguments.
            toolbarBinding = new ToolbarViewBinding(rootView2, rootView2);
        }
        return toolbarBinding;
    }

    private EditFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order must match the base constructor, not slot order: slot 7 (etComment) comes
        // before slot 3 (etTitle) and slot 5 (etVideo).
        super(bindingComponent, view, 0, (Button) bindings[11], (EditText) bindings[7], (EditText) bindings[3], (EditText) bindings[5], (ImageView) bindings[10], (RelativeLayout) bindings[8], (RelativeLayout) bindings[6], (RelativeLayout) bindings[2], (RelativeLayout) bindings[4], toolbarBinding(bindings), (TextView) bindings[9]);
        ((LinearLayout) bindings[0]).setTag(null);

        // Done after the root LinearLayout's tag is cleared, so the binding can later be found
        // from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues a pass that the base class turns into a call to executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // Only the flag changes; no view is updated.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the initial -1 or 1, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag back to pending and queues another pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Rejects every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed field is ever reported as changed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 0, the root LinearLayout, has no entry; each slot here must match its cast in the
        // constructor, e.g. slot 10 is the ImageView passed as ivImage.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rvTitle, 2);
        sViewsWithIds.put(R.id.etTitle, 3);
        sViewsWithIds.put(R.id.rvVideo, 4);
        sViewsWithIds.put(R.id.etVideo, 5);
        sViewsWithIds.put(R.id.rvComment, 6);
        sViewsWithIds.put(R.id.etComment, 7);
        sViewsWithIds.put(R.id.rlUploadImage, 8);
        sViewsWithIds.put(R.id.tvUpload, 9);
        sViewsWithIds.put(R.id.ivImage, 10);
        sViewsWithIds.put(R.id.btnSubmit, 11);
    }
}
