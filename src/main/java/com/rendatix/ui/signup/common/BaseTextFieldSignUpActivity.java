/*
 * Base activity for sign-up steps that ask for one line of text. It serves the text-field view
 * contract directly from a single bound EditText and reports errors through the
 * unrecoverable-error display. Subclasses choose whether the field gets focus on start.
 */
package com.rendatix.ui.signup.common;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.myvumerity.R;

public abstract class BaseTextFieldSignUpActivity<V extends IBaseTextFieldSignUpView, P extends BaseTextFieldSignUpPresenter<V>>
        extends BaseStepSignUpActivity<V, P>
        implements IBaseTextFieldSignUpView {
    private static final int DELAY = 50;
    /**
     * Bound as optional, so it can be null; showKeyboard checks it both before posting and inside
     * the posted task.
     */
    @BindView(R.id.signup_edittext)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached on every create.
        editText.addTextChangedListener(textChangedListener);
        if (requestFocusOnStart()) {
            showKeyboard();
        }
    }

    /**
     * Only requests focus on the field.
     */
    private void showKeyboard() {
        if (editText != null) {
            // focus is requested after a short delay so the view is attached first
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (editText != null) {
                        editText.requestFocus();
                    }
                }
            }, 16);
        }
    }

    @Override
    public void hideError() {

    }

    @Override
    public void showError(int stringRes) {
        showUnrecoverableError(getString(stringRes));
    }

    @Override
    protected void softInputModeAdjustPan() {
        super.softInputModeAdjustPan();
        if (activityRootView != null) {
            removeKeyboardListener();
        }
    }

    @Override
    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    @Override
    public void setHint(int hintStringRes) {
        editText.setHint(getString(hintStringRes));
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.signup_content_textfield;
    }

    protected boolean requestFocusOnStart() {
        return true;
    }
}
