/*
 * Offers RetrofitModule.provideServerUrl as a Provider of String. get forwards the bound module to
 * the static proxy, which reads the URL and null-checks it.
 */
package com.rendatix.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvideServerUrlFactory implements Provider<String> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideServerUrlFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideServerUrl(module);
  }

  public static RetrofitModule_ProvideServerUrlFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideServerUrlFactory(module);
  }

  /** Proxies {@link RetrofitModule#provideServerUrl()}. */
  public static String provideServerUrl(RetrofitModule instance) {
    // System.getProperty with a non-null default cannot return null, so this check does not fail
    // for the module shown.
    return Preconditions.checkNotNullFromProvides(instance.provideServerUrl());
  }
}
