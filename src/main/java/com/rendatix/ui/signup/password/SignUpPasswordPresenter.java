/*
 * Configures the base text-field step for passwords. The typed text is validated with
 * Utils.isValidPassword; on success it is stored on the account, which is handed to the question
 * step. The other overrides give step number 3, the texts, the analytics name, the password input
 * type and the Next keyboard action.
 */
package com.rendatix.ui.signup.password;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.myvumerity.R;
import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpPresenter;
import com.rendatix.utils.Utils;

public class SignUpPasswordPresenter extends BaseTextFieldSignUpPresenter<ISignUpPasswordView> {

    @Override
    protected boolean isValidText(CharSequence text) {
        return Utils.isValidPassword(text);
    }

    @Override
    protected void onSuccess(String text) {
        final Account account = getView().getAccount().withPassword(text);
        getView().navigateToTecfideraQuestion(account);
    }

    @Override
    protected String getAnalyticsEventName() {
        return "step_password";
    }

    @Override
    protected int getStep() {
        return 3;
    }

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_password_maintext;
    }

    @Override
    protected int getHintStringRes() {
        return R.string.signup_password_hint;
    }

    @Override
    protected int getButtonStringRes() {
        return R.string.signup_continue;
    }

    @Override
    protected int getErrorStringRes() {
        return R.string.signup_password_error;
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    /**
     * IME_ACTION_NEXT gives the keyboard a Next key instead of Done.
     */
    @Override
    protected int getImeOptions() {
        return EditorInfo.IME_ACTION_NEXT;
    }
}
