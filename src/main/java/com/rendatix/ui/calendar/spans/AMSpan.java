/*
 * Left half of the ring in the adherence color, from -100 degrees counterclockwise to 100.
 */
package com.rendatix.ui.calendar.spans;

public class AMSpan extends BaseAdherenceSpan {

    @Override
    protected float getStartAngle() {
        return -100f;
    }

    @Override
    protected float getSweepAngle() {
        return -160f;
    }

}
