package com.rendatix.ui.chatbot.drawer;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.LineBackgroundSpan;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.rendatix.App;

public class AdherenceProgressSpan implements LineBackgroundSpan {

    /**
     * Both multipliers put the arc centre at 0.7 of the baseline, the same placement the track
     * ring uses, so the two rings overlap.
     */
    public static final float TIMELINE_CENTER_Y_MULTIPLIER = 0.7f;
    public static final float DRAWER_CENTER_Y_MULTIPLIER = 0.7f;
    final int color;
    final int strokeWidth;
    final float radius;
    final float cornerRadius;
    final float multiplier;
    final Path path = new Path();
    final Paint myPaint = new Paint();
    float sweepAngle;
    /**
     * Both stay null unless drawExtras is true, and drawBackground checks for null before using
     * either.
     */
    BitmapDrawable star, trophy;
    int adherenceValue;

    private AdherenceProgressSpan(int adherenceValue, int colorRes, int strokeRes, int radiusRes, float multiplier, boolean drawExtras) {
        this.color = ContextCompat.getColor(App.appComponent.context(), colorRes);
        this.strokeWidth = App.appComponent.context().getResources().getDimensionPixelSize(strokeRes);
        this.radius = App.appComponent.context().getResources().getDimensionPixelSize(radiusRes);
        this.cornerRadius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.adherence_corner_radius);

        this.adherenceValue = adherenceValue;
        // Called after adherenceValue is assigned, because the sweep is computed from it.
        refreshSweepAngle();
        this.multiplier = multiplier;
        if (drawExtras) {
            // The casts assume both drawables are bitmaps; any other drawable type throws
            // ClassCastException here.
            star = (BitmapDrawable) ContextCompat.getDrawable(App.appComponent.context(), R.drawable.ic_star);
            trophy = (BitmapDrawable) ContextCompat.getDrawable(App.appComponent.context(), R.drawable.ic_trophy);
        }
    }

    public static AdherenceProgressSpan forDrawer(int adherenceValue) {
        return new AdherenceProgressSpan(adherenceValue, R.color.greeny_blue,
                R.dimen.drawer_adherence_stroke_for_drawer,
                R.dimen.drawer_adherence_radius_for_drawer, DRAWER_CENTER_Y_MULTIPLIER, false);
    }

    public static AdherenceProgressSpan forTimeline(int adherenceValue) {
        return new AdherenceProgressSpan(adherenceValue, R.color.greeny_blue,
                R.dimen.timeline_adherence_stroke,
                R.dimen.timeline_adherence_radius, TIMELINE_CENTER_Y_MULTIPLIER, false);
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top,
                               int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        float centerX = right / 2;

        if (lnum == 0) {
            myPaint.set(paint);
            myPaint.setColor(color);
            myPaint.setStyle(Paint.Style.STROKE);
            myPaint.setStrokeWidth(strokeWidth);
            myPaint.setStrokeCap(Paint.Cap.ROUND);
            myPaint.setAntiAlias(true);
            myPaint.setPathEffect(new CornerPathEffect(cornerRadius));

            float centerY = baseline * multiplier;
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            path.reset();
            // Uses the same start as the track ring but runs sweepAngle degrees, so progress grows
            // clockwise from the top.
            path.arcTo(oval, AdherenceCircleSpan.START_ANGLE, sweepAngle, true);

            canvas.drawPath(path, myPaint);
        }

        if (trophy != null && lnum == 0 && adherenceValue > 75) {
            int bounds_x = (int) (centerX - (trophy.getIntrinsicWidth() / 2));
            int bounds_y = top - (trophy.getIntrinsicHeight() / 2);
            canvas.drawBitmap(trophy.getBitmap(), bounds_x, bounds_y, myPaint);
        }
        if (star != null && lnum == 1 && adherenceValue >= 50) {
            int bounds_x = (int) (centerX - (star.getIntrinsicWidth() / 2));
            int bounds_y = bottom + (star.getIntrinsicHeight() / 3);
            canvas.drawBitmap(star.getBitmap(), bounds_x, bounds_y, myPaint);
        }
    }

    /**
     * Only updates state, so the new arc appears on the next draw; a null argument throws
     * NullPointerException on unboxing.
     */
    public void setProgress(Integer progress) {
        this.adherenceValue = progress;
        refreshSweepAngle();
    }

    public Integer getProgress() {
        return adherenceValue;
    }

    /**
     * Integer arithmetic truncates: 50 gives 50 * 356 / 100 = 178 degrees, 33 gives 117, and any
     * value above 100 is held at 356.
     */
    private void refreshSweepAngle() {
        // Sweep is capped just below a full circle
        sweepAngle = Math.min(AdherenceCircleSpan.FULL_SWEEP, adherenceValue * AdherenceCircleSpan.FULL_SWEEP / 100);
    }
}
