/*
 * Hands out DoseProviderDelight objects through javax.inject.Provider; the factory itself is one
 * shared instance, while get and newInstance build a new provider on each call.
 */
package com.rendatix.model.providers;

import javax.inject.Provider;

public final class DoseProviderDelight_Factory implements Provider<DoseProviderDelight> {
  @Override
  public DoseProviderDelight get() {
    return newInstance();
  }

  public static DoseProviderDelight_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DoseProviderDelight newInstance() {
    return new DoseProviderDelight();
  }

  private static final class InstanceHolder {
    private static final DoseProviderDelight_Factory INSTANCE = new DoseProviderDelight_Factory();
  }
}
