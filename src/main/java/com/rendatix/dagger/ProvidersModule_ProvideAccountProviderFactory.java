/*
 * Presents ProvidersModule.provideAccountProvider as a Provider of IAccountProvider. One module is
 * bound at construction; get hands it to the static proxy, which calls the module method and
 * null-checks what it returns.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.IAccountProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideAccountProviderFactory implements Provider<IAccountProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideAccountProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public IAccountProvider get() {
    // The module method runs again on each get, since this class stores no result.
    return provideAccountProvider(module);
  }

  public static ProvidersModule_ProvideAccountProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideAccountProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideAccountProvider()}. */
  public static IAccountProvider provideAccountProvider(ProvidersModule instance) {
    // A null from the module triggers a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider());
  }
}
