/*
 * Android screen for the name step. ButterKnife binds the two name fields, and the presenter
 * created here reads them through the view methods. On success this activity starts the password
 * step with the account carried in an intent extra. Layout, step chrome and the shared text
 * watcher come from the base step activity.
 */
package com.rendatix.ui.signup.name;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.myvumerity.R;
import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.BaseStepSignUpActivity;
import com.rendatix.ui.signup.password.SignUpPasswordActivity;

/**
 * <p>
 * The name sign up activity
 */

public class SignUpNameActivity extends BaseStepSignUpActivity<ISignUpNameView, SignUpNamePresenter> implements
        ISignUpNameView {

    @BindView(R.id.signup_name_first_edittext)
    EditText firstNameEditText;
    @BindView(R.id.signup_name_last_edittext)
    EditText lastNameEditText;

    /**
     * Only the first-name field gets the shared text watcher and the initial focus, because the
     * presenter only requires a first name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstNameEditText.addTextChangedListener(textChangedListener);
        firstNameEditText.requestFocus();
    }

    @Override
    public String getFirstName() {
        return firstNameEditText.getText().toString();
    }

    @Override
    public String getLastName() {
        return lastNameEditText.getText().toString();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.signup_name;
    }

    @Override
    public SignUpNamePresenter createPresenter() {
        return new SignUpNamePresenter();
    }

    /**
     * The account travels under the key extra_signup_account, the same key the password and
     * question steps use when they forward it.
     */
    @Override
    public void navigateToSetPassword(Account account) {
        Intent intent = new Intent(this, SignUpPasswordActivity.class);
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
    public void setLastNameHint(CharSequence lastNameHint) {
        lastNameEditText.setHint(lastNameHint);
    }

    /**
     * Exposed so the presenter can attach its editor-action listener to the last-name field.
     */
    @Override
    public EditText getLastNameEditText() {
        return lastNameEditText;
    }
}
