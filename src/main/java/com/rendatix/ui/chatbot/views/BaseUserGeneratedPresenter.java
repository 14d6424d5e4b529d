/*
 * Adds no-argument click and delete-confirm methods that act on the first button of the stored
 * timeline; they do nothing when there is no timeline or it has no buttons.
 */
package com.rendatix.ui.chatbot.views;

import com.rendatix.model.Timeline;

public class BaseUserGeneratedPresenter<V extends IBaseActionsView> extends BaseActionsPresenter<V> {
  public void onButtonClicked() {
    if (timeline != null && timeline.hasButtons()) {
      onButtonClicked(timeline.buttons().get(0));
    }
  }

  public void onDeleteConfirmed() {
    if (timeline != null && timeline.hasButtons()) {
      onDeleteConfirmed(timeline.buttons().get(0));
    }
  }
}
