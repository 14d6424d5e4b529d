/*
 * Right half of the ring in the missed color, from -80 degrees clockwise to 80, leaving 20-degree
 * gaps at top and bottom.
 */
package com.rendatix.ui.calendar.spans;

public class PMMissedSpan extends BaseAdherenceMissedSpan {

    @Override
    protected float getStartAngle() {
        return -80f;
    }

    @Override
    protected float getSweepAngle() {
        return 160f;
    }

}
