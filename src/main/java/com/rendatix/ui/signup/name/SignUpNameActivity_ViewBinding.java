/*
 * ButterKnife binding that looks up the two name fields, either in the window's decor view or in a
 * given root, and clears them on unbind; the base binding handles the inherited views.
 */
package com.rendatix.ui.signup.name;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.signup.common.BaseStepSignUpActivity_ViewBinding;

public class SignUpNameActivity_ViewBinding extends BaseStepSignUpActivity_ViewBinding {
  private SignUpNameActivity target;

  public SignUpNameActivity_ViewBinding(SignUpNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpNameActivity_ViewBinding(SignUpNameActivity target, View source) {
    super(target, source);
    this.target = target;

    // Optional lookups leave a field null, rather than throwing, when the layout lacks its id.
    target.firstNameEditText = Utils.findOptionalViewAsType(source, R.id.signup_name_first_edittext, 
        "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findOptionalViewAsType(source, R.id.signup_name_last_edittext, 
        "field 'lastNameEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SignUpNameActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;

    super.unbind();
  }
}
