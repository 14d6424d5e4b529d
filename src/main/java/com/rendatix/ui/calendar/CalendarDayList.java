/*
 * List of one day's calendar entries, doses and symptoms mixed, that picks a calendar day
 * decorator from the doses it holds. getDecorator checks in a fixed order. Two or more doses give
 * full adherence. Otherwise the first dose's time picks the AM or PM decorator, with a separate
 * today variant when the first entry is dated today. A list with no dose gets the empty decorator.
 */
package com.rendatix.ui.calendar;

import com.rendatix.model.Dose;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.Symptom;
import com.rendatix.ui.calendar.decorators.AMAdherenceDecorator;
import com.rendatix.ui.calendar.decorators.AMAdherenceTodayDecorator;
import com.rendatix.ui.calendar.decorators.EmptyAdherenceDecorator;
import com.rendatix.ui.calendar.decorators.FullAdherenceDecorator;
import com.rendatix.ui.calendar.decorators.PMAdherenceDecorator;
import com.rendatix.ui.calendar.decorators.PMAdherenceTodayDecorator;
import com.rendatix.ui.calendar.decorators.TecDayViewDecorator;
import com.rendatix.utils.DateUtils;

import java.util.ArrayList;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

class CalendarDayList extends ArrayList<ICalendarDisplayable> {

    boolean hasFullAdherence() {
        int numDoses = 0;
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof Dose) {
                numDoses++;
                if (numDoses >= 2) return true;
            }
        }
        return false;
    }

    boolean hasAMAdherence() {
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof Dose) {
                ZonedDateTime dosageTime = get(i).happenedAt();
                // Only the first Dose is examined, and a dose exactly at noon counts as AM here.
                return DateUtils.isBeforeNoon(dosageTime) || DateUtils.isAtNoon(dosageTime);
            }
        }
        return false;
    }

    boolean isToday() {
        // Checks the first entry whatever its type, so a symptom logged today makes the day count
        // as today.
        return size() > 0 && get(0).happenedAt().toLocalDate().isEqual(LocalDate.now());
    }

    boolean hasPMAdherence() {
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof Dose) {
                return DateUtils.isAfterNoon(get(i).happenedAt());
            }
        }
        return false;
    }

    boolean hasSymptom() {
        for (int i = 0; i < size(); i++) {
            if (get(i) instanceof Symptom) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: with [Symptom logged today, one Dose that DateUtils.isBeforeNoon accepts], full
     * adherence fails because there is only one dose. The AM check passes and the first entry is
     * today, so the result is AMAdherenceTodayDecorator.
     */
    public TecDayViewDecorator getDecorator() {
        if (hasFullAdherence()) {
            return new FullAdherenceDecorator();
        }
        else if (hasAMAdherence()) {
            if (isToday()) {
                return new AMAdherenceTodayDecorator();
            }
            else {
                return new AMAdherenceDecorator();
            }
        }
        else if (hasPMAdherence()) {
            if (isToday()) {
                return new PMAdherenceTodayDecorator();
            }
            else {
                return new PMAdherenceDecorator();
            }
        }
        else {
            return new EmptyAdherenceDecorator();
        }
    }
}
