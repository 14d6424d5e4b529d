/*
 * Turns horizontal flings reported by a GestureDetector into onSwipeLeft and onSwipeRight calls
 * that subclasses implement.
 */
package com.rendatix.ui.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class HorizontalSwipeListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final View mView;

    public HorizontalSwipeListener(View view) {
        mView = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // Only mainly horizontal flings count, and a vertical one returns false. Example:
            // diffX 150, diffY 40 and velocityX 300 pass both thresholds of 100, and the positive
            // diffX calls onSwipeLeft. A short or slow horizontal fling returns true without a
            // callback.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        result = onSwipeLeft();
                    } else {
                        result = onSwipeRight();
                    }
                } else {
                    result = true;
                }
            }
        } catch (Exception exception) {
            // Any exception is printed and the result stays false.
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture, so the detector goes on to report the fling.
        return true;
    }

    public abstract boolean onSwipeRight();

    public abstract boolean onSwipeLeft();

}
