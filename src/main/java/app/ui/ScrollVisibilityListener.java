/*
 * On each scroll of the nested scroll view, logs how much of the table layout is on screen. It
 * logs "No" when the table is not visible, "fully" when the visible height is at least the
 * bordered text view's layout height, and "partially" otherwise. The Rect comes from that text
 * view, and getLocalVisibleRect overwrites it with the table's visible part.
 */
package app.ui;

import android.graphics.Rect;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;

public final class ScrollVisibilityListener implements NestedScrollView.OnScrollChangeListener {
    public final InsideDatabaseActivity activity;
    public final BorderedTextView borderedTextView;
    public final Rect rect;

    public ScrollVisibilityListener(InsideDatabaseActivity insideDatabaseActivity, Rect rect2, BorderedTextView borderedTextView2) {
        this.activity = insideDatabaseActivity;
        this.rect = rect2;
        this.borderedTextView = borderedTextView2;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Nothing is logged if the activity has no view with the table id.
        if (((LinearLayout) this.activity.findViewById(R.id.llTable)) != null) {
            if (!((LinearLayout) this.activity.findViewById(R.id.llTable)).getLocalVisibleRect(this.rect)) {
                Log.i(ScrollVisibilityListener.class.getSimpleName(), "No");
            } else if (((LinearLayout) this.activity.findViewById(R.id.llTable)).getLocalVisibleRect(this.rect) && this.rect.height() >= this.borderedTextView.getLayout().getHeight()) {
                Log.i(ScrollVisibilityListener.class.getSimpleName(), "BTN APPEAR FULLY!!!");
            } else {
                Log.i(ScrollVisibilityListener.class.getSimpleName(), "BTN APPEAR PARCIALY");
            }
        }
    }
}
