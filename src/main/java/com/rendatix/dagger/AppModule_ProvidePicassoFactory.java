/*
 * Dagger provider for Picasso that delegates to AppModule.providePicasso. Because that method also
 * sets Picasso's global instance, the DoubleCheck wrapper in DaggerAppComponent keeps it to one
 * call per component.
 */
package com.rendatix.dagger;

import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePicassoFactory implements Provider<Picasso> {
  private final AppModule module;

  public AppModule_ProvidePicassoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Picasso get() {
    return providePicasso(module);
  }

  public static AppModule_ProvidePicassoFactory create(AppModule module) {
    return new AppModule_ProvidePicassoFactory(module);
  }

  public static Picasso providePicasso(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePicasso());
  }
}
