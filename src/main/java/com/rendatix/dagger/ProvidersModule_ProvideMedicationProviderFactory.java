/*
 * Exposes ProvidersModule.provideMedicationProvider, which returns IMedicationScheduleProvider, as
 * a Provider. A module bound at creation is passed on each get to the static proxy, which calls
 * the module method and rejects a null value.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.IMedicationScheduleProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideMedicationProviderFactory implements Provider<IMedicationScheduleProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideMedicationProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public IMedicationScheduleProvider get() {
    // Every get goes through the module again, since the factory caches nothing.
    return provideMedicationProvider(module);
  }

  public static ProvidersModule_ProvideMedicationProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideMedicationProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideMedicationProvider()}. */
  public static IMedicationScheduleProvider provideMedicationProvider(ProvidersModule instance) {
    // The method name here is provideMedicationProvider even though the type it returns is
    // IMedicationScheduleProvider; a null value throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationProvider());
  }
}
