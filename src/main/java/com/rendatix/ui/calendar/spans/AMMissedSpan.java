/*
 * Left half of the ring in the missed color, from -100 degrees counterclockwise to 100.
 */
package com.rendatix.ui.calendar.spans;

public class AMMissedSpan extends BaseAdherenceMissedSpan {

    @Override
    protected float getStartAngle() {
        return -100f;
    }

    @Override
    protected float getSweepAngle() {
        return -160f;
    }

}
