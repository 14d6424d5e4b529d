/*
 * Password-step view contract: progress display, the rejected-credentials dialog, and navigation
 * to the chatbot or back to login.
 */
package com.rendatix.ui.signup.login_password;

import com.rendatix.ui.signup.common.IBaseTextFieldSignUpView;

public interface ISignUpLoginPasswordView extends IBaseTextFieldSignUpView {
    void navigateToChatbotActivity();
    void showLoading();
    void hideLoading();
    void showNavigateToLoginDialog(int messageid);
    void navigateToLogin();
}
