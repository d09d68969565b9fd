/*
 * Builds the radio-form binding from an inflated view tree rooted in a ScrollView. mapBindings
 * fills 13 slots using sViewsWithIds. The private constructor casts them into RadioFormBinding,
 * clears the root's tag, tags the root with itself and schedules a pass. mDirtyFlags, guarded by
 * the instance lock, moves from 1 to 0 when executeBindings() runs and back to 1 on
 * invalidateAll(); no view is written at either step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;
import com.mibeLix.widget.RadioButtonWithTableLayout;

public class RadioFormBindingImpl extends RadioFormBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    public RadioFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 13 slots, 0 to 12, where 12 is the remove ImageView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private RadioFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor, not slot order: slot 8 (etSecond) is second, and
        // slot 2 (rgSpace) follows the RadioGroup in slot 4.
        super(bindingComponent, view, 0, (EditText) bindings[1], (EditText) bindings[8], (LinearLayout) bindings[3], (ImageView) bindings[12], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioButton) bindings[7], (RadioGroup) bindings[4], (RadioButtonWithTableLayout) bindings[2], (RelativeLayout) bindings[10], (TextView) bindings[9], (TextView) bindings[11]);
        ((ScrollView) bindings[0]).setTag(null);
        // Attaches this binding to the root after the ScrollView's tag is cleared.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks bindings pending; executeBindings() clears it to 0.
            this.mDirtyFlags = 1;
        }
        // Queues a pass that reaches executeBindings() through the base class.
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // No view is touched; only the flag changes.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 counts as pending, just as 1 does.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Re-marks bindings as pending and queues another pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Accepts no variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Reports no field change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slot 0 is the root ScrollView and needs no entry; slots 5 to 7 are the three
        // RadioButtons.
        sViewsWithIds.put(R.id.etFirst, 1);
        sViewsWithIds.put(R.id.rgSpace, 2);
        sViewsWithIds.put(R.id.llMoreOption, 3);
        sViewsWithIds.put(R.id.rgCursor, 4);
        sViewsWithIds.put(R.id.rg1_bt1, 5);
        sViewsWithIds.put(R.id.rg1_bt2, 6);
        sViewsWithIds.put(R.id.rg1_bt3, 7);
        sViewsWithIds.put(R.id.etSecond, 8);
        sViewsWithIds.put(R.id.tvMoreOption, 9);
        sViewsWithIds.put(R.id.rlSubmit, 10);
        sViewsWithIds.put(R.id.tvSubmit, 11);
        sViewsWithIds.put(R.id.remove, 12);
    }
}
