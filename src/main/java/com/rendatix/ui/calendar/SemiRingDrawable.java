/*
 * Draws the outline of one half of an oval in a single colour with a 6-unit stroke, sized to fill
 * the drawable's bounds. The draw method stretches the canvas twofold along the chosen axis, and
 * for the right and bottom halves shifts it back into the bounds.
 */
package com.rendatix.ui.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SemiRingDrawable extends Drawable {
    private Direction angle;
    private Paint paint;
    private int color;

    private RectF rectF;

    public SemiRingDrawable() {
        this(Color.BLUE, Direction.LEFT);
    }

    public SemiRingDrawable(int color, Direction angle) {
        this.color = color;
        this.angle = angle;

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);

        rectF = new RectF();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        // Example, bounds 0..40 wide: scaled by 2, the oval spans 0..80, so its left half fills
        // 0..40; for RIGHT, shifting by -20 scaled units moves the right half back to 0..40. The
        // stroke doubles along the stretched axis.
        if (angle == Direction.LEFT || angle == Direction.RIGHT) {
            canvas.scale(2, 1);
            if (angle == Direction.RIGHT) {
                canvas.translate(-bounds.right / 2, 0);
            }
        } else {
            canvas.scale(1, 2);
            if (angle == Direction.BOTTOM) {
                canvas.translate(0, -bounds.bottom / 2);
            }
        }

        rectF.set(bounds);
        if (angle == Direction.LEFT) {
            // With useCenter true, the radii are stroked too, closing the half along its diameter.
            // Angles run clockwise from 3 o'clock.
            canvas.drawArc(rectF, 90, 180, true, paint);
        } else if (angle == Direction.TOP) {
            canvas.drawArc(rectF, -180, 180, true, paint);
        } else if (angle == Direction.RIGHT) {
            canvas.drawArc(rectF, 270, 180, true, paint);
        } else if (angle == Direction.BOTTOM) {
            canvas.drawArc(rectF, 0, 180, true, paint);
        }
        canvas.restore();
    }

    /**
     * Left empty, so alpha set on the drawable does not reach the paint.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // no op
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public enum Direction {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
}
