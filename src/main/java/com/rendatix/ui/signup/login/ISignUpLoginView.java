/*
 * Email-step view contract: prefill the address, then advance to password entry.
 */
package com.rendatix.ui.signup.login;

import com.rendatix.ui.signup.common.IBaseTextFieldSignUpView;

public interface ISignUpLoginView extends IBaseTextFieldSignUpView {
    void navigateToLoginPassword();
    void setEmail(String email);
}
