/*
 * Presenter for the first sign-up step, which asks for an email. It supplies the texts, input
 * settings and validation. When a valid address is entered, it builds an account from it and hands
 * that to the view for navigation.
 */
package com.rendatix.ui.signup.email;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.myvumerity.R;
import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseTextFieldSignUpPresenter;
import com.rendatix.utils.Utils;

public class SignUpEmailPresenter extends BaseTextFieldSignUpPresenter<ISignUpEmailView> {


  @Override
  protected boolean isValidText(CharSequence text) {
    // Any text that Utils.isValidEmail rejects leads to signup_email_error through the base
    // onContinueClicked.
    return Utils.isValidEmail(text);
  }

  @Override
  protected void onSuccess(final String text) {
    getView().navigateToSetName(Account.createAccount(text));
  }

  @Override
  protected int getStep() {
    // Step 1 draws the first circle opaque and the other four translucent.
    return 1;
  }

  @Override
  protected int getHintStringRes() {
    return R.string.signup_email_hint;
  }

  @Override
  protected int getImeOptions() {
    // Shows a Next action on the keyboard. The editor action listener attached by the base
    // presenter handles it.
    return EditorInfo.IME_ACTION_NEXT;
  }

  @Override
  protected int getInputType() {
    return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
  }

  @Override
  protected int getMainTextStringRes() {
    return R.string.signup_email_maintext;
  }

  @Override
  protected int getButtonStringRes() {
    return R.string.signup_continue;
  }

  @Override
  protected int getBottomLinkStringRes() {
    return R.string.signup_already_account;
  }

  @Override
  protected int getErrorStringRes() {
    return R.string.signup_email_error;
  }

  @Override
  protected String getAnalyticsEventName() {
    return "step_mail";
  }
}
