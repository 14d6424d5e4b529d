/*
 * Decorates each registered date with both the AM and the PM adherence arcs, closing the whole
 * ring in the adherence color.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMSpan;
import com.rendatix.ui.calendar.spans.PMSpan;

public class FullAdherenceDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AMSpan());
        view.addSpan(new PMSpan());
    }

}
