/*
 * Click listener shared by CommonListAdapter and SettingsAdapter rows. The constructor used fixes
 * mode, and onClick uses mode to cast owner back and call that adapter's callback with the stored
 * position.
 */
package ui.adapter;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * 0 when built for a CommonListAdapter, 1 when built for a SettingsAdapter.
     */
    public final int mode;

    public final Object owner;
    public final int position;

    public DispatchClickListener(CommonListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;

        mode = 0;
    }

    public DispatchClickListener(SettingsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;

        mode = 1;
    }

    // mode tells which adapter type the owner is
    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                CommonListAdapter adapter = (CommonListAdapter) owner;
                int index = position;
                adapter.callback.onItemClick(index);
                return;
            }
            default: {
                SettingsAdapter adapter = (SettingsAdapter) owner;
                int index = position;
                // The settings callback takes a second argument, which is null here because no
                // view is forwarded.
                adapter.callback.onItemClick(index, null);
                return;
            }
        }
    }
}
