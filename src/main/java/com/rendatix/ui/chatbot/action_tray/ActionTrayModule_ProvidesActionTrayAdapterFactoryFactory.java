/*
 * Dagger provider for ActionTrayAdapterFactory: each get call asks the module for a new factory
 * and checks the result. create wraps a module, and the static method works without a provider
 * instance.
 */
package com.rendatix.ui.chatbot.action_tray;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory implements Provider<ActionTrayAdapterFactory> {
  private final ActionTrayModule module;

  public ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory(ActionTrayModule module) {
    this.module = module;
  }

  @Override
  public ActionTrayAdapterFactory get() {
    return providesActionTrayAdapterFactory(module);
  }

  public static ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory create(ActionTrayModule module) {
    return new ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory(module);
  }

  public static ActionTrayAdapterFactory providesActionTrayAdapterFactory(ActionTrayModule instance) {
    // A null from the module method throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesActionTrayAdapterFactory());
  }
}
