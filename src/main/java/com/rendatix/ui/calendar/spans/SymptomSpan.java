/*
 * Draws a small filled dot with a white outline behind a day cell's text. The dot is lifted by one
 * arc radius so that it sits on the top of the adherence ring. Its fill color and both radii are
 * read from resources at construction, and the Paint's color, style and stroke width are restored
 * after drawing.
 */
package com.rendatix.ui.calendar.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.rendatix.App;

public class SymptomSpan implements LineBackgroundSpan {

    protected final int color;
    protected final float radius;
    protected final float outerCircleRadius;

    public SymptomSpan() {
        // The default fill color is the one used by SymptomDecorator and
        // FullAdherenceSymptomDecorator.
        this(R.color.greeny_blue);
    }

    public SymptomSpan(@ColorRes int colorId) {
        color = ContextCompat.getColor(App.appComponent.context(), colorId);
        radius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.calendar_symptom_radius);
        outerCircleRadius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.calendar_arc_radius);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int oldColor = p.getColor();
        Paint.Style oldStyle = p.getStyle();
        float oldStroke = p.getStrokeWidth();

        // Fill
        if (color != 0) {
            // A resolved color of 0 skips this step, so the fill then uses whatever color the
            // Paint already holds.
            p.setColor(color);
        }
        // The horizontal center comes from the line's left and right bounds, unlike the arc spans,
        // which use the canvas width.
        int centerX = (left + right) / 2;
        // Subtracting the arc radius moves the dot to the ring's top, so a center of 30 with an
        // arc radius of 20 places it at 10.
        float centerY = (bottom - top) / 2f - outerCircleRadius;

        canvas.drawCircle(centerX, centerY, radius, p);

        // White outline
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        // The outline width of 3 is in raw pixels, not a resource dimension, and the same circle
        // is stroked over the fill.
        p.setStrokeWidth(3);
        canvas.drawCircle(centerX, centerY, radius, p);

        p.setColor(oldColor);
        p.setStyle(oldStyle);
        p.setStrokeWidth(oldStroke);
    }
}
