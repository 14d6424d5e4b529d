/*
 * Paints characters with the red, green and blue of the given colour and its own alpha, ignoring
 * the colour's alpha.
 */
package com.rendatix.ui.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** A text colour drawn with the given alpha. */
public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {
    private final int alpha;
    private final int color;

    public MutableForegroundColorSpan(int alpha, int color) {
        this.alpha = alpha;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // For example, alpha 128 with opaque red draws half-transparent red.
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
