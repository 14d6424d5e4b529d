/*
 * Supplies TimelineProviderDelight objects via javax.inject.Provider, building a new provider on
 * each get or newInstance call.
 */
package com.rendatix.model.providers;

import javax.inject.Provider;

public final class TimelineProviderDelight_Factory implements Provider<TimelineProviderDelight> {
  @Override
  public TimelineProviderDelight get() {
    return newInstance();
  }

  public static TimelineProviderDelight_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimelineProviderDelight newInstance() {
    return new TimelineProviderDelight();
  }

  /**
   * Holder class: INSTANCE is created once, when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final TimelineProviderDelight_Factory INSTANCE = new TimelineProviderDelight_Factory();
  }
}
