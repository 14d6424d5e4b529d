/*
 * Builds the month title from the library's default month-and-year text, capitalizes its first
 * letter and sizes the whole string at 24.
 */
package com.rendatix.ui.calendar.formatters;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.rendatix.utils.LocalTextUtils;

public class TecTitleFormatter extends DateFormatTitleFormatter {

    @Override
    public CharSequence format(CalendarDay day) {
        String monthAndYear = super.format(day).toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(LocalTextUtils.capitalizeFirstLetter(monthAndYear));
        // The true flag makes 24 a density-independent value scaled for the screen, not raw
        // pixels, and the span covers the full title.
        builder.setSpan(new AbsoluteSizeSpan(24, true), 0, builder.length(), 0);
        return builder;
    }

}
