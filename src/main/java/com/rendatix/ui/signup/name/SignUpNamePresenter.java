/*
 * Presenter for the name step. When the view is created it sets the last-name hint and hooks the
 * keyboard action of the last-name field. On continue it checks the first name, joins both names
 * into the account and asks the view to open the password step. Texts, analytics name and step
 * number reach the base presenter through the overrides.
 */
package com.rendatix.ui.signup.name;

import android.text.SpannableStringBuilder;

import com.myvumerity.R;
import com.rendatix.model.Account;
import com.rendatix.ui.signup.common.ActionListener;
import com.rendatix.ui.signup.common.BaseStepSignUpPresenter;
import com.rendatix.utils.LocalTextUtils;

/**
 * <p>
 * The name presenter for the sign ups
 */

public class SignUpNamePresenter extends BaseStepSignUpPresenter<ISignUpNameView> {

    /**
     * The listener built from this presenter goes on the last-name field, the last input of the
     * step, so its keyboard action is handled by this presenter.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getView().setLastNameHint(createLastNameHint());
        getView().getLastNameEditText().setOnEditorActionListener(ActionListener.newInstance(this));
    }

    /**
     * The hint is the last_name_hint_first_part text wrapped in a spannable builder.
     */
    private CharSequence createLastNameHint() {
        return new SpannableStringBuilder(getString(R.string.last_name_hint_first_part));
    }

    /**
     * Only the first name is checked: an empty one shows the step error, while the last name may
     * be left empty.
     */
    @Override
    public void onContinueClicked() {
        String firstName = getView().getFirstName();
        if (LocalTextUtils.isEmpty(firstName)) {
            showError();
        } else {
            onSuccess(firstName, getView().getLastName());
        }
    }

    private void onSuccess(String firstName, String lastName) {
        // Both parts are trimmed and joined by one space into a single name. For example, " Ann "
        // and "Lee " give "Ann Lee". An empty last name gives "Ann".
        final Account account = getView().getAccount()
                                         .withName((firstName.trim() + " " + (lastName != null ? lastName.trim() : "")).trim());
        getView().navigateToSetPassword(account);
    }

    @Override
    protected String getAnalyticsEventName() {
        return "step_name";
    }

    @Override
    protected int getErrorStringRes() {
        return R.string.signup_name_error;
    }

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_fullname;
    }

    @Override
    protected int getButtonStringRes() {
        return R.string.signup_continue;
    }

    @Override
    protected int getStep() {
        return 2;
    }

    @Override
    protected boolean isForgotPasswordEnabled() {
        return false;
    }
}
