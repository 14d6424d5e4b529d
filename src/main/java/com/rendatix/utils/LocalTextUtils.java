/*
 * Small text helpers: a blank test, first-letter capitalisation, and HTML parsing that picks the
 * Html.fromHtml overload suited to the device's API level.
 */
package com.rendatix.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Nullable;

public class LocalTextUtils {
    public static boolean isEmpty(@Nullable CharSequence text) {
        // Text made only of whitespace also counts as empty, so "  " returns true.
        return text == null || text.toString().trim().length() == 0;
    }

    public static String capitalizeFirstLetter(String source) {
        // The source needs at least one character: "" makes charAt throw. For example, "abc"
        // becomes "A" + "bc".
        return stripToFirstLetterCapitalized(source) + source.substring(1);
    }

    public static String stripToFirstLetterCapitalized(String source) {
        return String.valueOf(Character.toUpperCase(source.charAt(0)));
    }

    public static Spanned fromHtml(String source) {
        // VERSION_CODES.N is API 24. Legacy mode keeps the same parsing as the older one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }
}
