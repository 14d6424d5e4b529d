/*
 * Decorates each registered date with an AM adherence arc plus a PM missed arc, together closing
 * the ring around the day number.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMSpan;
import com.rendatix.ui.calendar.spans.PMMissedSpan;

public class AMAdherenceDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new PMMissedSpan());
        view.addSpan(new AMSpan());
    }

}
