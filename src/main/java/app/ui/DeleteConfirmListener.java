/*
 * Runs when a two-button confirmation dialog is accepted and passes the stored activity and
 * position to the activity's static window-removal method.
 */
package app.ui;

import app.dialog.TwoButtonDialog;
import com.mibeLix.activity.InsideDatabaseActivity;

/**
 * On confirm, removes the query window at the captured position.
 */
public final class DeleteConfirmListener implements TwoButtonDialog.Listener {

    public final InsideDatabaseActivity activity;
    /**
     * Index of the window to remove, fixed when the long press opened the dialog.
     */
    public final int position;

    public DeleteConfirmListener(InsideDatabaseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        InsideDatabaseActivity.removeQueryWindow(activity, position);
    }
}
