/*
 * Contract the name step's presenter uses to read both names, set the last-name hint, reach the
 * last-name field and move on with the account.
 */
package com.rendatix.ui.signup.name;

import android.widget.EditText;

import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.IBaseStepSignUpView;

/**
 * <p>
 * The name view for sign up
 */

public interface ISignUpNameView extends IBaseStepSignUpView {

    void navigateToSetPassword(Account account);

    String getFirstName();

    String getLastName();

    void setLastNameHint(CharSequence lastNameHint);

    EditText getLastNameEditText();
}
