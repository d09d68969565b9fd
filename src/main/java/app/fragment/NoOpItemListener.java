/*
 * Implements the item-listener interface so that a click does nothing and an item action is routed
 * to that empty click handler.
 */
package app.fragment;

import android.view.View;

import listener.OnItemActionListener;

public final class NoOpItemListener implements OnItemActionListener {
    @Override
    public void onItemClick(int position, View view) {
    }

    @Override
    public void onItemAction(int position, View view) {
        onItemClick(position, view);
    }
}
