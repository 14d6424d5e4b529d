/*
 * Dagger provider for the String event-bus subject. get() calls AppModule.provideEventBus every
 * time; caching comes from the DoubleCheck wrapper in DaggerAppComponent.
 */
package com.rendatix.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class AppModule_ProvideEventBusFactory implements Provider<Subject<String, String>> {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Subject<String, String> get() {
    return provideEventBus(module);
  }

  public static AppModule_ProvideEventBusFactory create(AppModule module) {
    return new AppModule_ProvideEventBusFactory(module);
  }

  public static Subject<String, String> provideEventBus(AppModule instance) {
    // A null from the module fails here with a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}
