/*
 * Row data built by two factories. A dose row pairs a MedicationSchedule with today's date at the
 * reminder time. A lab-test row has no medication and holds a start-of-day time or none. The
 * package-visible isWeekend and mutable ongoingRequest flags are read directly by the adapter and
 * the activity.
 */
package com.rendatix.ui.reminders;

import androidx.annotation.Nullable;

import com.rendatix.model.MedicationSchedule;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

/** A row of the reminders screen: a dose reminder time, or the next lab-test date. */
public class ReminderDisplayable {
    private final MedicationSchedule medication;
    private final String title;
    private final LocalDateTime displayedLocalTime;
    /**
     * Selects the weekend or weekdays label in the adapter and is passed back along with a newly
     * picked time; it is false for lab-test rows.
     */
    final boolean isWeekend;
    /**
     * While true, the adapter shows the row's busy indicator.
     */
    boolean ongoingRequest;

    private ReminderDisplayable(MedicationSchedule medication, String title, LocalDateTime displayedLocalTime, boolean isWeekend) {
        this.medication = medication;
        this.title = title;
        this.displayedLocalTime = displayedLocalTime;
        this.isWeekend = isWeekend;
    }

    public static ReminderDisplayable createFromMedication(MedicationSchedule schedule, String title, LocalTime time, boolean isWeekend) {
        // The adapter and time picker read only the hour and minute, so today's date just fills
        // out the LocalDateTime. For example, 08:30 becomes today at 08:30.
        return new ReminderDisplayable(schedule, title, LocalDate.now().atTime(time), isWeekend);
    }

    public static ReminderDisplayable createFromCbc(String title, @Nullable LocalDate nextCbcDate) {
        // A missing lab-test date stays null and is shown as a dash; a given date becomes its
        // midnight.
        return new ReminderDisplayable(null, title, nextCbcDate == null ? null : nextCbcDate.atStartOfDay(), false);
    }

    /** Null for the lab-test row. */
    @Nullable
    public MedicationSchedule medication() {
        return medication;
    }

    public String title() {
        return title;
    }

    @Nullable
    public LocalDateTime displayedLocalTime() {
        return displayedLocalTime;
    }
}
