/*
 * The view contract of a chat video card: its thumbnail, video address, body text and button, plus
 * a request to play the video full screen.
 */
package com.rendatix.ui.chatbot.video;

import com.rendatix.ui.chatbot.views.IBaseChatbotView;

public interface IVideoView extends IBaseChatbotView {
    void setThumbnail(String imageUrl);

    void setVideoUrl(String videoUrl);

    void setBody(String body);

    void setButtonText(String text);

    void clearButtons();

    void playVideoFullScreen();
}
