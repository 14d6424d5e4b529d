/*
 * Feeds a chatbot timeline item into an IVideoView and handles its button. onTimelineSet pushes
 * the thumbnail, video URL, body and first button's text to the view, while onActionClicked and
 * trackVideoAction read the view's current item and act only when its first button has a non-empty
 * uri.
 */
package com.rendatix.ui.chatbot.video;

import android.content.Context;

import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;
import com.rendatix.ui.chatbot.views.BaseChatbotItemPresenter;
import com.rendatix.utils.LocalTextUtils;

public class VideoPresenter extends BaseChatbotItemPresenter<IVideoView> {
    private static final String TAG = VideoPresenter.class.getSimpleName();

    @Override
    protected void onTimelineSet(final Timeline timelineItem) {
        super.onTimelineSet(timelineItem);
        // A null item leaves the view unchanged.
        if (timelineItem != null) {
            getView().setThumbnail(timeline.imageUrl());
            getView().setVideoUrl(timelineItem.videoUrl());
            getView().setBody(timeline.body());
            // Only the first button is shown; any others are ignored.
            if (!timeline.hasButtons()) {
                getView().clearButtons();
            } else {
                getView().setButtonText(timeline.buttons().list().get(0).text());
            }
        }
    }

    public void onActionClicked(Context context) {
        Timeline timelineItem = getView().getTimelineItem();
        // The button only opens fullscreen; its uri is checked for emptiness but not opened here.
        if (timelineItem.hasButtons()) {
            final TimelineButton singleButton = timelineItem.buttons().list().get(0);
            if (singleButton != null && !LocalTextUtils.isEmpty(singleButton.uri())) {
                getView().playVideoFullScreen();
            }
        }
    }

    /**
     * VideoLayout's played flag limits this to once per view. It reports the first button through
     * trackUrlClicked, so items without a button with a non-empty uri are not reported.
     */
    public void trackVideoAction() {
        Timeline timelineItem = getView().getTimelineItem();
        if (timelineItem.hasButtons()) {
            final TimelineButton singleButton = timelineItem.buttons().list().get(0);
            if (singleButton != null && !LocalTextUtils.isEmpty(singleButton.uri())) {
                trackUrlClicked(singleButton);
            }
        }
    }
}
