/*
 * An empty final class in the scheduler's package; it declares no members.
 */
package com.rendatix.scheduling.model;

public final class SchedulableScheduler$$ExternalSyntheticApiModelOutline0 {}
