/*
 * Formats day cells as the bare day of month without padding (5, not 05). The formatter uses the
 * default locale captured once when the class loads.
 */
package com.rendatix.ui.calendar.formatters;

import com.prolificinteractive.materialcalendarview.format.DateFormatDayFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TecDayFormatter extends DateFormatDayFormatter {

    private static DateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    public TecDayFormatter() {
        super(dateFormat);
    }

}
