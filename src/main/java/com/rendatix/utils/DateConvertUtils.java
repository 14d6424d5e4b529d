/*
 * Static conversions that all read ZoneId.systemDefault() at call time, so the same Date can map
 * to a different local day after the device zone changes.
 */
package com.rendatix.utils;

import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/** Conversions between java.util dates and ThreeTen dates, in the device's zone. */
public final class DateConvertUtils {
    private DateConvertUtils() {
    }

    public static LocalDate asLocalDate(Date date) {
        // For example, an instant just after midnight UTC becomes the previous day in a zone west
        // of UTC.
        return asZonedDateTimeDefaultZone(date).toLocalDate();
    }

    public static Date asDate(LocalDate localDate) {
        // The result is the first instant of that day in the device zone, which is usually
        // midnight.
        return DateTimeUtils.toDate(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static ZonedDateTime asZonedDateTimeDefaultZone(Date date) {
        return ZonedDateTime.ofInstant(DateTimeUtils.toInstant(date), ZoneId.systemDefault());
    }

    /** The local day of the instant, as yyyy-MM-dd. */
    public static String getDateIso8601(long epochMillis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
                .format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /** java.util.Calendar's SUNDAY (1) to SATURDAY (7) as a DayOfWeek. */
    public static DayOfWeek fromJava7ToJava8DayOfWeek(int calendarDayOfWeek) {
        // Calendar numbers Sunday 1 to Saturday 7, while DayOfWeek numbers Monday 1 to Sunday 7.
        // So MONDAY (2) becomes DayOfWeek.of(1), MONDAY, and Sunday needs its own case.
        return calendarDayOfWeek == Calendar.SUNDAY ? DayOfWeek.SUNDAY : DayOfWeek.of(calendarDayOfWeek - 1);
    }
}
