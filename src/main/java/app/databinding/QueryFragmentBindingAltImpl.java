/*
 * Binds the DrawerLayout-rooted query layout from its inflated views. mapBindings fills a 27-slot
 * array keyed by sViewsWithIds, and the private constructor casts those slots into the base class.
 * It then clears the tags on the root and on slot 1, binds the included view in slot 2, tags the
 * root with itself and marks a pass pending. Its own mutable state is mDirtyFlags, read and
 * written under the instance lock. executeBindings() only zeroes that flag, setVariable() and
 * onFieldChange() accept nothing, and so a rebind leaves every view as inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.google.android.gms.ads.AdView;

public class QueryFragmentBindingAltImpl extends QueryFragmentBinding {
    /**
     * Static table shared across instances; mapBindings uses it to choose each view's slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1 start value is replaced with 1 before the constructor returns.
     */
    public long mDirtyFlags = -1L;

    public QueryFragmentBindingAltImpl(DataBindingComponent bindingComponent, View view) {
        // 27 slots, numbered 0 to 26, where 26 is the adView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, null, sViewsWithIds));
    }

    private QueryFragmentBindingAltImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts follow sViewsWithIds: slot 14 (ad_frame) becomes adFrame and slot 0 becomes
        // drawerLayout; the other 23 views go only to the base constructor.
        super(bindingComponent, view, 0, (FrameLayout) bindings[14], (AdView) bindings[26], (DrawerLayout) bindings[0], (EditText) bindings[5], (HorizontalScrollView) bindings[10], (ImageView) bindings[4], (ImageView) bindings[19], (ImageView) bindings[23], (LinearLayout) bindings[18], (LinearLayout) bindings[13], (LinearLayout) bindings[12], (RecyclerView) bindings[25], (NestedScrollView) bindings[11], (Button) bindings[16], (TextView) bindings[9], (RelativeLayout) bindings[20], (RecyclerView) bindings[3], (RecyclerView) bindings[6], (Spinner) bindings[22], (CheckBox) bindings[15], (TextView) bindings[24], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[21], (TextView) bindings[17]);
        // Slots 0 and 1 have no id entry; their tags are reset after mapping.
        this.drawerLayout.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Binds the included layout, if present
        if (bindings[2] != null) {
            ToolbarBinding.bind((View) bindings[2]);
        }
        // Stores this binding on the root so it can be retrieved from that view.
        view.setTag(R.id.dataBinding, this);
        // Written under the same lock hasPendingBindings() reads with, so the pending value 1 replaces the -1
        // default visibly.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues a pass that the base class sends to executeBindings().
        requestRebind();
    }

    // Clears the pending-binding flags
    @Override
    public void executeBindings() {
        // No view is written; the only effect is that hasPendingBindings() now returns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // Tells whether bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for -1 as well as 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag to pending and queues a pass, which again ends by zeroing it.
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
     * No field change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Slots 0 to 2 have no entry here; the constructor treats them as the root, a LinearLayout
        // and the included toolbar view.
        sViewsWithIds.put(R.id.rvQuery, 3);
        sViewsWithIds.put(R.id.ivAddQuery, 4);
        sViewsWithIds.put(R.id.edit_query, 5);
        sViewsWithIds.put(R.id.rvSymbol, 6);
        sViewsWithIds.put(R.id.tvAddSymbol, 7);
        sViewsWithIds.put(R.id.tvMore, 8);
        sViewsWithIds.put(R.id.result, 9);
        sViewsWithIds.put(R.id.horizontalScrollView, 10);
        sViewsWithIds.put(R.id.nestedScrollview, 11);
        sViewsWithIds.put(R.id.llTable, 12);
        sViewsWithIds.put(R.id.llNativeAds, 13);
        sViewsWithIds.put(R.id.ad_frame, 14);
        sViewsWithIds.put(R.id.start_muted_checkbox, 15);
        sViewsWithIds.put(R.id.refresh_button, 16);
        sViewsWithIds.put(R.id.videostatus_text, 17);
        sViewsWithIds.put(R.id.llDrawerLayout, 18);
        sViewsWithIds.put(R.id.ivDbIcon, 19);
        sViewsWithIds.put(R.id.rlDb, 20);
        sViewsWithIds.put(R.id.tvName, 21);
        sViewsWithIds.put(R.id.spDb, 22);
        sViewsWithIds.put(R.id.ivExport, 23);
        sViewsWithIds.put(R.id.tables, 24);
        sViewsWithIds.put(R.id.lvTables, 25);
        sViewsWithIds.put(R.id.adView, 26);
    }
}
