/*
 * Applies the current-day selection drawable to every day cell the calendar shows. The drawable is
 * loaded once from the app context when the decorator is built and is then shared by all decorated
 * views.
 */
package com.rendatix.ui.calendar.decorators;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.App;

public class SelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public SelectorDecorator() {
        drawable = ContextCompat.getDrawable(App.appComponent.context(),
                R.drawable.calendar_current_day_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay date) {
        // Returning true for any date makes the calendar run decorate on each day cell, so no date
        // set is kept here.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
