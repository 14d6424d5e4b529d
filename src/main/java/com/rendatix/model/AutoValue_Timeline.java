/*
 * Final concrete Timeline, the class that $$AutoValue_Timeline.Builder.build() creates. It
 * forwards all seventeen arguments in order to $$AutoValue_Timeline, whose constructor rejects
 * nulls in the five required reference fields.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

final class AutoValue_Timeline extends $AutoValue_Timeline {
    AutoValue_Timeline(ZonedDateTime timestamp, CARD_TYPE type, String message, TimelineButtons buttons, String body, String url, TimelineSeries series, TimelineExtra extra, ZonedDateTime createdAt, ZonedDateTime happenedAt, String thingType, Long id, Long platformId, boolean userGenerated, String imageUrl, String videoUrl, Long thingId) {
        super(timestamp, type, message, buttons, body, url, series, extra, createdAt, happenedAt, thingType, id, platformId, userGenerated, imageUrl, videoUrl, thingId);
    }
}
