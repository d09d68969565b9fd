/*
 * One callback for row taps; the two default methods let implementers answer to other listener
 * names while writing only onItemAction, to which both forward unchanged.
 */
package listener;

import android.view.View;

/**
 * Row tap of the app's lists: the bound position and the row view (null where none is passed).
 */
public interface OnItemActionListener {
    void onItemAction(int position, View view);

    // DispatchClickListener's name for onItemAction
    default void onItemClick(int position, View view) {
        onItemAction(position, view);
    }

    // SymbolInsertListener's name for onItemAction
    default void insertSymbol(int position, View view) {
        onItemAction(position, view);
    }
}
