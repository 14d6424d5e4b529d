/*
 * Dagger provider for Connectivity: get() delegates to AppModule.provideConnectivity.
 * DaggerAppComponent wraps the result of create() in DoubleCheck, so the module method runs once.
 */
package com.rendatix.dagger;

import com.rendatix.http.Connectivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConnectivityFactory implements Provider<Connectivity> {
  private final AppModule module;

  public AppModule_ProvideConnectivityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Connectivity get() {
    return provideConnectivity(module);
  }

  public static AppModule_ProvideConnectivityFactory create(AppModule module) {
    return new AppModule_ProvideConnectivityFactory(module);
  }

  public static Connectivity provideConnectivity(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivity());
  }
}
