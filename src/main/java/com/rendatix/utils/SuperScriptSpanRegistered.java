/*
 * Provides a superscript span that raises text by a quarter of the font's ascent instead of the
 * default shift. Its factory applies that span together with a 70% size span to one character of a
 * string.
 */
package com.rendatix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

public class SuperScriptSpanRegistered extends SuperscriptSpan {
    public static SpannableString getRegisteredSpanable(String string, int position) {
        SpannableString spannableString = new SpannableString(string);

        SuperScriptSpanRegistered superscriptSpan = new SuperScriptSpanRegistered();
        // position must point inside the string. Both spans cover the single character from
        // position to position + 1.
        spannableString.setSpan(superscriptSpan, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), position, position + 1, 0);

        return spannableString;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Ascent is negative, so adding a quarter of it moves the glyph up. For example, an ascent
        // of -40 gives a shift of -10.
        paint.baselineShift += (int) (paint.ascent() * 1f / 4f);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Uses the same shift as drawing, so the measured line layout matches what is drawn.
        paint.baselineShift += (int) (paint.ascent() * 1f / 4f);
    }

}
