/*
 * Decorates each registered date with the AM missed arc and the PM adherence arc, the mirror image
 * of AMAdherenceDecorator.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMMissedSpan;
import com.rendatix.ui.calendar.spans.PMSpan;

public class PMAdherenceDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AMMissedSpan());
        view.addSpan(new PMSpan());
    }

}
