/*
 * Operations the actions presenter runs on its view: text, the button list, enabling clicks,
 * delete confirmation, showing the button row and unchecking buttons.
 */
package com.rendatix.ui.chatbot.views;

import com.rendatix.model.TimelineButton;
import com.rendatix.model.TimelineButtons;

public interface IBaseActionsView extends IBaseChatbotView {
  void setText(int string);
  void setTimelineButtons(TimelineButtons buttons);
  void disableClicking();
  void enableClicking();
  boolean alreadyAnswered();
  void confirmDelete(final TimelineButton buttonAwaitingDeleteConfirm);
  void showButtonsLayout();
  void hideButtonsLayout();

  void resetButtons();
}
