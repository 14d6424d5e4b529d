/*
 * Holds static date helpers. Three of them place a zoned date-time before, at or after noon by its
 * wall-clock time only, and for any value exactly one of the three is true. The fourth builds a
 * date-picker dialog fragment, sets it up with a listener, and pre-fills it with a given date or
 * today.
 */
package com.rendatix.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rendatix.ui.utils.DatePickerDialogFragment;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public abstract class DateUtils {
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ISO_DATE;

    /**
     * Only the local time of day is compared; the date and zone offset are ignored. For example,
     * 11:59:59.999 is true and 12:00:00 is false.
     */
    public static boolean isBeforeNoon(ZonedDateTime date) {
        return date.toLocalTime().isBefore(LocalTime.NOON);
    }

    public static boolean isAfterNoon(ZonedDateTime date) {
        // Strictly after noon, so 12:00:00.000000001 is true and exactly 12:00 is false.
        return LocalTime.NOON.isBefore(date.toLocalTime());
    }

    public static boolean isAtNoon(ZonedDateTime date) {
        return LocalTime.NOON.equals(date.toLocalTime());
    }

    public static DialogFragment createCbcDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener, @Nullable LocalDate currentNextCbc) {
        // A null date falls back to today in the system default zone.
        if(currentNextCbc == null) currentNextCbc = LocalDate.now();
        Bundle bundle = new Bundle();
        bundle.putInt("Year", currentNextCbc.getYear());
        // threeten months run 1–12 but Android date pickers use 0–11, so March (3) is stored as 2.
        bundle.putInt("Month", currentNextCbc.getMonthValue() - 1); // months start from 0
        bundle.putInt("Day", currentNextCbc.getDayOfMonth());
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment();
        newFragment.setListener(onDateSetListener);
        newFragment.setArguments(bundle);

        return newFragment;
    }
}
