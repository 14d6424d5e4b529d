/*
 * Base presenter for chatbot items. On attach it reads the timeline item from the view, stores it
 * and shows its message. It also reports button clicks to Firebase Analytics. Subclasses extend
 * onTimelineSet to react to the new item.
 */
package com.rendatix.ui.chatbot.views;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.rendatix.App;
import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class BaseChatbotItemPresenter<V extends IBaseChatbotView> extends MvpNullObjectBasePresenter<V> {
  protected Timeline timeline;

  @Override public void attachView(V view) {
    super.attachView(view);
    // The view's timeline item must be set before attaching; otherwise the presenter starts with
    // null and shows no text.
    onTimelineSet(getView().getTimelineItem());
  }

  protected void onTimelineSet(Timeline timelineItem) {
    // Stored even when null, so an earlier item is dropped.
    timeline = timelineItem;
    if (timelineItem != null) {
      getView().setText(timelineItem.message());
    }
  }

  protected void trackUrlClicked(TimelineButton buttonClicked) {
    URI baseUri;
    try {
      baseUri = new URI(buttonClicked.uri());

      String action = buttonClicked.action();
      // absolute urls are tracked with the url as label, relative ones as internal actions
      if (baseUri.isAbsolute()) {
        sendEvent(action, buttonClicked.uri());
      } else {
        sendEvent(action, "internalAction");
      }

    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs an event named Action in the timeline category; nothing is sent when the application has
   * no tracker.
   */
  protected void sendEvent(String action, String label) {
    FirebaseAnalytics tracker =
        ((App) App.appComponent.context().getApplicationContext()).getDefaultTracker();
    if (tracker != null) {
      Bundle bundle = new Bundle();
      bundle.putString("Action", action);
      bundle.putString("Category", "timeline");
      bundle.putString("Label", label);
      tracker.logEvent("Action", bundle);
    }
  }

}
