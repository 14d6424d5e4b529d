/*
 * Base class for the date-set decorators. Callers register days with addDate, the calendar asks
 * shouldDecorate for each cell, and subclasses only supply the spans in decorate.
 */
package com.rendatix.ui.calendar.decorators;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public abstract class TecDayViewDecorator implements DayViewDecorator {

    /**
     * Duplicate dates collapse in the set, so adding the same day twice has no extra effect.
     */
    private final Set<CalendarDay> dates = new HashSet<>();

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    public void addDate(LocalDate newDate) {
        // Midnight in the system zone is turned into a Date so that CalendarDay.from yields a
        // value equal to the calendar's own day for the lookup.
        dates.add(CalendarDay.from(new Date(newDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())));
    }

    @Override
    public abstract void decorate(DayViewFacade view);
}
