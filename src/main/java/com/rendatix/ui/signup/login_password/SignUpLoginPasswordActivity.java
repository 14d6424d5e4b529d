/*
 * Password-entry screen of sign-in, carrying out what its presenter decides: a tagged progress
 * dialog during the request, the rejected-credentials dialog, and navigation to the chatbot, back
 * to the previous screen, or to account creation. The progress dialog is found by its tag rather
 * than held in a field, so show and hide agree even after the activity is recreated.
 */
package com.rendatix.ui.signup.login_password;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rendatix.ui.chatbot.ChatbotActivity;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpActivity;
import com.rendatix.ui.signup.email.SignUpEmailActivity;
import com.rendatix.ui.utils.ProgressFragmentDialog;

public class SignUpLoginPasswordActivity extends BaseTextFieldSignUpActivity<ISignUpLoginPasswordView, SignUpLoginPasswordPresenter> implements ISignUpLoginPasswordView {

    private static final String CONFIRM_NAVIGATE_TAG = "confirm_navigate_tag";

    @NonNull
    @Override
    public SignUpLoginPasswordPresenter createPresenter() {
        return new SignUpLoginPasswordPresenter();
    }

    @Override
    public void showLoading() {
        // Looking up the tag first keeps repeated calls from stacking a second progress dialog.
        if (getProgressDialog() == null) {
            ProgressFragmentDialog.newInstance()
                    .show(getSupportFragmentManager(), ProgressFragmentDialog.TAG);
        }
    }

    @Override
    public void hideLoading() {
        // Skipped while the activity is finishing. After state has been saved the dialog is
        // dismissed allowing state loss, so it is gone when the user returns.
        if (!isFinishing() && getSupportFragmentManager() != null) {
            final DialogFragment dialog = getProgressDialog();
            if (dialog != null) {
                try {
                    dialog.dismissAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    protected DialogFragment getProgressDialog() {
        // Returns null when no fragment carries the tag; the cast expects whatever is registered
        // under it to be a DialogFragment.
        return (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(ProgressFragmentDialog.TAG);
    }

    @Override
    public void navigateToChatbotActivity() {
        startActivityWithTransition(ChatbotActivity.createStartChatbotIntent());
    }

    @Override
    public void showNavigateToLoginDialog(int messageid) {
        final NavigateToLoginDialog dialog = NavigateToLoginDialog.newInstance();
        // The presenter is the listener, so OK leads to onNavigateConfirmed and then
        // navigateToLogin.
        dialog.setListener(getPresenter());
        dialog.show(getSupportFragmentManager(), CONFIRM_NAVIGATE_TAG);
    }

    @Override
    public void navigateToLogin() {
        // Finishing returns to the activity underneath, such as the email screen that started this
        // one.
        finish();
    }

    @Override
    public void navigateToBottomLink() {
        final Intent intent = new Intent(this, SignUpEmailActivity.class);
        startBottomActivity(intent);
    }
}
