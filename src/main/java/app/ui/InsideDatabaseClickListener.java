/*
 * A single shared click listener; a click copies a static index into a local variable and has no
 * other effect.
 */
package app.ui;

import android.view.View;

import com.mibeLix.activity.InsideDatabaseActivity;

public final class InsideDatabaseClickListener implements View.OnClickListener {
    public static final InsideDatabaseClickListener INSTANCE = new InsideDatabaseClickListener();

    @Override
    public final void onClick(View view) {
        int index = InsideDatabaseActivity.defaultIndex;
    }
}
