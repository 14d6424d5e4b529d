/*
 * Exposes RetrofitModule.provideTecdigital as a Provider of Tecdigital. One module is bound at
 * construction, and each get passes it to the static proxy, which fetches the service and checks
 * it.
 */
package com.rendatix.dagger;

import com.rendatix.http.retrofit.Tecdigital;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvideTecdigitalFactory implements Provider<Tecdigital> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideTecdigitalFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Tecdigital get() {
    // Each get asks the module again; this factory keeps no reference to the service.
    return provideTecdigital(module);
  }

  public static RetrofitModule_ProvideTecdigitalFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideTecdigitalFactory(module);
  }

  /** Proxies {@link RetrofitModule#provideTecdigital()}. */
  public static Tecdigital provideTecdigital(RetrofitModule instance) {
    // A null from RetrofitService.getService makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTecdigital());
  }
}
