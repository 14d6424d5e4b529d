/*
 * Wires ChatbotViewHolder's view fields from a row view and clears them again on unbind. The date
 * view is looked up as required, so a row without R.id.chatbot_date fails at binding time. The
 * item layout, weekly calendar and footer are optional and stay null when the row lacks them.
 */
package com.rendatix.ui.chatbot;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseChatbotLayout;
import com.rendatix.ui.chatbot.views.ChatbotDateView;
import com.rendatix.ui.component.WeeklyCalendar;

public class ChatbotViewHolder_ViewBinding implements Unbinder {
  private ChatbotViewHolder target;

  public ChatbotViewHolder_ViewBinding(ChatbotViewHolder target, View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.chatbot_date, "field 'dateView'", ChatbotDateView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.chatbot_item_layout, "field 'layout'", BaseChatbotLayout.class);
    target.mWeeklyCalendar = Utils.findOptionalViewAsType(source, R.id.adherence_view_weekly_calendar, "field 'mWeeklyCalendar'", WeeklyCalendar.class);
    target.mTvFooter = Utils.findOptionalViewAsType(source, R.id.adherence_view_footer, "field 'mTvFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatbotViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.layout = null;
    target.mWeeklyCalendar = null;
    target.mTvFooter = null;
  }
}
