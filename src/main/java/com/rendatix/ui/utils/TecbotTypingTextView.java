/*
 * Shows a "bot is typing" indicator: three coloured dots, a separator, then a message from a
 * string resource, with the dots animated as a JumpingBeans wave. showTecbotIsTyping sets the text
 * and then starts the animation. Every setText stops the current animation first, so any new text,
 * including clearText, ends it. Whether the indicator is showing is tracked only by jumpingBeans
 * being non-null.
 */
package com.rendatix.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.myvumerity.R;

import net.frakbot.jumpingbeans.JumpingBeans;

public class TecbotTypingTextView extends TextView {

    public static final String SEPARATOR = "\u2008";
    public static final String DOT = "\u2b24";
    public static final String DOT_SMALL = "\u25cf";
    JumpingBeans jumpingBeans;
    SpannableStringBuilder loadingMessage;
    String message;
    /**
     * Set once the current animation has been stopped, and reset when a new one starts.
     */
    private boolean stopAnimationAlreadySent = false;

    public TecbotTypingTextView(Context context) {
        super(context);
        init();
    }

    public TecbotTypingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TecbotTypingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public TecbotTypingTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.pinkish_grey));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void showTecbotIsTyping() {
        setVisibility(VISIBLE);
        // Must come before createJumpingAnimation, because setText stops and drops any running
        // animation.
        setText(createTecbotIsTypingText());
        createJumpingAnimation();
    }

    void createJumpingAnimation() {
        stopAnimationAlreadySent = false;
        // Only the range before the message jumps. With one-character dots, three
        // dot-plus-separator pairs and one more separator put the message at index 7. Characters 0
        // to 6 then wave, each delayed 100 ms within a 1000 ms loop.
        jumpingBeans = JumpingBeans.with(this)
                .makeTextJump(0, getText().toString().indexOf(message))
                .setIsWave(true)
                .setLoopDuration(1000)
                .setWavePerCharDelay(100)
                .build();
    }

    public void hideTecbotIsTyping() {
        if (isTypingDisplayed()) {
            clearText();
        }
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        clearJumpingAnimation();
        super.setText(text, type);
    }

    void clearText() {
        setText("");
    }

    private void clearJumpingAnimation() {
        if (jumpingBeans != null && !stopAnimationAlreadySent) {
            // The flag is set before stopJumping, so a setText reached from inside it returns here
            // at once instead of stopping again.
            stopAnimationAlreadySent = true;
            jumpingBeans.stopJumping();
            jumpingBeans = null;
        }
    }

    /**
     * Builds three dots followed by the typing message.
     */
    private CharSequence createTecbotIsTypingText() {

        // Built once per view and reused, so the message string is read only on the first call.
        if (loadingMessage == null) {

            message = getContext().getString(R.string.tecbot_typing);

            loadingMessage = new SpannableStringBuilder(createDot());

            loadingMessage.append(createDot());
            loadingMessage.append(createDot());
            loadingMessage.append(SEPARATOR);
            loadingMessage.append(message);
        }

        return loadingMessage;
    }

    private SpannableStringBuilder createDot() {

        SpannableStringBuilder sp = new SpannableStringBuilder(dotCharacter());

        sp.append(TecbotTypingTextView.SEPARATOR);

        // Each dot gets its own span instance, covering the dot and its trailing separator.
        MutableForegroundColorSpan foregroundSpan = new MutableForegroundColorSpan(0xFF,
                ContextCompat.getColor(getContext(), R.color.colorAccent));

        sp.setSpan(
                foregroundSpan,
                0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    private String dotCharacter() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // hasGlyph needs API 23. Below that, or when the font lacks the large dot, the smaller
            // one is used.
            boolean hasCharacter = getPaint().hasGlyph(DOT);

            if (hasCharacter) {
                return DOT;
            }
        }

        return DOT_SMALL;
    }

    public void clearTextIfNotTyping() {
        if (!isTypingDisplayed()) {
            clearText();
        }
    }

    private boolean isTypingDisplayed() {
        return jumpingBeans != null;
    }

}
