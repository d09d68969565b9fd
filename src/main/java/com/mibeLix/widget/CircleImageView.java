/*
 * Clips the ImageView's normal drawing to a circle: onSizeChanged rebuilds a circular path on
 * every resize, and onDraw sets that path as a clip around the ImageView's own drawing.
 */
package com.mibeLix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle its bounds hold, for the round profile picture in the drawer.
 */
public class CircleImageView extends ImageView {
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Reset drops the circle from the previous size; without it addCircle would add a second
        // circle to the path.
        circle.reset();
        // For a 200×120 view the circle sits at (100, 60) with radius 60, so the shorter side
        // decides and the image is cut off at both wider ends.
        circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
