/*
 * Email step view, which can also move to the name step with a new account.
 */
package com.rendatix.ui.signup.email;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.IBaseTextFieldSignUpView;

public interface ISignUpEmailView extends IBaseTextFieldSignUpView {

  void navigateToSetName(Account account);

}
