/*
 * Dagger component that builds an ActionTrayAdapterFactory from ActionTrayModule;
 * DaggerActionTrayComponent implements it.
 */
package com.rendatix.dagger;

import com.rendatix.ui.chatbot.action_tray.ActionTrayAdapterFactory;
import com.rendatix.ui.chatbot.action_tray.ActionTrayModule;

import dagger.Component;

@SuppressWarnings("WeakerAccess")
@Component(modules = ActionTrayModule.class)
public interface ActionTrayComponent {

    ActionTrayAdapterFactory actionTrayAdapterFactory();

}
