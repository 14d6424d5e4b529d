/*
 * Supplies ActionTrayAdapterFactory, whose constructor is package-private, to the dependency
 * graph.
 */
package com.rendatix.ui.chatbot.action_tray;

public class ActionTrayModule {

    ActionTrayAdapterFactory providesActionTrayAdapterFactory() {
        return new ActionTrayAdapterFactory();
    }
}
