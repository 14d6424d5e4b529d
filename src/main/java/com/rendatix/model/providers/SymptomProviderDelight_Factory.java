/*
 * Provides SymptomProviderDelight objects through javax.inject.Provider; create returns one shared
 * factory and get builds a new provider each time.
 */
package com.rendatix.model.providers;

import javax.inject.Provider;

public final class SymptomProviderDelight_Factory implements Provider<SymptomProviderDelight> {
  @Override
  public SymptomProviderDelight get() {
    return newInstance();
  }

  public static SymptomProviderDelight_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SymptomProviderDelight newInstance() {
    return new SymptomProviderDelight();
  }

  /**
   * Loaded on the first create() call, so INSTANCE is built once.
   */
  private static final class InstanceHolder {
    private static final SymptomProviderDelight_Factory INSTANCE = new SymptomProviderDelight_Factory();
  }
}
