/*
 * Presenter for a step that asks for no input. The main button is enabled as soon as the view
 * exists, and continue forwards the account unchanged to the next screen. It also supplies the
 * already-have-an-account bottom link text and reports the step as step_consent.
 */
package com.rendatix.ui.signup.question;

import com.myvumerity.R;
import com.rendatix.ui.signup.common.BaseStepSignUpPresenter;

public class SignUpQuestionPresenter extends BaseStepSignUpPresenter<ISignUpQuestionView> {

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getView().enableMainButton();
    }

    @Override
    public void onContinueClicked() {
        getView().navigateToTecfidera(getView().getAccount());
    }

    @Override
    protected String getAnalyticsEventName() {
        return "step_consent";
    }

    @Override
    protected int getErrorStringRes() {
        return 0;
    }

    @Override
    protected int getMainTextStringRes() {
        return R.string.signup_tecfidera_pre_question;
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
    protected int getStep() {
        return 4;
    }

    @Override
    protected boolean isForgotPasswordEnabled() {
        return false;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    protected void setTextLinkPaintFlags() {
        // Do nothing on purpose
    }
}
