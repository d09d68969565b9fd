/*
 * Long-press handler for CommonListAdapter rows that forwards the captured position and the
 * holder's root view to the adapter's callback.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final CommonListAdapter.CommonHolder holder;
    public final int position;
    public final CommonListAdapter owner;

    public ItemLongClickListener(CommonListAdapter owner, int position, CommonListAdapter.CommonHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View it) {
        CommonListAdapter owner = this.owner;
        int position = this.position;
        RecyclerView.ViewHolder holder = this.holder;
        owner.callback.onItemLongClick(position, holder.itemView);
        // Returning true consumes the long press, so the view does not also fire a normal click
        // for the same gesture.
        return true;
    }
}
