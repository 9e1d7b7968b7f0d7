/*
 * Clips the usual ImageView drawing to a circle centred in the view, with a radius of half the
 * shorter side: a 200×120 view gets a circle at (100, 60) with radius 60, so the strips left and
 * right of it stay blank.
 */
package com.veltebex.bjp_dms.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits the view.
 */
public class CircularImageView extends ImageView {

    /**
     * One path reused and rebuilt on every draw, so a size change is picked up without a new
     * object per frame.
     */
    private Path clipPath = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from reaching whatever the parent draws on
        // this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
