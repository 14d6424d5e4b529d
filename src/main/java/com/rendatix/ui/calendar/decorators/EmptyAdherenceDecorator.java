/*
 * Decorates each registered date with both the AM and the PM missed arcs, so the whole ring is
 * drawn in the missed color.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMMissedSpan;
import com.rendatix.ui.calendar.spans.PMMissedSpan;

public class EmptyAdherenceDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AMMissedSpan());
        view.addSpan(new PMMissedSpan());
    }

}
