/*
 * View binder for BaseTextFieldSignUpActivity: it finds the optional edit text in the given view,
 * or in the window decor view, and clears it again on unbind.
 */
package com.rendatix.ui.signup.common;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.myvumerity.R;

public class BaseTextFieldSignUpActivity_ViewBinding extends BaseStepSignUpActivity_ViewBinding {
  private BaseTextFieldSignUpActivity target;

  public BaseTextFieldSignUpActivity_ViewBinding(BaseTextFieldSignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTextFieldSignUpActivity_ViewBinding(BaseTextFieldSignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // If the id is missing, editText is set to null rather than throwing.
    target.editText = Utils.findOptionalViewAsType(source, R.id.signup_edittext, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    BaseTextFieldSignUpActivity target = this.target;
    // unbind can run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    super.unbind();
  }
}
