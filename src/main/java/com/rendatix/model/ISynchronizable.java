package com.rendatix.model;

import org.threeten.bp.ZonedDateTime;

/** An item kept both on the server (platformId) and in the local database (id). */
public interface ISynchronizable<T> {
    Long id();

    Long platformId();

    ZonedDateTime timestamp();

    /** Merges a newer server copy into this local item. */
    T update(T incomingItem);

    T withId(Long id);

    T withPlatformId(Long platformId);

    T withTimestamp(ZonedDateTime timestamp);
}
