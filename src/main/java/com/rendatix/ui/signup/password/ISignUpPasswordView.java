/*
 * View contract for the password step; it adds only the move to the next question screen with the
 * updated account.
 */
package com.rendatix.ui.signup.password;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.IBaseTextFieldSignUpView;

public interface ISignUpPasswordView extends IBaseTextFieldSignUpView {

    void navigateToTecfideraQuestion(Account account);
}
