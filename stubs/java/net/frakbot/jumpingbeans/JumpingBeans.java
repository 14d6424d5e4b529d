/*
 * Stand-in for net.frakbot:jumpingbeans, which no registry serves: a small working replacement with
 * the members that TecbotTypingTextView calls. The chosen characters of a TextView hop up and down,
 * one after another when the wave is on.
 */
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class JumpingBeans {
    private final TextView textView;
    private final List<JumpingSpan> spans;

    private JumpingBeans(TextView textView, List<JumpingSpan> spans) {
        this.textView = textView;
        this.spans = spans;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Stops the animation and takes the spans off the text where it can. */
    public void stopJumping() {
        CharSequence text = textView.getText();
        for (JumpingSpan span : spans) {
            span.animator.cancel();
            if (text instanceof Spannable) {
                ((Spannable) text).removeSpan(span);
            }
        }
        spans.clear();
        textView.invalidate();
    }

    public static final class Builder {
        private final TextView textView;
        private int start;
        private int end;
        private boolean wave;
        private int loopDuration = 1300;
        private int wavePerCharDelay = -1;

        Builder(TextView textView) {
            this.textView = textView;
        }

        /**
         * Unlike the library, which checks the range against the text and throws when the start is
         * past the end, negative or beyond the text, this stub stores any start and end unchecked,
         * and build then adds no span for an empty or reversed range.
         */
        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            this.wave = wave;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public Builder setWavePerCharDelay(int wavePerCharDelay) {
            this.wavePerCharDelay = wavePerCharDelay;
            return this;
        }

        public JumpingBeans build() {
            SpannableString text = new SpannableString(textView.getText());
            List<JumpingSpan> spans = new ArrayList<>();
            int count = Math.max(end - start, 1);
            int delay = wavePerCharDelay >= 0 ? wavePerCharDelay : loopDuration / (3 * count);
            for (int i = start; i < end; i++) {
                JumpingSpan span = new JumpingSpan(textView, loopDuration, wave ? (i - start) * delay : 0);
                text.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans.add(span);
            }
            textView.setText(text);
            for (JumpingSpan span : spans) {
                span.animator.start();
            }
            return new JumpingBeans(textView, spans);
        }
    }

    /** Moves its character up by a part of the text height that the animator sets. */
    static final class JumpingSpan extends MetricAffectingSpan {
        final ValueAnimator animator;
        private float shift;

        JumpingSpan(TextView textView, int loopDuration, int startDelay) {
            animator = ValueAnimator.ofFloat(0f, -0.4f, 0f, 0f);
            animator.setDuration(loopDuration);
            animator.setStartDelay(startDelay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                shift = (float) a.getAnimatedValue();
                textView.invalidate();
            });
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.baselineShift += Math.round(paint.ascent() * -shift);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift += Math.round(paint.ascent() * -shift);
        }
    }
}
