/*
 * Decorates each registered date with the full AM and PM adherence ring, plus the symptom dot that
 * SymptomSpan draws on the top of that ring.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.ui.calendar.spans.AMSpan;
import com.rendatix.ui.calendar.spans.PMSpan;
import com.rendatix.ui.calendar.spans.SymptomSpan;

public class FullAdherenceSymptomDecorator extends TecDayViewDecorator {

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new PMSpan());
        view.addSpan(new AMSpan());
        view.addSpan(new SymptomSpan());
    }

}
