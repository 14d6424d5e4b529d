/*
 * Connects WelcomeChatbotActivity's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The constructor looks up each required view and assigns the
 * activity's fields. It also attaches DebouncingOnClickListener instances that call the activity's
 * handlers, and keeps the clicked views so unbind can detach their listeners. unbind may run only
 * once.
 */
package com.rendatix.ui.welcome;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.myvumerity.R;
import com.rendatix.ui.utils.TecbotTypingTextView;

public class WelcomeChatbotActivity_ViewBinding implements Unbinder {
  private WelcomeChatbotActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View isiView;
  private View isiSubtextView;
  private View isiMoreView;
  private View signUpView;
  private View loginView;

  public WelcomeChatbotActivity_ViewBinding(WelcomeChatbotActivity target) {
    // Without an explicit source, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeChatbotActivity_ViewBinding(final WelcomeChatbotActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name is used in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.typingTextView = Utils.findRequiredViewAsType(source, R.id.welcome_tecbot_typing, "field 'typingTextView'", TecbotTypingTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chatbot_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The three safety-information views all route to onSafetyClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_isi, "method 'onSafetyClicked'");
    isiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_isi_subtext, "method 'onSafetyClicked'");
    isiSubtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_isi_more, "method 'onSafetyClicked'");
    isiMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_signup, "method 'onSignUpClicked'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_login, "method 'onLoginClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    // The signup and login views are looked up again for the buttons list, in that order;
    // listFilteringNull drops null entries.
    target.buttons = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.welcome_signup, "field 'buttons'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.welcome_login, "field 'buttons'", TextView.class));
  }

  @Override
  public void unbind() {
    WelcomeChatbotActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.typingTextView = null;
    target.recyclerView = null;
    target.buttons = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    isiView.setOnClickListener(null);
    isiView = null;
    isiSubtextView.setOnClickListener(null);
    isiSubtextView = null;
    isiMoreView.setOnClickListener(null);
    isiMoreView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
