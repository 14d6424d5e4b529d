package com.rendatix.model;

import org.threeten.bp.ZonedDateTime;

/** An event that the calendars place on a day. */
public interface ICalendarDisplayable {
    ZonedDateTime happenedAt();
}
