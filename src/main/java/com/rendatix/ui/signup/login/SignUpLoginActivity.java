/*
 * Email-entry screen of sign-in: its presenter prefills and validates the address, and this
 * activity carries out the navigation, forwarding the typed text to the password screen or opening
 * account creation from the bottom link.
 */
package com.rendatix.ui.signup.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rendatix.ui.signup.common.BaseTextFieldSignUpActivity;
import com.rendatix.ui.signup.email.SignUpEmailActivity;
import com.rendatix.ui.signup.login_password.SignUpLoginPasswordActivity;

public class SignUpLoginActivity extends BaseTextFieldSignUpActivity<ISignUpLoginView, SignUpLoginPresenter> implements ISignUpLoginView {
    private static final String EXTRA_USERNAME = "extra_username";

    @NonNull
    @Override
    public SignUpLoginPresenter createPresenter() {
        return new SignUpLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void navigateToLoginPassword() {
        Intent intent = new Intent(this, SignUpLoginPasswordActivity.class);
        // The current field contents go in under EXTRA_USERNAME; the password presenter reads the
        // email from the saved login, not from this extra.
        intent.putExtra(EXTRA_USERNAME, getEditText().getText());
        startActivityWithTransition(intent);
    }

    @Override
    public void setEmail(String email) {
        getEditText().setText(email);
    }

    @Override
    public void navigateToBottomLink() {
        final Intent intent = new Intent(this, SignUpEmailActivity.class);
        startBottomActivity(intent);
    }

    @Override
    protected boolean requestFocusOnStart() {
        return true;
    }
}
