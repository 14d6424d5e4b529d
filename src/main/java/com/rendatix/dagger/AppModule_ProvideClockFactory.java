/*
 * Dagger provider for Clock that delegates to AppModule.provideClock and rejects a null result.
 * DaggerAppComponent calls the static method directly instead of creating this class.
 */
package com.rendatix.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class AppModule_ProvideClockFactory implements Provider<Clock> {
  private final AppModule module;

  public AppModule_ProvideClockFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static Clock provideClock(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
