/*
 * Exposes PreferencesModule.provideSynchronizationPreferences as a Provider of
 * ISynchronizationPreferences from the http synchronization package. The factory holds one module;
 * each get delegates to the static proxy, which invokes the module method and checks that the
 * value is not null.
 */
package com.rendatix.dagger;

import com.rendatix.http.synchronization.ISynchronizationPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideSynchronizationPreferencesFactory implements Provider<ISynchronizationPreferences> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideSynchronizationPreferencesFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public ISynchronizationPreferences get() {
    // The static proxy is shared by get and by any caller that has a module but no factory, so
    // both paths get the same null check.
    return provideSynchronizationPreferences(module);
  }

  public static PreferencesModule_ProvideSynchronizationPreferencesFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideSynchronizationPreferencesFactory(module);
  }

  /** Proxies {@link PreferencesModule#provideSynchronizationPreferences()}. */
  public static ISynchronizationPreferences provideSynchronizationPreferences(PreferencesModule instance) {
    // NullPointerException is thrown from here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSynchronizationPreferences());
  }
}
