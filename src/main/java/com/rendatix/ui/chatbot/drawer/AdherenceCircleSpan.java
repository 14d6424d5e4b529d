/*
 * Draws a faint, nearly closed ring behind the first line of a text span, as the track under an
 * adherence progress arc. Factory methods choose the color, stroke and radius resources for drawer
 * or timeline use, and the constructor resolves them once through the application context.
 * drawBackground reuses one Paint and one Path per span. AdherenceProgressSpan shares the start
 * angle and full sweep constants, so both rings begin and end at the same points.
 */
package com.rendatix.ui.chatbot.drawer;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.rendatix.App;

public class AdherenceCircleSpan implements LineBackgroundSpan {
    /**
     * Alpha is on a 0 to 255 scale, so the track is drawn at about a fifth of full opacity.
     */
    static final int CIRCLE_ALPHA = 50;
    /**
     * Sweep in degrees for the track ring; the progress span caps its own arc at this same value.
     */
    static final int FULL_SWEEP = 356;

    /**
     * Android measures arc angles clockwise from the 3 o'clock position, so 270 starts the ring at
     * the top.
     */
    static final int START_ANGLE = 270;

    protected final int color;
    protected final int strokeWidth;
    protected final float radius;
    protected final float cornerRadius;
    protected final float multiplier;

    final Path path = new Path();
    final Paint myPaint = new Paint();

    private AdherenceCircleSpan(int colorRes, int strokeRes, int radiusRes, float multiplier) {
        this.color = ContextCompat.getColor(App.appComponent.context(), colorRes);
        this.strokeWidth = App.appComponent.context().getResources().getDimensionPixelSize(strokeRes);
        this.radius = App.appComponent.context().getResources().getDimensionPixelSize(radiusRes);
        this.cornerRadius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.adherence_corner_radius);
        this.multiplier = multiplier;
    }

    /**
     * Both factories use a 0.7 vertical multiplier and differ only in their color, stroke and
     * radius resources.
     */
    public static AdherenceCircleSpan forDrawer() {
        return new AdherenceCircleSpan(R.color.second_white,
                R.dimen.drawer_adherence_stroke_for_drawer, R.dimen.drawer_adherence_radius_for_drawer, 0.7f);
    }

    public static AdherenceCircleSpan forTimeline() {
        return new AdherenceCircleSpan(R.color.timeline_adherence_progress_bg,
                R.dimen.timeline_adherence_stroke, R.dimen.timeline_adherence_radius, 0.7f);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top,
                               int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        if (lnum == 0) {
            // The text paint is copied and then overridden, so color, style, width, cap and alpha
            // change only on myPaint and the paint passed in is left untouched.
            myPaint.set(paint);
            myPaint.setColor(color);
            myPaint.setStyle(Paint.Style.STROKE);
            myPaint.setStrokeWidth(strokeWidth);
            myPaint.setStrokeCap(Paint.Cap.ROUND);
            myPaint.setAntiAlias(true);
            myPaint.setPathEffect(new CornerPathEffect(cornerRadius));
            myPaint.setAlpha(CIRCLE_ALPHA);

            // The centre sits at half the right edge and 0.7 of the baseline: with right = 200 and
            // baseline = 100 the ring is centred at (100, 70), and its square bounds reach radius
            // pixels each way. right / 2 is integer division, so 201 also gives 100.
            float centerX = right / 2;
            float centerY = baseline * multiplier;

            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            path.reset();
            // reset followed by arcTo with forceMoveTo true starts a fresh contour on each draw
            // instead of joining the arc to an earlier path point.
            path.arcTo(oval, START_ANGLE, FULL_SWEEP, true);

            canvas.drawPath(path, myPaint);
        }
    }
}
