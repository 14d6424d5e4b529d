/*
 * Turns PreferencesModule.provideSignInPreferences into a Provider of ISignInPreferences. create
 * builds the factory around one module instance, and get goes through the static proxy, which
 * calls the module method and null-checks the value.
 */
package com.rendatix.dagger;

import com.rendatix.preferences.ISignInPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideSignInPreferencesFactory implements Provider<ISignInPreferences> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideSignInPreferencesFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public ISignInPreferences get() {
    // Each call reaches the module afresh, because this factory keeps no copy of the result.
    return provideSignInPreferences(module);
  }

  public static PreferencesModule_ProvideSignInPreferencesFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideSignInPreferencesFactory(module);
  }

  /** Proxies {@link PreferencesModule#provideSignInPreferences()}. */
  public static ISignInPreferences provideSignInPreferences(PreferencesModule instance) {
    // A null result is rejected here with a NullPointerException rather than handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideSignInPreferences());
  }
}
