/*
 * Binds BaseStepSignUpActivity's fields to views by id and wires three click handlers: continue,
 * bottom link and forgot password. Clicks go through debouncing listeners that call the activity's
 * handler methods. unbind clears the fields, detaches the listeners and can run only once.
 */
package com.rendatix.ui.signup.common;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class BaseStepSignUpActivity_ViewBinding implements Unbinder {
  private BaseStepSignUpActivity target;

  private View mainButtonView;

  private View bottomButtonView;

  private View forgotPasswordButtonView;

  public BaseStepSignUpActivity_ViewBinding(BaseStepSignUpActivity target) {
    // Looks up views in the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseStepSignUpActivity_ViewBinding(final BaseStepSignUpActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws, and the description string names the
    // field in the message.
    target.stepsTextView = Utils.findRequiredViewAsType(source, R.id.step_counter, "field 'stepsTextView'", TextView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.signup_main_text, "field 'mainTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signup_continue, "field 'mainButton' and method 'onContinueClick'");
    target.mainButton = Utils.castView(view, R.id.signup_continue, "field 'mainButton'", TextView.class);
    // Clickable views are kept so that unbind can detach their listeners.
    mainButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_bottom_link, "field 'bottomButton' and method 'onBottomLinkClick'");
    target.bottomButton = Utils.castView(view, R.id.signup_bottom_link, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.signup_forgot_password, "field 'forgotPasswordButton' and method 'onForgotPasswordClicked'");
    target.forgotPasswordButton = Utils.castView(view, R.id.signup_forgot_password, "field 'forgotPasswordButton'", Button.class);
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.signup_content_holder, "field 'contentHolder'", FrameLayout.class);
    target.mainHolder = Utils.findRequiredView(source, R.id.signup_container, "field 'mainHolder'");
    target.bottomLinksContainer = Utils.findRequiredViewAsType(source, R.id.signup_bottom_links_container, "field 'bottomLinksContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseStepSignUpActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsTextView = null;
    target.mainTextView = null;
    target.mainButton = null;
    target.bottomButton = null;
    target.forgotPasswordButton = null;
    target.contentHolder = null;
    target.mainHolder = null;
    target.bottomLinksContainer = null;

    // Detaching the listeners removes the click callbacks' reference to the activity.
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
