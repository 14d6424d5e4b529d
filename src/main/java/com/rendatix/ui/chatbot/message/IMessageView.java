/*
 * The view contract of the chat's message cards; it adds nothing to the base actions view.
 */
package com.rendatix.ui.chatbot.message;

import com.rendatix.ui.chatbot.views.IBaseActionsView;

public interface IMessageView extends IBaseActionsView {
}
