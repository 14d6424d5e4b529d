/*
 * Fills an article card from its timeline item. When the action button is tapped, it opens the
 * first button's link and tracks that click.
 */
package com.rendatix.ui.chatbot.article;

import android.content.Context;

import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;
import com.rendatix.ui.chatbot.views.BaseChatbotItemPresenter;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.Utils;

public class ArticleLayoutPresenter extends BaseChatbotItemPresenter<IArticleView> {

  private static final String TAG = "ArticleLayoutPresenter";

  @Override
  protected void onTimelineSet(Timeline timeline) {
    super.onTimelineSet(timeline);
    if (timeline != null) {
      getView().setImage(timeline.imageUrl());
      getView().setBody(timeline.body());
      if (timeline.hasButtons()) {
        // Only the first button is shown, even when the item has more.
        getView().setButtonText(timeline.buttons().list().get(0).text());
      } else {
        getView().clearButtons();
      }
    }
  }

  public void onActionClicked(Context context) {
    Timeline item = getView().getTimelineItem();
    if (item.hasButtons()) {
      TimelineButton action = item.buttons().list().get(0);
      // A null first button, or one without a uri, does nothing, so no blank link is opened or
      // tracked.
      if (action != null && !LocalTextUtils.isEmpty(action.uri())) {
        Utils.openUrl(context, action.uri());
        trackUrlClicked(action);
      }
    }
  }

}
