/*
 * Decorates each registered date with only the PM adherence arc and leaves the AM half of the ring
 * undrawn.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.PMSpan;

public class PMAdherenceTodayDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new PMSpan());
    }

}
