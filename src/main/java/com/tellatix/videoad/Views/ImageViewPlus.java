/*
 * Rounds the corners by clipping the whole draw pass, background included, to a rounded rectangle
 * the size of the view. setround converts dp to pixels, and a radius of 0 or less skips the clip
 * entirely.
 */
package com.tellatix.videoad.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (background and image).
 */
public class ImageViewPlus extends ImageView {
    private float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param round corner radius in dp
     */
    public void setround(int round) {
        // Example: round 8 at density 2.0 gives a 16 px radius.
        radius = round * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius <= 0) {
            super.draw(canvas);
            return;
        }
        // save and restoreToCount keep the clip from affecting whatever the parent draws after
        // this view.
        int saved = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
