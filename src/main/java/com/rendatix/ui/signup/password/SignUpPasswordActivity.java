/*
 * Password step screen. The text field, validation flow and error display come from the base
 * text-field activity and presenter. This class builds its presenter and opens
 * SignUpQuestionActivity with the account in the extra_signup_account extra.
 */
package com.rendatix.ui.signup.password;

import android.content.Intent;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpActivity;
import com.rendatix.ui.signup.question.SignUpQuestionActivity;

public class SignUpPasswordActivity extends BaseTextFieldSignUpActivity<ISignUpPasswordView, SignUpPasswordPresenter>
        implements ISignUpPasswordView {

    @Override
    public SignUpPasswordPresenter createPresenter() {
        return new SignUpPasswordPresenter();
    }

    @Override
    public void navigateToTecfideraQuestion(Account account) {
        Intent intent = new Intent(this, SignUpQuestionActivity.class);
        intent.putExtra("extra_signup_account", account);
        startActivityWithTransition(intent);
    }
}
