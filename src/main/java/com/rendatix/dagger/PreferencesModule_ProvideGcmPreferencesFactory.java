/*
 * Adapts PreferencesModule.provideGcmPreferences to the Provider interface. create or the
 * constructor binds one module, and each get call passes that module to the static proxy, which
 * calls the module method and checks its result.
 */
package com.rendatix.dagger;

import com.rendatix.preferences.IGcmPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideGcmPreferencesFactory implements Provider<IGcmPreferences> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideGcmPreferencesFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public IGcmPreferences get() {
    // Nothing is cached here, so the module method runs on every get.
    return provideGcmPreferences(module);
  }

  public static PreferencesModule_ProvideGcmPreferencesFactory create(PreferencesModule module) {
    return new PreferencesModule_ProvideGcmPreferencesFactory(module);
  }

  /** Proxies {@link PreferencesModule#provideGcmPreferences()}. */
  public static IGcmPreferences provideGcmPreferences(PreferencesModule instance) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException instead of
    // returning.
    return Preconditions.checkNotNullFromProvides(instance.provideGcmPreferences());
  }
}
