/*
 * Preference whose dialog asks for a password twice: the base class's edit field becomes the first
 * entry, and a second field, built once per instance, is added under it each time the dialog is
 * built and detached again when it closes. Classes in this package read both entries through
 * password() and repeatedPassword(), and setText is overridden so nothing is stored through it.
 * When the row is bound, the title is stretched across the row, and a drawable badge from the
 * layout attributes, if any, is pinned to the right of the title's RelativeLayout parent.
 */
package com.rendatix.ui.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.myvumerity.R;

public class PasswordEditTextPreference extends EditTextPreference {
    private static final String BADGE_TAG = "badge";

    /**
     * Set only when a dialog is built, so it stays null until the first showing.
     */
    EditText passwordEditText;
    EditText repeatPasswordEditText;
    private Drawable badge;
    private TextView titleView;

    @TargetApi(21)
    public PasswordEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createRepeatEditText();
    }

    public PasswordEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createRepeatEditText();
    }

    public PasswordEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        createRepeatEditText();
        // Only this constructor reads the badge attribute; the other constructors leave badge
        // null, so no badge is drawn for them. recycle() runs in finally so the TypedArray is
        // returned even if loading the drawable throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PreferencesBadge, 0, 0);
        try {
            badge = ta.hasValue(0) ? AppCompatResources.getDrawable(context, ta.getResourceId(0, 0)) : null;
        }
        finally {
            ta.recycle();
        }
    }

    public PasswordEditTextPreference(Context context) {
        super(context);
        createRepeatEditText();
    }

    private void createRepeatEditText() {
        repeatPasswordEditText = new EditText(getContext());
        repeatPasswordEditText.setHint(R.string.password_repeat);
        repeatPasswordEditText.setEnabled(true);
    }

    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        passwordEditText = editText;
        editText.setHint(R.string.password_enter);
        super.onAddEditTextToDialogView(dialogView, editText);
        // A View can have only one parent, so the repeat field is detached from the previous
        // dialog before it is added again; adding it while still attached would throw.
        removeRepeatFromPreviousDialog();
        // Copying the input type makes the repeat field mask its input the same way as the first
        // field.
        repeatPasswordEditText.setInputType(passwordEditText.getInputType());
        super.onAddEditTextToDialogView(dialogView, repeatPasswordEditText);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Detaching and clearing happen after super.onDialogClosed, so the repeat text is still
        // readable while the base class handles the result.
        removeRepeatFromPreviousDialog();
    }

    private void removeRepeatFromPreviousDialog() {
        if (repeatPasswordEditText.getParent() != null) {
            ((ViewGroup) repeatPasswordEditText.getParent()).removeView(repeatPasswordEditText);
            // Text is cleared only when the field was attached, so each new dialog starts with an
            // empty repeat entry.
            repeatPasswordEditText.setText("");
        }
    }

    @Override
    public void setText(String text) { /* don't set the text from outside */ }

    /**
     * Returns the field's live Editable rather than a snapshot, so its content follows later
     * edits.
     */
    CharSequence password() {
        if (passwordEditText != null) {
            return passwordEditText.getText();
        }
        else {
            return null;
        }
    }

    CharSequence repeatedPassword() {
        if (repeatPasswordEditText != null) {
            return repeatPasswordEditText.getText();
        }
        else {
            return null;
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        titleView = view.findViewById(android.R.id.title);
        // The new RelativeLayout params assume the title sits in a RelativeLayout, the same
        // assumption that setBadge makes with its cast.
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(badge != null) {
            setBadge(badge);
        }
    }

    private void setBadge(Drawable badge) {
        this.badge = badge;
        RelativeLayout layout = (RelativeLayout) titleView.getParent();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A rebound row drops the badge added by the previous bind.
        layout.removeView(layout.findViewWithTag(BADGE_TAG));
        ImageView icon = new ImageView(getContext());
        icon.setTag(BADGE_TAG);
        icon.setImageDrawable(badge);
        layout.addView(icon, layoutParams);
    }
}
