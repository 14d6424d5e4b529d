/*
 * Adapts ProvidersModule.provideSymptomProvider to the Provider interface for ISymptomProvider.
 * The bound module is passed on each get to the static proxy, which calls the module and checks
 * the value is not null.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.ISymptomProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideSymptomProviderFactory implements Provider<ISymptomProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideSymptomProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ISymptomProvider get() {
    // The factory holds no result, so each call reaches the module again.
    return provideSymptomProvider(module);
  }

  public static ProvidersModule_ProvideSymptomProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideSymptomProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideSymptomProvider()}. */
  public static ISymptomProvider provideSymptomProvider(ProvidersModule instance) {
    // checkNotNullFromProvides throws NullPointerException on a null value from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideSymptomProvider());
  }
}
