/*
 * Presenter for steps built on one text field. It adds input type, IME action, hint and an editor
 * action listener to the base setup, and checks the entered text when Continue is pressed, passing
 * valid text to onSuccess.
 */
package com.rendatix.ui.signup.common;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.StringRes;

public abstract class BaseTextFieldSignUpPresenter<V extends IBaseTextFieldSignUpView> extends BaseStepSignUpPresenter<V> {

  @Override
  public void onViewCreated() {
    super.onViewCreated();
    // Subclass input-type flags are ORed onto plain text with suggestions turned off. For email
    // this gives TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS |
    // TYPE_TEXT_VARIATION_EMAIL_ADDRESS.
    getView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | getInputType());
    getView().setImeOptions(getImeOptions());
    getView().setHint(getHintStringRes());
    setEditText(getView().getEditText());
  }

  public void setEditText(EditText editText) {
    // A null field, which the optional binding allows, simply gets no listener.
    if (editText != null) {
      editText.setOnEditorActionListener(ActionListener.newInstance(this));
    }
  }

  @Override
  protected boolean isForgotPasswordEnabled() {
    return false;
  }

  @Override
  public void onContinueClicked() {
    final String text = getView().getText();
    if (isValidText(text)) {
      getView().hideError();
      onSuccess(text);
    } else {
      showError();
    }
  }

  @StringRes
  protected abstract int getHintStringRes();

  protected abstract boolean isValidText(CharSequence text);

  protected abstract int getInputType();

  protected abstract int getImeOptions();

  protected abstract void onSuccess(String text);

}
