/*
 * Turns ProvidersModule.provideTimelineProvider into a Provider of ITimelineProvider. create binds
 * one module instance; get sends it to the static proxy, which invokes the module method and
 * null-checks the returned object.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.ITimelineProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideTimelineProviderFactory implements Provider<ITimelineProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideTimelineProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ITimelineProvider get() {
    // The module method runs on every get, because nothing is cached in this class.
    return provideTimelineProvider(module);
  }

  public static ProvidersModule_ProvideTimelineProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideTimelineProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideTimelineProvider()}. */
  public static ITimelineProvider provideTimelineProvider(ProvidersModule instance) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTimelineProvider());
  }
}
