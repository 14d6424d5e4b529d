/*
 * Wraps ProvidersModule.provideCbcProfileProvider as a Provider of ICbcProfileProvider. create
 * binds a single module, and every get routes through the static proxy, which calls the module and
 * verifies the result is not null.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.ICbcProfileProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideCbcProfileProviderFactory implements Provider<ICbcProfileProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideCbcProfileProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ICbcProfileProvider get() {
    // Each call reaches the module again; this factory keeps nothing between calls.
    return provideCbcProfileProvider(module);
  }

  public static ProvidersModule_ProvideCbcProfileProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideCbcProfileProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideCbcProfileProvider()}. */
  public static ICbcProfileProvider provideCbcProfileProvider(ProvidersModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCbcProfileProvider());
  }
}
