/*
 * ButterKnife binding for the final step. It looks up the terms views as required, binds the yes
 * and no buttons only if they exist, and wires the checkbox and button listeners to the activity.
 * The listener views are kept in fields so that unbind can detach exactly what it attached.
 */
package com.rendatix.ui.signup.tecfidera;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.signup.common.BaseStepSignUpActivity_ViewBinding;

public class SignUpTecfideraActivity_ViewBinding extends BaseStepSignUpActivity_ViewBinding {
  private SignUpTecfideraActivity target;

  private View tosCheckboxView;
  private View yesButtonView;
  private View noButtonView;

  public SignUpTecfideraActivity_ViewBinding(SignUpTecfideraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpTecfideraActivity_ViewBinding(final SignUpTecfideraActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.tosHolder = Utils.findRequiredView(source, R.id.signup_tos_holder, "field 'tosHolder'");
    target.tosTextView = Utils.findRequiredViewAsType(source, R.id.signup_tos_text, "field 'tosTextView'",
        TextView.class);
    // The checkbox is both a bound field and a listener source; its change listener passes only
    // the new checked state on to the activity.
    view = Utils.findRequiredView(source, R.id.signup_tos, "field 'tosCheckbox' and method 'onToSCheckedChanged'");
    target.tosCheckbox = Utils.castView(view, R.id.signup_tos, "field 'tosCheckbox'", CheckBox.class);
    tosCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onToSCheckedChanged(p1);
      }
    });
    // The yes and no buttons are looked up without failing when absent. A missing view leaves the
    // field null and gets no click listener, which matches @Optional on onButtonClicked. Clicks go
    // through DebouncingOnClickListener, which drops rapid repeat clicks.
    view = source.findViewById(R.id.signup_tecfidera_yes);
    target.yesButton = Utils.castView(view, R.id.signup_tecfidera_yes, "field 'yesButton'", RadioButton.class);
    if (view != null) {
      yesButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked();
        }
      });
    }
    view = source.findViewById(R.id.signup_tecfidera_no);
    target.noButton = Utils.castView(view, R.id.signup_tecfidera_no, "field 'noButton'", RadioButton.class);
    if (view != null) {
      noButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SignUpTecfideraActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tosHolder = null;
    target.tosTextView = null;
    target.tosCheckbox = null;
    target.yesButton = null;
    target.noButton = null;

    ((CompoundButton) tosCheckboxView).setOnCheckedChangeListener(null);
    tosCheckboxView = null;
    if (yesButtonView != null) {
      yesButtonView.setOnClickListener(null);
      yesButtonView = null;
    }
    if (noButtonView != null) {
      noButtonView.setOnClickListener(null);
      noButtonView = null;
    }

    super.unbind();
  }
}
