/*
 * Contract the article presenter uses to set the card's image url and body text, and to show or
 * hide its single action button.
 */
package com.rendatix.ui.chatbot.article;

import com.rendatix.ui.chatbot.views.IBaseChatbotView;

public interface IArticleView extends IBaseChatbotView {

  void setImage(String url);

  void setBody(String body);

  void setButtonText(String text);

  void clearButtons();

}
