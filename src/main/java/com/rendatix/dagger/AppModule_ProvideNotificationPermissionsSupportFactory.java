/*
 * Dagger provider for NotificationPermissionsSupport. get() delegates to
 * AppModule.provideNotificationPermissionsSupport, which builds it with the module's stored
 * Context. DaggerAppComponent memoizes the result with DoubleCheck.
 */
package com.rendatix.dagger;

import com.rendatix.scheduling.model.NotificationPermissionsSupport;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationPermissionsSupportFactory
        implements Provider<NotificationPermissionsSupport> {
  private final AppModule module;

  public AppModule_ProvideNotificationPermissionsSupportFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationPermissionsSupport get() {
    return provideNotificationPermissionsSupport(module);
  }

  public static AppModule_ProvideNotificationPermissionsSupportFactory create(AppModule module) {
    return new AppModule_ProvideNotificationPermissionsSupportFactory(module);
  }

  public static NotificationPermissionsSupport provideNotificationPermissionsSupport(
          AppModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
            instance.provideNotificationPermissionsSupport());
  }
}
