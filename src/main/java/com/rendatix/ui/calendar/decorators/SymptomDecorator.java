/*
 * Decorates each registered date with just the symptom dot, drawn where the top of the ring would
 * be.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.SymptomSpan;

public class SymptomDecorator extends TecDayViewDecorator {
    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new SymptomSpan());
    }
}
