/*
 * Produces the weekday column headers as short, locale-dependent day names with periods removed
 * and upper-cased.
 */
package com.rendatix.ui.calendar.formatters;

import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter;
import com.rendatix.utils.DateConvertUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class TecWeekdayFormatter implements WeekDayFormatter {

    private static final DateTimeFormatter DATE_TIME_FORMATTER;
    private static final String FORMAT = "E";

    static {
        DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(FORMAT);
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        // Today's date is moved to the requested weekday and formatted with pattern E, so a short
        // name such as "lun." becomes "LUN".
        return LocalDate.now().with(DateConvertUtils.fromJava7ToJava8DayOfWeek(dayOfWeek))
                .format(DATE_TIME_FORMATTER)
                .replace(".", "")
                .toUpperCase();
    }
}
