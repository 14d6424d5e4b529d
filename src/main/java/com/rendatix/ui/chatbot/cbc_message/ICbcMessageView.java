/*
 * View contract for message items, declaring nothing beyond its base chatbot view.
 */
package com.rendatix.ui.chatbot.cbc_message;

import com.rendatix.ui.chatbot.views.IBaseChatbotView;

public interface ICbcMessageView extends IBaseChatbotView {
}
