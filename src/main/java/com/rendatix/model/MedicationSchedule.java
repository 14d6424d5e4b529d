/*
 * Immutable medication-schedule value, built by AutoValue, that is stored in a SQLite row, read
 * from JSON and handed to the scheduler. Rows are read through FACTORY and MAPPER_CALL, whose
 * CREATOR reorders the column values into the generated constructor, and JSON goes through
 * typeAdapter. New schedules start from createEmpty. replaceTime and the with methods return a new
 * copy that carries every other field over. As an ISchedulable it gives the scheduler a type tag,
 * a numeric id taken from platformId, and the time of its next reminder.
 */
package com.rendatix.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.rendatix.model.modeltypes.MedicationScheduleModel;
import com.rendatix.scheduling.model.FREQUENCY;
import com.rendatix.scheduling.model.ISchedulable;
import com.rendatix.scheduling.model.Schedule;

import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;

import rx.functions.Func1;

/** When a medication is to be taken; its next reminder is an alarm. */
@AutoValue
public abstract class MedicationSchedule extends BaseSynchronizable<MedicationSchedule>
        implements MedicationScheduleModel, ISchedulable {

    public static final String SCHEDULABLE_TYPE = "medication";

    /**
     * The lambda takes values in the Creator's column order but passes them in the generated
     * constructor's order. Both timestamp and nextReminderAt are ZonedDateTime, so if they are
     * swapped the code still compiles but stores the wrong times.
     */
    static final MedicationScheduleModel.Creator<MedicationSchedule> CREATOR =
            (id, platformId, timestamp, medication, schedule, nextReminderAt, adherence) ->
                    new AutoValue_MedicationSchedule(timestamp, medication, schedule, adherence, platformId, id, nextReminderAt);

    /**
     * The adapters go in the order the Factory constructor takes them. The same DATE_TIME_ADAPTER
     * serves both date columns.
     */
    public static final MedicationScheduleModel.Factory<MedicationSchedule> FACTORY =
            new MedicationScheduleModel.Factory<>(CREATOR, DATE_TIME_ADAPTER, Schedule.ADAPTER, DATE_TIME_ADAPTER);

    /**
     * Maps only the cursor's current row, in the Func1 form that SqlBrite's mapToList and mapToOne
     * take.
     */
    public static final Func1<Cursor, MedicationSchedule> MAPPER_CALL = cursor -> FACTORY.select_by_idMapper().map(cursor);

    /**
     * This is the static typeAdapter(Gson) hook that auto-value-gson's adapter factory looks for.
     */
    public static TypeAdapter<MedicationSchedule> typeAdapter(Gson gson) {
        return new $AutoValue_MedicationSchedule.GsonTypeAdapter(gson);
    }

    static Builder builder() {
        return new $$AutoValue_MedicationSchedule.Builder();
    }

    /** A daily schedule of the medication with no times yet, not on the server. */
    public static MedicationSchedule createEmpty(String medication) {
        // A single now is used for both fields, so the first reminder time equals the creation
        // timestamp.
        ZonedDateTime now = currentTime();
        return builder().medication(medication).schedule(Schedule.createEmpty(FREQUENCY.DAILY))
                .timestamp(now).nextReminderAt(now).build();
    }

    @Nullable
    @Override
    public abstract Long id();

    @Nullable
    @Override
    public abstract Long platformId();

    public LocalTime[] getWeekdayHourArray() {
        return schedule().weekdayTimesArray();
    }

    public LocalTime[] getWeekendHourArray() {
        return schedule().weekendTimesArray();
    }

    /**
     * Only the schedule changes. nextReminderAt is copied unchanged and is not recomputed from the
     * new times.
     */
    public MedicationSchedule replaceTime(LocalTime timeToReplace, LocalTime timeToReplaceWith, boolean isWeekend) {
        return new AutoValue_MedicationSchedule(timestamp(), medication(),
                schedule().replaceTime(timeToReplace, timeToReplaceWith, isWeekend), adherence(), platformId(), id(), nextReminderAt());
    }

    @Override
    public String getSchedulableType() {
        return SCHEDULABLE_TYPE;
    }

    @Override
    public long getUniqueId() {
        // An item that is not yet on the server reports 0, so every such item shares that id.
        return platformId() == null ? 0 : platformId();
    }

    @Override
    public ZonedDateTime nextSchedule() {
        return nextReminderAt();
    }

    @Override
    public MedicationSchedule withId(Long id) {
        return new AutoValue_MedicationSchedule(timestamp(), medication(), schedule(), adherence(), platformId(), id, nextReminderAt());
    }

    @Override
    public MedicationSchedule withPlatformId(Long platformId) {
        return new AutoValue_MedicationSchedule(timestamp(), medication(), schedule(), adherence(), platformId, id(), nextReminderAt());
    }

    @Override
    public MedicationSchedule withTimestamp(ZonedDateTime timestamp) {
        return new AutoValue_MedicationSchedule(timestamp, medication(), schedule(), adherence(), platformId(), id(), nextReminderAt());
    }

    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract Builder medication(String medication);

        abstract Builder schedule(Schedule schedule);

        abstract Builder adherence(Long adherence);

        abstract Builder platformId(Long platformId);

        abstract Builder id(Long id);

        abstract Builder nextReminderAt(ZonedDateTime nextReminderAt);

        abstract MedicationSchedule build();
    }
}
