/*
 * Decides what happens when a chatbot item's action button is pressed. When a timeline is set, the
 * view's button row is shown with clicks enabled, or hidden if the item has no buttons. A delete
 * action goes to the view for confirmation and comes back through onDeleteConfirmed. Other
 * unselected buttons are routed by their URI: absolute ones are opened, while relative ones
 * disable clicks, post a typing event on the app event bus and run an ActionButtonRequest whose
 * result reaches buttonActionObserver. A failure shows a message, unchecks and re-enables the
 * buttons and posts a stop-typing event.
 */
package com.rendatix.ui.chatbot.views;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.http.requests.synchronization.ActionButtonRequest;
import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;
import com.rendatix.utils.Utils;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Response;

import rx.Observer;

public abstract class BaseActionsPresenter<V extends IBaseActionsView> extends BaseChatbotItemPresenter<V> {
  public final static String TAG = BaseActionsPresenter.class.getSimpleName();
  /**
   * Used by the layout as the fragment tag of the confirmation dialog.
   */
  public static final String DELETE_TAG = "delete_fragment_tag";

  @Override protected void onTimelineSet(Timeline timelineItem) {
    super.onTimelineSet(timelineItem);
    setButtons(timelineItem);
  }

  protected void setButtons(Timeline timelineItem) {
    if (timelineItem != null && timelineItem.hasButtons()) {
      getView().showButtonsLayout();
      // Re-enabled for each new item, since an earlier relative request may have disabled clicks.
      getView().enableClicking();
      getView().setTimelineButtons(timelineItem.buttons());
    } else {
      getView().hideButtonsLayout();
    }
  }

  /**
   * Every {@link TimelineButton} has an
   * action that decides what to do when it is pressed:
   *
   * <li>A delete action asks the user for confirmation first</li>
   * <li>An absolute url is opened</li>
   * <li>A relative url is sent to the server as a request</li>
   *
   * Buttons that are already selected are ignored.
   *
   * @param buttonClicked the button that has been clicked.
   */
  public void onButtonClicked(TimelineButton buttonClicked) {
    if (buttonClicked != null) {
      // Delete is checked before selection, so even a selected delete button still asks for
      // confirmation.
      if (buttonClicked.isDeleteAction()) {
        getView().confirmDelete(buttonClicked);
      } else if (!buttonClicked.isSelected()) {
        this.handleUrl(buttonClicked);
      }
    }
  }

  void handleUrl(TimelineButton buttonClicked) {
    URI baseUri;
    try {
      // An unparsable URI is only logged: nothing is opened, sent or tracked, and clicking stays
      // enabled.
      baseUri = new URI(buttonClicked.uri());

      // if the url is absolute, open it in a browser
      if (baseUri.isAbsolute()) {
        handleAbsoluteUrl(buttonClicked);
      } else {
        // Clicks stay disabled until onError or a new timeline re-enables them; a successful
        // response does not.
        getView().disableClicking();
        this.handleRelativeUrl(buttonClicked);
      }

      // Runs for both absolute and relative URIs, after the action has started.
      trackUrlClicked(buttonClicked);
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }

  void handleRelativeUrl(final TimelineButton buttonClicked) {
    // In this class the matching stop event is sent only from onError.
    App.appComponent.eventBus().onNext("event_tecbot_is_typing");
    executeActionButtonRequest(buttonClicked);
  }

  Observer<Response> buttonActionObserver = new Observer<Response>() {
    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
      getView().showMessage(R.string.error_something_went_wrong);
      BaseActionsPresenter.this.onError();
    }

    @Override public void onNext(Response response) {
      handleResponse(response);
    }
  };

  public void executeActionButtonRequest(TimelineButton buttonClicked) {
    new ActionButtonRequest(timeline, buttonClicked).execute(buttonActionObserver);
  }

  void handleAbsoluteUrl(TimelineButton buttonClicked) {
    Utils.openUrl(App.appComponent.context(), buttonClicked.uri());
  }

  void handleResponse(Response response) {
    // A successful response needs nothing here. For example, a 503 shows the maintenance text and
    // a 404 the generic one, and both then run onError.
    if (!response.isSuccessful()) {
      switch (response.code()) {
        case 503:
          // server maintenance
          getView().showMessage(R.string.error_server_maintenance);
          break;
        default:
          getView().showMessage(R.string.error_something_went_wrong);
          break;
      }

      onError();
    }
  }

  private void onError() {
    getView().resetButtons();
    getView().enableClicking();
    App.appComponent.eventBus().onNext("event_tecbot_stop_typing");
  }

  /**
   * Goes straight to the URL handling, skipping onButtonClicked's delete and selected checks, so
   * the confirmed delete is carried out.
   */
  public void onDeleteConfirmed(TimelineButton buttonClicked) {
    handleUrl(buttonClicked);
  }
}
