/*
 * Basic view contract for a chatbot item: show text and short messages, and hold the Timeline item
 * that the presenter reads when it attaches.
 */
package com.rendatix.ui.chatbot.views;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.rendatix.model.Timeline;

public interface IBaseChatbotView extends MvpView {
  void setText(CharSequence text);
  void showMessage(int messageStringRes);

  void setTimelineItem(Timeline item);
  Timeline getTimelineItem();
}
