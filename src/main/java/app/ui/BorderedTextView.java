/*
 * Text view that draws a black outline 2 pixels wide around a rectangle taken from the activity's
 * scroll views. On every draw it also installs a new scroll listener on the vertical scroll view.
 * That listener shares the same Rect object, so later scrolls overwrite the rectangle with the
 * table's visible area.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;

@SuppressLint("AppCompatCustomView")
public final class BorderedTextView extends TextView {
    public final InsideDatabaseActivity activity;

    public BorderedTextView(InsideDatabaseActivity insideDatabaseActivity) {
        super(insideDatabaseActivity);
        this.activity = insideDatabaseActivity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Each of the four calls below overwrites this rectangle, so only the last one counts: the
        // outline uses the horizontal scroll view's hit rectangle, in its parent's coordinates.
        Rect rect = new Rect();
        ((NestedScrollView) this.activity.findViewById(R.id.nestedScrollview)).getDrawingRect(rect);
        ((NestedScrollView) this.activity.findViewById(R.id.nestedScrollview)).getHitRect(rect);
        ((HorizontalScrollView) this.activity.findViewById(R.id.horizontalScrollView)).getDrawingRect(rect);
        ((HorizontalScrollView) this.activity.findViewById(R.id.horizontalScrollView)).getHitRect(rect);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // MEASURED_STATE_MASK is 0xFF000000, which serves here as opaque black.
        paint.setColor(ViewCompat.MEASURED_STATE_MASK);
        paint.setStrokeWidth(2.0f);
        ((NestedScrollView) this.activity.findViewById(R.id.nestedScrollview)).setOnScrollChangeListener(new ScrollVisibilityListener(this.activity, rect, this));
        canvas.drawRect(rect, paint);
    }
}
