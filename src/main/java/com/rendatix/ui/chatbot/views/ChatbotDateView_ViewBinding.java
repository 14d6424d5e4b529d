/*
 * Finds ChatbotDateView's date text, date holder and time text by id in the source view and stores
 * them in its fields. unbind nulls them and throws if called twice. The one-argument constructor
 * uses the view itself as the source.
 */
package com.rendatix.ui.chatbot.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myvumerity.R;

public class ChatbotDateView_ViewBinding implements Unbinder {
  private ChatbotDateView target;

  public ChatbotDateView_ViewBinding(ChatbotDateView target) {
    this(target, target);
  }

  public ChatbotDateView_ViewBinding(ChatbotDateView target, View source) {
    this.target = target;

    // This works only before init gives the root the same id; after that the lookup would find the
    // root LinearLayout and fail the TextView check.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.chatbot_date, "field 'dateTextView'", TextView.class);
    target.dateHolder = Utils.findRequiredViewAsType(source, R.id.chatbot_date_holder, "field 'dateHolder'", ViewGroup.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.chatbot_time, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatbotDateView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTextView = null;
    target.dateHolder = null;
    target.timeTextView = null;
  }

}
