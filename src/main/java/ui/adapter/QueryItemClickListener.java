/*
 * Handles both click targets of a QueryWindowAdapter row. The adapter creates two instances on
 * each bind, one for the row and one for its action button. The mode decides which callback method
 * receives the position and the row's root view.
 */
package ui.adapter;

import android.view.View;

public final class QueryItemClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * Both branches pass holder.itemView, the whole row, even when the click came from the button;
     * the clicked view that onClick receives is not used.
     */
    public final QueryWindowAdapter.QueryWindowHolder holder;
    public final int position;
    public final QueryWindowAdapter owner;

    public QueryItemClickListener(QueryWindowAdapter owner, int position, QueryWindowAdapter.QueryWindowHolder holder, int mode) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;

        this.mode = mode;
    }

    // mode 0 is the whole row, any other mode the action button
    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                QueryWindowAdapter owner = this.owner;
                int index = position;
                QueryWindowAdapter.QueryWindowHolder itemHolder = holder;
                QueryWindowAdapter.QueryWindowListener listener = owner.callback;
                View itemView = itemHolder.itemView;
                listener.onItemClick(index, itemView);
                return;
            }
            default: {
                QueryWindowAdapter owner = this.owner;
                int index = position;
                QueryWindowAdapter.QueryWindowHolder itemHolder = holder;
                QueryWindowAdapter.QueryWindowListener listener = owner.callback;
                View itemView = itemHolder.itemView;
                // A click on the action button reaches the listener's onItemLongClick method.
                listener.onItemLongClick(index, itemView);
                return;
            }
        }
    }
}
