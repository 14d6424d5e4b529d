/*
 * Base presenter for the numbered sign-up screens: onViewCreated fills the view with the texts,
 * button and link that subclasses name by string resource, then draws the step indicator and sends
 * an analytics event. The step indicator is a run of blank text on which each of the MAX_STEPS
 * positions carries a span that draws a filled circle. Positions up to getStep() are drawn opaque
 * and later ones translucent. The view decides when the main button is enabled through
 * onContinueConditionIsMet and onMainTextEmpty, while subclasses handle the click in
 * onContinueClicked.
 */
package com.rendatix.ui.signup.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.CallSuper;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.Utils;

public abstract class BaseStepSignUpPresenter<V extends IBaseStepSignUpView> extends MvpNullObjectBasePresenter<V> {
  private static final String RECOVER_PASSWORD_PATH = "/mobile/password/new?email=";
  /**
   * Number of circles in the step indicator; appendStepsBlankSpace and createStepsLayout both loop
   * over it, so it sets both the text length and the span count.
   */
  static final int MAX_STEPS = 5;

  @CallSuper
  public void onViewCreated() {
    getView().setMainText(getMainTextStringRes());
    getView().setMainButtonText(getButtonStringRes());
    setTextLinkPaintFlags();
    getView().setBottomLinkText(getBottomLinkStringRes());
    // The main button starts disabled and only onContinueConditionIsMet enables it again.
    getView().disableMainButton();
    createStepsLayout();
    if (isForgotPasswordEnabled()) {
      getView().showForgotPassword();
    }
    // The event is sent last, once per call, after the view is fully set up.
    sendEvent(getAnalyticsEventName());
  }

  protected void setTextLinkPaintFlags() {
  }

  protected abstract String getAnalyticsEventName();

  /**
   * With six spaces per step the text is 30 characters long, and step i gets a span on character
   * i-1. For step 1, position 1 gets a CompletedStepSpan and positions 2 to 5 get
   * PendingStepSpans. A step of 0 or less sets the blank text with no circles.
   */
  public void createStepsLayout() {
    final int step = getStep();
    final SpannableStringBuilder ssb = new SpannableStringBuilder();
    appendStepsBlankSpace(ssb);
    if (step > 0) {
      for (int i = 1; i <= MAX_STEPS; i++) {
        ssb.setSpan(i <= step ? new CompletedStepSpan(i) : new PendingStepSpan(i), i - 1, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    getView().setSteps(ssb);
  }

  protected abstract int getStep();

  /**
   * Each step needs at least one character so its span has something to attach to; the spaces also
   * give the line its width.
   */
  protected void appendStepsBlankSpace(final SpannableStringBuilder ssb) {
    for (int i = 0; i < MAX_STEPS; i++) {
      ssb.append("      ");
    }
  }

  protected abstract int getMainTextStringRes();

  protected abstract int getButtonStringRes();

  protected int getBottomLinkStringRes() {
    return R.string.signup_already_account;
  }

  protected abstract int getErrorStringRes();

  protected void hideError() {
    getView().hideError();
  }

  protected void showError() {
    getView().showError(getErrorStringRes());
  }

  public abstract void onContinueClicked();

  public void onBottomLinkClicked() {
    getView().navigateToBottomLink();
  }

  protected void handleNetworkError(final Throwable e) {
    showError();
  }

  public String getString(@StringRes final int stringRes, final Object... formatArgs) {
    return App.appComponent.context().getString(stringRes, formatArgs);
  }

  public void onContinueConditionIsMet() {
    getView().enableMainButton();
    getView().hideError();
  }

  public void onMainTextEmpty() {
    getView().disableMainButton();
    getView().hideError();
  }

  protected abstract boolean isForgotPasswordEnabled();

  /**
   * Opens the recovery page as server URL, then the path, then the stored login. With no stored
   * login the email query value is left empty.
   */
  public void onForgotPasswordClicked(AppCompatActivity activity) {
    final String email = App.appComponent.signInPreferencesProvider().getLogin();
    final StringBuilder builder = new StringBuilder(App.appComponent.serverUrl()).append(RECOVER_PASSWORD_PATH);
    if (!LocalTextUtils.isEmpty(email)) {
      // the login goes into a query parameter, so it must be encoded
      builder.append(Uri.encode(email));
    } else {
      builder.append("");
    }
    Utils.openUrl(activity, builder.toString());
  }


  /**
   * Nothing is logged when the application has no tracker. Otherwise the event name goes in the
   * "Action" parameter, with a fixed category and label.
   */
  public void sendEvent(String event) {
    if (((App) App.appComponent.context().getApplicationContext()).getDefaultTracker() != null) {
      Bundle parameters = new Bundle();
      parameters.putString("Action", event);
      parameters.putString("Category", "signup");
      parameters.putString("Label", "android");

      ((App) App.appComponent.context().getApplicationContext()).getDefaultTracker().logEvent("Action", parameters);
    }
  }

  /**
   * Same circle as a completed step, but with paint alpha 115 out of 255, so it is drawn partly
   * transparent.
   */
  private static class PendingStepSpan extends CompletedStepSpan {
    public PendingStepSpan(final int step) {
      super(step);
      myPaint.setAlpha(115);
    }
  }

  /**
   * Draws one filled circle in the line background. Its position comes from the step number, not
   * from where the span sits in the text.
   */
  private static class CompletedStepSpan implements LineBackgroundSpan {
    final Paint myPaint = new Paint();
    private final float radius;
    final int step;

    public CompletedStepSpan(final int step) {
      myPaint.setColor(ContextCompat.getColor(App.appComponent.context(), R.color.greeny_blue_darker));
      myPaint.setStyle(Paint.Style.FILL);
      radius = App.appComponent.context().getResources().getDimensionPixelSize(R.dimen.step_radius);
      this.step = step;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
      // Centers are spaced 4.25 radii apart: step 1 sits at x = radius and step 2 at 5.25 ×
      // radius. y is half of bottom, using integer division.
      final float x = radius + ((step - 1) * 5 * radius * 0.85f);
      canvas.drawCircle(x, bottom/2, radius, myPaint);
    }
  }
}
