/*
 * Immutable symptom value, built by AutoValue, that is read from SQLite rows through FACTORY and
 * MAPPER_CALL and from JSON through typeAdapter. As an ICalendarDisplayable it is placed on a
 * calendar day by happenedAt. createEmpty and the with methods produce new copies instead of
 * changing one in place.
 */
package com.rendatix.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.rendatix.model.modeltypes.SymptomModel;

import org.threeten.bp.ZonedDateTime;

import rx.functions.Func1;

/** A symptom or side effect the user logged. */
@AutoValue
public abstract class Symptom extends BaseSynchronizable<Symptom> implements SymptomModel, ICalendarDisplayable {

    /**
     * Column order, which starts with id, platformId, happenedAt and timestamp, is turned into the
     * generated constructor's order, which starts with platformId and timestamp. The two
     * ZonedDateTime values and the four Strings are easy to swap without a compile error.
     */
    static final SymptomModel.Creator<Symptom> CREATOR = (id, platformId, happenedAt, timestamp, type, name, location, severity) ->
            new AutoValue_Symptom(platformId, timestamp, type, name, location, severity, happenedAt, id);

    /**
     * One DATE_TIME_ADAPTER instance is passed for each of the two time columns, happenedAt and
     * timestamp.
     */
    public static final SymptomModel.Factory<Symptom> FACTORY = new SymptomModel.Factory<>(CREATOR, DATE_TIME_ADAPTER, DATE_TIME_ADAPTER);

    public static final Func1<Cursor, Symptom> MAPPER_CALL = cursor -> FACTORY.select_by_idMapper().map(cursor);

    public static TypeAdapter<Symptom> typeAdapter(Gson gson) {
        return new $AutoValue_Symptom.GsonTypeAdapter(gson);
    }

    static Builder builder() {
        return new $$AutoValue_Symptom.Builder();
    }

    /** The named symptom, happening now, not yet on the server. */
    public static Symptom createEmpty(String name) {
        // A single now makes happenedAt equal the timestamp. type, location and severity are left
        // unset.
        ZonedDateTime now = currentTime();
        return builder().name(name).happenedAt(now).timestamp(now).build();
    }

    @Nullable
    @Override
    public abstract Long id();

    @Nullable
    @Override
    public abstract Long platformId();

    @Override
    public Symptom withId(Long id) {
        // Every other field is copied. Only id, the local row key, changes.
        return new AutoValue_Symptom(platformId(), timestamp(), type(), name(), location(), severity(), happenedAt(), id);
    }

    @Override
    public Symptom withPlatformId(Long platformId) {
        return new AutoValue_Symptom(platformId, timestamp(), type(), name(), location(), severity(), happenedAt(), id());
    }

    @Override
    public Symptom withTimestamp(ZonedDateTime timestamp) {
        return new AutoValue_Symptom(platformId(), timestamp, type(), name(), location(), severity(), happenedAt(), id());
    }

    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder platformId(Long platformId);

        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract Builder type(String type);

        abstract Builder name(String name);

        abstract Builder location(String location);

        abstract Builder severity(String severity);

        abstract Builder happenedAt(ZonedDateTime happenedAt);

        abstract Builder id(Long id);

        abstract Symptom build();
    }
}
