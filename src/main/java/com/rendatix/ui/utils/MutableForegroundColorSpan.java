package com.rendatix.ui.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/** A text colour with an alpha that can be changed while the span is shown. */
public class MutableForegroundColorSpan extends CharacterStyle implements UpdateAppearance {
    private int alpha;
    private int color;

    public MutableForegroundColorSpan(int alpha, int color) {
        this.alpha = alpha;
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
