/*
 * Right half of the ring in the adherence color, from -80 degrees clockwise to 80.
 */
package com.rendatix.ui.calendar.spans;

public class PMSpan extends BaseAdherenceSpan {

    @Override
    protected float getStartAngle() {
        return -80F;
    }

    @Override
    protected float getSweepAngle() {
        return 160F;
    }

}
