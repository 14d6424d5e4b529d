/*
 * Something that can be scheduled: a type string, a numeric id and its next due time.
 */
package com.rendatix.scheduling.model;

import org.threeten.bp.ZonedDateTime;

public interface ISchedulable {
    String getSchedulableType();

    long getUniqueId();

    ZonedDateTime nextSchedule();
}
