/*
 * Final concrete Dose type whose constructor passes its five fields, in order, to its superclass.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

final class AutoValue_Dose extends $AutoValue_Dose {
    AutoValue_Dose(ZonedDateTime timestamp, String medication, ZonedDateTime happenedAt, Long id, Long platformId) {
        super(timestamp, medication, happenedAt, id, platformId);
    }
}
