/*
 * Presenter for the message item, adding nothing to its base item presenter.
 */
package com.rendatix.ui.chatbot.cbc_message;

import com.rendatix.ui.chatbot.views.BaseChatbotItemPresenter;

public class CbcMessagePresenter extends BaseChatbotItemPresenter<ICbcMessageView> {
}
