/*
 * Email sign-up screen. It keeps the keyboard closed on start and, when asked, opens the name step
 * with the account created from the entered email.
 */
package com.rendatix.ui.signup.email;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpActivity;
import com.rendatix.ui.signup.name.SignUpNameActivity;

public class SignUpEmailActivity extends BaseTextFieldSignUpActivity<ISignUpEmailView, SignUpEmailPresenter>
        implements ISignUpEmailView {

  @NonNull
  @Override
  public SignUpEmailPresenter createPresenter() {
    return new SignUpEmailPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected boolean requestFocusOnStart() {
    return false;
  }

  @Override
  public void navigateToSetName(final Account account) {
    final Intent intent = new Intent(this, SignUpNameActivity.class);
    // The account travels to the next screen as an intent extra under "extra_signup_account".
    intent.putExtra("extra_signup_account", account);
    startActivityWithTransition(intent);
  }
}
