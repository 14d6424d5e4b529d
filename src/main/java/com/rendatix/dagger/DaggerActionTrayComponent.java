/*
 * Dagger-generated implementation of ActionTrayComponent. The Builder supplies a default
 * ActionTrayModule, and the implementation wraps the module's factory provider in DoubleCheck.
 * Every call on one component therefore returns the same ActionTrayAdapterFactory, while each
 * create() builds a new component with its own factory.
 */
package com.rendatix.dagger;

import com.rendatix.ui.chatbot.action_tray.ActionTrayAdapterFactory;
import com.rendatix.ui.chatbot.action_tray.ActionTrayModule;
import com.rendatix.ui.chatbot.action_tray.ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class DaggerActionTrayComponent {
  public static ActionTrayComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private ActionTrayModule actionTrayModule;

    /**
     * The constructor is private, so builders come only from create(); there is no module setter,
     * so the module is always the default one.
     */
    private Builder() {}

    public ActionTrayComponent build() {
      if (actionTrayModule == null) {
        this.actionTrayModule = new ActionTrayModule();
      }
      return new ActionTrayComponentImpl(actionTrayModule);
    }
  }

  private static final class ActionTrayComponentImpl implements ActionTrayComponent {
    private Provider<ActionTrayAdapterFactory> providesActionTrayAdapterFactoryProvider;

    private final ActionTrayComponentImpl actionTrayComponentImpl = this;

    private ActionTrayComponentImpl(ActionTrayModule actionTrayModuleParam) {

      initialize(actionTrayModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActionTrayModule actionTrayModuleParam) {
      // DoubleCheck stores the first get() result under a lock and returns it on later calls.
      this.providesActionTrayAdapterFactoryProvider =
          DoubleCheck.provider(
              ActionTrayModule_ProvidesActionTrayAdapterFactoryFactory.create(
                  actionTrayModuleParam));
    }

    @Override
    public ActionTrayAdapterFactory actionTrayAdapterFactory() {
      return providesActionTrayAdapterFactoryProvider.get();
    }
  }
}
