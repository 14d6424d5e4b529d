/*
 * Base for records kept in sync with a server. It builds sync steps from id(), timestamp(),
 * withId() and withTimestamp(), which subclasses provide. update() keeps the local row id on the
 * incoming copy, touchTimestampBeforeSynching() restamps the record with the current time, and
 * timelineTimestamp() defaults to timestamp().
 */
package com.rendatix.model;

import android.database.Cursor;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public abstract class BaseSynchronizable<T extends BaseSynchronizable<T>> implements ISynchronizable<T> {

    /** Date-times are stored as epoch milliseconds and read back in the device's zone. */
    static final CustomColumnAdapter<ZonedDateTime, Long> DATE_TIME_ADAPTER = new CustomColumnAdapter<ZonedDateTime, Long>() {
        @Override
        public ZonedDateTime decode(Long databaseValue) {
            return ZonedDateTime.ofInstant(Instant.ofEpochMilli(databaseValue), ZoneId.systemDefault());
        }

        @Override
        public Long encode(ZonedDateTime value) {
            return value.toInstant().toEpochMilli();
        }

        @Override
        public ZonedDateTime map(Cursor cursor, int columnIndex) {
            // The null test comes first, so a null column maps to null instead of being passed
            // into decode.
            return cursor.isNull(columnIndex) ? null : decode(cursor.getLong(columnIndex));
        }
    };

    public static ZonedDateTime currentTime() {
        return ZonedDateTime.now();
    }

    /** Takes the server's values and keeps the local row id. */
    @Override
    public T update(T incomingItem) {
        return incomingItem.withId(id());
    }

    public T touchTimestampBeforeSynching() {
        return withTimestamp(currentTime());
    }

    public ZonedDateTime timelineTimestamp() {
        return timestamp();
    }
}
