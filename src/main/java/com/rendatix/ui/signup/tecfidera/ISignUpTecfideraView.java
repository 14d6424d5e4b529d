/*
 * View contract for the final step. Through it the presenter reads the terms checkbox and the
 * yes/no answer, sets the terms text, shows and hides loading, and reports success or failure of
 * account creation.
 */
package com.rendatix.ui.signup.tecfidera;

import com.rendatix.ui.signup.common.IBaseStepSignUpView;

/**
 * <p>
 * The tecfidera signup question screen
 */

public interface ISignUpTecfideraView extends IBaseStepSignUpView {

    boolean isTosChecked();

    boolean isQuestionAnswered();

    void navigateToSuccess();

    void showLoading();

    void hideLoading();

    boolean isLessThanXMonths();

    void showUnableToCreateAccount();

    void setTOSText(CharSequence tos);
}
