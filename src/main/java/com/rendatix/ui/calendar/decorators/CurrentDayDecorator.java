/*
 * Highlights today's cell in the month calendar: it matches only the current day, sets the day
 * number in bold and applies the current-day selection drawable.
 */
package com.rendatix.ui.calendar.decorators;

import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.rendatix.App;

public class CurrentDayDecorator implements DayViewDecorator {
    private final Drawable drawable;

    public CurrentDayDecorator() {
        // The drawable is loaded once from the app context when the decorator is built, and the
        // same instance is reused for every decorated view.
        drawable = ContextCompat.getDrawable(App.appComponent.context(),
                R.drawable.calendar_current_day_selector);
    }

    @Override
    public boolean shouldDecorate(final CalendarDay day) {
        // A day that is neither before nor after a freshly built CalendarDay equals it, and a new
        // one is built on each call, so the match follows the date as it changes.
        return !day.isBefore(new CalendarDay()) && !day.isAfter(new CalendarDay());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(android.graphics.Typeface.BOLD));
        view.setSelectionDrawable(drawable);
    }
}
