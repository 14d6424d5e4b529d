/*
 * Supplies BaseChatbotLayout's padding from the activity_horizontal_margin dimension. It binds no
 * views, so unbind has nothing to clear. Both other constructors delegate to the Context one.
 */
package com.rendatix.ui.chatbot.views;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.myvumerity.R;

public class BaseChatbotLayout_ViewBinding implements Unbinder {
  public BaseChatbotLayout_ViewBinding(BaseChatbotLayout target) {
    this(target, target.getContext());
  }

  /** @deprecated Use {@link #BaseChatbotLayout_ViewBinding(BaseChatbotLayout, Context)} for a {@link View}-less constructor instead. */
  @Deprecated
  public BaseChatbotLayout_ViewBinding(BaseChatbotLayout target, View source) {
    this(target, source.getContext());
  }

  public BaseChatbotLayout_ViewBinding(BaseChatbotLayout target, Context context) {
    // getDimensionPixelSize converts the dimension to whole pixels for the current display.
    target.padding = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
  }

  @Override
  public void unbind() {
  }
}
