/*
 * Drives the email step of sign-in: on view creation it prefills a previously saved login,
 * validates entries against the platform email pattern, and on acceptance saves the address as the
 * login before asking the view to open the password step. That saved login is shared state that
 * SignUpLoginPasswordPresenter reads back when building its sign-in body.
 */
package com.rendatix.ui.signup.login;

import android.text.InputType;
import android.util.Patterns;
import android.view.inputmethod.EditorInfo;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpPresenter;
import com.rendatix.utils.LocalTextUtils;

public class SignUpLoginPresenter extends BaseTextFieldSignUpPresenter<ISignUpLoginView> {
    @SuppressWarnings("unused")
    private static final String TAG = "SignUpLoginPresenter";

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        loadPreviousEmail();
    }

    void loadPreviousEmail() {
        final String previousEmail = App.appComponent
                .signInPreferencesProvider()
                .getLogin();
        // Both checks gate the prefill: a missing or empty saved login, or one that is not a
        // well-formed email, leaves the field untouched and the main button as it was.
        if (!LocalTextUtils.isEmpty(previousEmail) && isValidText(previousEmail)) {
            getView().setEmail(previousEmail);
            getView().enableMainButton();
        }
    }

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_login_maintext;
    }

    @Override
    protected int getHintStringRes() {
        return R.string.signup_email_hint;
    }

    @Override
    protected int getButtonStringRes() {
        return R.string.signup_continue;
    }

    @Override
    protected int getBottomLinkStringRes() {
        return R.string.signup_create_account;
    }

    @Override
    protected int getErrorStringRes() {
        return R.string.signup_email_error;
    }

    @Override
    protected String getAnalyticsEventName() {
        return null;
    }


    @Override
    protected void onSuccess(String email) {
        // Saving must come before navigation, because the password step takes the email from this
        // stored login rather than from the intent.
        App.appComponent
                .signInPreferencesProvider()
                .saveLogin(email);
        getView().navigateToLoginPassword();
    }

    @Override
    protected boolean isValidText(CharSequence text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    protected int getImeOptions() {
        return EditorInfo.IME_ACTION_NEXT;
    }

    @Override
    protected int getStep() {
        return 0;
    }

    @Override
    protected boolean isForgotPasswordEnabled() {
        return true;
    }

    @Override
    public void sendEvent(String event) {
    }
}
