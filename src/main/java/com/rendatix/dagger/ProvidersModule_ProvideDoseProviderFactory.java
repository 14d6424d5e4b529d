/*
 * Supplies IDoseProvider through ProvidersModule.provideDoseProvider. The factory keeps one
 * module; get forwards it to the static proxy, which calls the module method and checks the value
 * for null.
 */
package com.rendatix.dagger;

import com.rendatix.model.providers.IDoseProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvideDoseProviderFactory implements Provider<IDoseProvider> {
  private final ProvidersModule module;

  public ProvidersModule_ProvideDoseProviderFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public IDoseProvider get() {
    // No result is stored here, so each get calls the module method anew.
    return provideDoseProvider(module);
  }

  public static ProvidersModule_ProvideDoseProviderFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvideDoseProviderFactory(module);
  }

  /** Proxies {@link ProvidersModule#provideDoseProvider()}. */
  public static IDoseProvider provideDoseProvider(ProvidersModule instance) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideDoseProvider());
  }
}
