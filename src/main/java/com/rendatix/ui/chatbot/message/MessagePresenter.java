package com.rendatix.ui.chatbot.message;

import com.rendatix.ui.chatbot.views.BaseActionsPresenter;

/** A card's message with its answer buttons. */
public class MessagePresenter extends BaseActionsPresenter<IMessageView> {
}
