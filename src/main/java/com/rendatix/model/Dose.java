/*
 * Immutable dose record that is both a database row and a synced item. CREATOR lets FACTORY build
 * instances from column values, with DATE_TIME_ADAPTER converting the two date-times. MAPPER_CALL
 * turns a cursor row into a Dose for Rx code. Each with* copy replaces one field and keeps the
 * rest, and these copies are what BaseSynchronizable's update() and touchTimestampBeforeSynching()
 * call.
 */
package com.rendatix.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.rendatix.model.modeltypes.DoseModel;

import org.threeten.bp.ZonedDateTime;

import rx.functions.Func1;

/** One dose taken of a medication. */
@AutoValue
public abstract class Dose extends BaseSynchronizable<Dose> implements DoseModel, ICalendarDisplayable {

    /**
     * The lambda receives values in DoseModel's column order, which differs from the
     * constructor's, so they are reordered here.
     */
    static final DoseModel.Creator<Dose> CREATOR = (id, platformId, happenedAt, timestamp, medication) ->
            new AutoValue_Dose(timestamp, medication, happenedAt, id, platformId);

    public static final DoseModel.Factory<Dose> FACTORY = new DoseModel.Factory<>(CREATOR, DATE_TIME_ADAPTER, DATE_TIME_ADAPTER);

    /**
     * Maps the row at the cursor's current position through the select_by_id mapper.
     */
    public static final Func1<Cursor, Dose> MAPPER_CALL = cursor -> FACTORY.select_by_idMapper().map(cursor);

    public static TypeAdapter<Dose> typeAdapter(Gson gson) {
        return new $AutoValue_Dose.GsonTypeAdapter(gson);
    }

    static Builder builder() {
        return new $$AutoValue_Dose.Builder();
    }

    /** A dose of the schedule's medication taken now, not yet on the server. */
    public static Dose fromMedicationSchedule(MedicationSchedule medicationSchedule) {
        ZonedDateTime now = currentTime();
        // happenedAt and timestamp share one clock reading. id and platformId stay null because
        // the dose has no local row or server id yet.
        return builder().medication(medicationSchedule.medication()).happenedAt(now).timestamp(now).build();
    }

    @Nullable
    @Override
    public abstract Long id();

    @Nullable
    @Override
    public abstract Long platformId();

    @Override
    public Dose withId(Long id) {
        return new AutoValue_Dose(timestamp(), medication(), happenedAt(), id, platformId());
    }

    @Override
    public Dose withPlatformId(Long platformId) {
        return new AutoValue_Dose(timestamp(), medication(), happenedAt(), id(), platformId);
    }

    @Override
    public Dose withTimestamp(ZonedDateTime timestamp) {
        return new AutoValue_Dose(timestamp, medication(), happenedAt(), id(), platformId());
    }

    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract Builder medication(String medication);

        abstract Builder happenedAt(ZonedDateTime happenedAt);

        abstract Builder id(Long id);

        abstract Builder platformId(Long platformId);

        abstract Dose build();
    }
}
