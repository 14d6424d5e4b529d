/*
 * Adds access to the single text field and its input settings to the base step view.
 */
package com.rendatix.ui.signup.common;

import android.widget.EditText;

public interface IBaseTextFieldSignUpView extends IBaseStepSignUpView {
  String getText();
  EditText getEditText();
  void setInputType(int flags);
  void setImeOptions(int flags);
  void setHint(int stringRes);
}
