/*
 * Final concrete Symptom that passes its eight fields in order to $$AutoValue_Symptom, which
 * validates and stores them.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

final class AutoValue_Symptom extends $AutoValue_Symptom {
    AutoValue_Symptom(Long platformId, ZonedDateTime timestamp, String type, String name, String location, String severity, ZonedDateTime happenedAt, Long id) {
        super(platformId, timestamp, type, name, location, severity, happenedAt, id);
    }
}
