/*
 * Draws one stroked arc of a ring behind a calendar day's text in the adherence color, with the
 * angles supplied by subclasses. The color, stroke width and radius are resolved from app
 * resources at construction. Each drawBackground call borrows the text Paint, makes it a
 * round-capped stroke for drawShape, and restores its color, style and width afterwards.
 */
package com.rendatix.ui.calendar.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.rendatix.App;

public abstract class BaseAdherenceSpan implements LineBackgroundSpan {

    protected final int color;
    protected final int strokeWidth;
    protected final float radius;

    public BaseAdherenceSpan() {
        color = ContextCompat.getColor(App.appComponent.context(), R.color.greeny_blue_darker);
        strokeWidth = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.calendar_circle_thickness);
        radius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.calendar_arc_radius);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // The same Paint draws the day number after this span, so its state is saved here and put
        // back below.
        int oldColor = p.getColor();
        Paint.Style oldStyle = p.getStyle();
        float oldStroke = p.getStrokeWidth();

        // Half the line height marks the vertical center: for top 0 and bottom 48, the arc is
        // centered at 24.
        float centerY = (bottom - top) / 2f;
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        p.setStrokeCap(Paint.Cap.ROUND);

        drawShape(canvas, p, centerY);

        p.setColor(oldColor);
        p.setStyle(oldStyle);
        p.setStrokeWidth(oldStroke);
    }

    protected void drawShape(Canvas canvas, Paint p, float centerY) {
        // The integer width is halved before conversion to float, so an odd width loses its half
        // pixel.
        float centerX = canvas.getWidth() / 2;

        RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Path path = new Path();
        // The rectangle bounds a circle of radius around the center; true starts a fresh contour
        // so only the arc is stroked.
        path.arcTo(rect, getStartAngle(), getSweepAngle(), true);
        canvas.drawPath(path, p);
    }

    protected abstract float getStartAngle();

    protected abstract float getSweepAngle();

}
