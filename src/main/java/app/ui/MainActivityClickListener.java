/*
 * A single shared click listener; a click reads MainActivity's static flag value into a local and
 * does nothing else.
 */
package app.ui;

import android.view.View;

import com.mibeLix.activity.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public static final MainActivityClickListener INSTANCE = new MainActivityClickListener();

    @Override
    public final void onClick(View view) {
        int index = MainActivity.NO_FLAGS;
    }
}
