/*
 * Decorates each registered date with only the AM adherence arc and leaves the PM half of the ring
 * undrawn.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMSpan;

public class AMAdherenceTodayDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AMSpan());
    }

}
