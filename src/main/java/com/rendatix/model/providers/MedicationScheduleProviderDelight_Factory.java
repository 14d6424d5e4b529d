/*
 * Supplies MedicationScheduleProviderDelight objects as a javax.inject.Provider; every get or
 * newInstance call builds a fresh provider.
 */
package com.rendatix.model.providers;

import javax.inject.Provider;

public final class MedicationScheduleProviderDelight_Factory
    implements Provider<MedicationScheduleProviderDelight> {
  @Override
  public MedicationScheduleProviderDelight get() {
    return newInstance();
  }

  public static MedicationScheduleProviderDelight_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationScheduleProviderDelight newInstance() {
    return new MedicationScheduleProviderDelight();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every create() returns
   * the same factory.
   */
  private static final class InstanceHolder {
    private static final MedicationScheduleProviderDelight_Factory INSTANCE = new MedicationScheduleProviderDelight_Factory();
  }
}
