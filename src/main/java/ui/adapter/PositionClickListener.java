/*
 * Click listener for the two icons on TimestampListAdapter rows. It keeps the adapter, the row
 * position and a mode, and on click it calls one of the two callback methods with the position.
 */
package ui.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    /**
     * TimestampListAdapter passes 0 for the edit icon and 1 for the delete icon.
     */
    public final int mode;
    public final TimestampListAdapter owner;
    public final int position;

    public PositionClickListener(TimestampListAdapter owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    // mode 0 reports the position through onSecondAction, any other mode through onFirstAction
    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                TimestampListAdapter owner = this.owner;
                int position = this.position;
                owner.callback.onSecondAction(position);
                return;
            }
            default: {
                TimestampListAdapter owner = this.owner;
                int position = this.position;
                owner.callback.onFirstAction(position);
                return;
            }
        }
    }
}
