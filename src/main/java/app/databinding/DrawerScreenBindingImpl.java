/*
 * Builds the DrawerLayout-rooted binding from an inflated view. The public constructor has
 * mapBindings fill a 14-slot array using sViewsWithIds. The private constructor casts each slot
 * into the base constructor, clears the tags of the two slots that have no id entry, attaches
 * itself to the root and schedules a first pass. Its own mutable state is mDirtyFlags, read and
 * written under the instance lock, where nonzero means pending and 0 means done. executeBindings()
 * writes to no view, so a pass only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.widget.CircleImageView;
import com.google.android.gms.ads.AdView;

public class DrawerScreenBindingImpl extends DrawerScreenBinding {
    /**
     * Static and shared by every instance; mapBindings reads it to place each view that has an id
     * into its slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 and is overwritten with 1 in the constructor; any nonzero value reads as
     * pending.
     */
    public long mDirtyFlags = -1L;

    public DrawerScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Length 14 is one past the highest slot, which is 13 for adView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }

    private DrawerScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the slot given in sViewsWithIds, e.g. slot 5 is the CardView and
        // slot 12 the RecyclerView; slot 2 is wrapped by ToolbarBinding.bind, or passed as null
        // when that view is missing.
        super(bindingComponent, view, 0, (AdView) bindings[13], (CardView) bindings[5], (DrawerLayout) bindings[0], (FrameLayout) bindings[3], (ImageView) bindings[7], (CircleImageView) bindings[9], (LinearLayout) bindings[6], (RelativeLayout) bindings[4], (RelativeLayout) bindings[8], (RecyclerView) bindings[12], bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null, (TextView) bindings[11], (TextView) bindings[10]);
        // Slots 0 and 1 have no id entry; their tags are reset to null once mapping is done.
        this.drawerLayout.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        // Lets this binding be looked up from its root view later.
        view.setTag(R.id.dataBinding, this);
        // Pending flag is set to 1 after both tags are written and before requestRebind() is called.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a pending-bindings pass, which the base class routes to executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending; only 0 means bound.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks bindings pending again and schedules a pass, which once more just sets the flag to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, so no variable is ever stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Reports no change for any field, so nothing re-marks the bindings dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fragment, 3);
        sViewsWithIds.put(R.id.rlDrawer, 4);
        sViewsWithIds.put(R.id.cvGoogle, 5);
        sViewsWithIds.put(R.id.llGoogle, 6);
        sViewsWithIds.put(R.id.ivGoogle, 7);
        sViewsWithIds.put(R.id.rlProfile, 8);
        sViewsWithIds.put(R.id.ivProfile, 9);
        sViewsWithIds.put(R.id.tvName, 10);
        sViewsWithIds.put(R.id.tvEmail, 11);
        sViewsWithIds.put(R.id.rvDrawerList, 12);
        sViewsWithIds.put(R.id.adView, 13);
    }
}
