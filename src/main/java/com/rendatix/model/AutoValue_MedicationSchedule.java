/*
 * Final concrete MedicationSchedule type; its constructor forwards all seven fields, the Schedule
 * and the next reminder time among them, in the same order to its superclass.
 */
package com.rendatix.model;

import com.rendatix.scheduling.model.Schedule;

import org.threeten.bp.ZonedDateTime;

final class AutoValue_MedicationSchedule extends $AutoValue_MedicationSchedule {
    AutoValue_MedicationSchedule(ZonedDateTime timestamp, String medication, Schedule schedule, Long adherence, Long platformId, Long id, ZonedDateTime nextReminderAt) {
        super(timestamp, medication, schedule, adherence, platformId, id, nextReminderAt);
    }
}
