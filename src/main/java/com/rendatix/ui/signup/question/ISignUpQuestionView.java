/*
 * View contract for the pre-question step; beyond the base step view it only needs to open the
 * follow-up screen with the account.
 */
package com.rendatix.ui.signup.question;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.IBaseStepSignUpView;

public interface ISignUpQuestionView extends IBaseStepSignUpView {

    void navigateToTecfidera(Account account);
}
