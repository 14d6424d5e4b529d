/*
 * Contract between the step presenter and its screen: texts, main button state, errors, the step
 * indicator and bottom-link navigation.
 */
package com.rendatix.ui.signup.common;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.rendatix.model.Account;

public interface IBaseStepSignUpView extends MvpView {

  void showForgotPassword();

  /**
   * Receives the spanned text built by createStepsLayout, so it must be shown in a view that draws
   * line background spans.
   */
  void setSteps(final CharSequence text);

  void setMainText(int stringRes);

  void setMainButtonText(int stringRes);

  void setBottomLinkText(int stringRes);

  void enableMainButton();

  void disableMainButton();

  void hideError();

  void showUnrecoverableError(final int errorStringRes);

  void showUnrecoverableError(final String string);

  void showError(int stringRes);

  void setTextLinkPaintFlags(int flags);

  int getBottomLinkPaintFlags();

  void navigateToBottomLink();

  Account getAccount();

  void hideBottomsLinks();

}
