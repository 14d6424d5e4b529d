/*
 * Wraps PreferencesModule.provideMainPreferences as a Provider of IMainPreferences. The bound
 * module is kept for the factory's lifetime, and get forwards it to the static proxy, which calls
 * the module and null-checks the value.
 */
package com.rendatix.dagger;

import com.rendatix.preferences.IMainPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideMainPreferencesFactory implements Provider<IMainPreferences> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideMainPreferencesFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public IMainPreferences get() {
    // The module method is called again on each get, with no caching in this class.
    return provideMainPreferences(module);
  }

  public static PreferencesModule_ProvideMainPreferencesFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideMainPreferencesFactory(module);
  }

  /** Proxies {@link PreferencesModule#provideMainPreferences()}. */
  public static IMainPreferences provideMainPreferences(PreferencesModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideMainPreferences());
  }
}
