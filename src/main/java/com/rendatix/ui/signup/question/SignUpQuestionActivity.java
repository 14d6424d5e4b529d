/*
 * Screen for step 4, which takes no input. The presenter drives it, and navigateToTecfidera starts
 * SignUpTecfideraActivity with the account under extra_signup_account.
 */
package com.rendatix.ui.signup.question;

import android.content.Intent;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseStepSignUpActivity;
import com.rendatix.ui.signup.tecfidera.SignUpTecfideraActivity;

public class SignUpQuestionActivity extends BaseStepSignUpActivity<ISignUpQuestionView, SignUpQuestionPresenter>
        implements ISignUpQuestionView {

    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    public void navigateToTecfidera(Account account) {
        Intent intent = new Intent(this, SignUpTecfideraActivity.class);
        intent.putExtra("extra_signup_account", account);
        startActivityWithTransition(intent);
    }

    @Override
    public void showError(int hintStringRes) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public SignUpQuestionPresenter createPresenter() {
        return new SignUpQuestionPresenter();
    }
}
