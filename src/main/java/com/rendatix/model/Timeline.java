/*
 * Immutable timeline card, built by AutoValue, with seventeen properties stored in SQLite and
 * JSON. The column adapters convert the card type to text, and the button, extra and series
 * objects to JSON text through one shared Gson; FACTORY combines them with the time adapters. The
 * instance methods derive display values: whether there are buttons, the adherence percentage, and
 * the row type a list adapter should use.
 */
package com.rendatix.model;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.rendatix.model.modeltypes.TimelineModel;

import org.threeten.bp.ZonedDateTime;

import rx.functions.Func1;

/** One card of the chat's timeline. */
@AutoValue
public abstract class Timeline extends BaseSynchronizable<Timeline> implements TimelineModel {

    /**
     * The Creator receives columns in table order and the constructor wants AutoValue order. Six
     * ZonedDateTime and String neighbours here can be swapped silently.
     */
    static final TimelineModel.Creator<Timeline> CREATOR = (id, platformId, createdAt, happenedAt, timestamp, userGenerated, type,
            message, buttons, body, url, imageUrl, videoUrl, series, extra, thingId, thingType) ->
            new AutoValue_Timeline(timestamp, type, message, buttons, body, url, series, extra, createdAt, happenedAt, thingType,
                    id, platformId, userGenerated, imageUrl, videoUrl, thingId);

    /**
     * Stores a card type as its toString text and reads it back through CARD_TYPE.fromString, so
     * those two must stay inverse.
     */
    static final CustomColumnAdapter<CARD_TYPE, String> TYPE_ADAPTER = new CustomColumnAdapter<CARD_TYPE, String>() {
        @Override
        public CARD_TYPE decode(String databaseValue) {
            return CARD_TYPE.fromString(databaseValue);
        }

        @Override
        public String encode(CARD_TYPE value) {
            return value.toString();
        }

        @Override
        public CARD_TYPE map(Cursor cursor, int columnIndex) {
            return decode(cursor.getString(columnIndex));
        }
    };

    /** Reads and writes the JSON columns; a Gson is immutable and thread-safe, so one serves every caller. */
    private static final Gson COLUMN_GSON = new GsonBuilder().create();

    /**
     * The buttons, extra and series adapters are all built by jsonAdapter and share COLUMN_GSON.
     */
    static final CustomColumnAdapter<TimelineButtons, String> BUTTONS_ADAPTER = jsonAdapter(TimelineButtons.class);

    static final CustomColumnAdapter<TimelineExtra, String> EXTRA_ADAPTER = jsonAdapter(TimelineExtra.class);

    static final CustomColumnAdapter<TimelineSeries, String> SERIES_ADAPTER = jsonAdapter(TimelineSeries.class);

    /**
     * The adapter order follows the Factory constructor: three time columns, then type, buttons,
     * series and extra.
     */
    public static final TimelineModel.Factory<Timeline> FACTORY = new TimelineModel.Factory<>(CREATOR, DATE_TIME_ADAPTER,
            DATE_TIME_ADAPTER, DATE_TIME_ADAPTER, TYPE_ADAPTER, BUTTONS_ADAPTER, SERIES_ADAPTER, EXTRA_ADAPTER);

    public static final Func1<Cursor, Timeline> MAPPER_CALL = cursor -> FACTORY.select_by_idMapper().map(cursor);

    /** Stores a helper type as JSON text; a null value is the text "null". */
    private static <T> CustomColumnAdapter<T, String> jsonAdapter(Class<T> type) {
        // Reading gives null both for an SQL NULL and for the text "null", because Gson parses
        // "null" to null.
        return new CustomColumnAdapter<T, String>() {
            @Override
            public T decode(String databaseValue) {
                return COLUMN_GSON.fromJson(databaseValue, type);
            }

            @Override
            public String encode(T value) {
                return COLUMN_GSON.toJson(value, type);
            }

            @Override
            public T map(Cursor cursor, int columnIndex) {
                return cursor.isNull(columnIndex) ? null : decode(cursor.getString(columnIndex));
            }
        };
    }

    /**
     * Returns the same shared instance on every call, not a new Gson.
     */
    public static Gson createGson() {
        return COLUMN_GSON;
    }

    public static TypeAdapter<Timeline> typeAdapter(Gson gson) {
        return new $AutoValue_Timeline.GsonTypeAdapter(gson);
    }

    static Builder builder() {
        return new $$AutoValue_Timeline.Builder();
    }

    /** A local card of the given type with an empty message, happening now. */
    public static Timeline createEmpty(CARD_TYPE type) {
        ZonedDateTime now = currentTime();
        return builder().type(type).message("").createdAt(now).happenedAt(now).timestamp(now).userGenerated(false).build();
    }

    @Nullable
    @Override
    public abstract Long id();

    @Nullable
    @Override
    public abstract Long platformId();

    public boolean hasButtons() {
        // A null buttons value and an empty list both count as no buttons.
        return buttons() != null && buttons().length() > 0;
    }

    /** The adherence in percent of an adherence chart: the last value of its series. */
    public int adherenceValue() {
        if (series() == null || series().values().length == 0) {
            return 0;
        }
        // Only the last value counts. For the values 80.0 and 92.6 this returns Math.round(92.6) =
        // 93.
        return (int) Math.round(series().values()[series().values().length - 1]);
    }

    /** The view type: user-generated cards have their own rows. */
    public CARD_TYPE getTypeForAdapter() {
        // A card that is not user-generated keeps its own type, whatever it is.
        if (!userGenerated()) {
            return type();
        }
        // For example, a user-generated MESSAGE becomes MESSAGEUSERGENERATED. DOSE and SYMPTOM
        // keep their type, and any other type falls to CARDUSERGENERATED.
        switch (type()) {
            case CBCMESSAGE:
                return CARD_TYPE.CBCMESSAGE_USERGENERATED;
            case MESSAGE:
                return CARD_TYPE.MESSAGEUSERGENERATED;
            case DOSE:
            case SYMPTOM:
                return type();
            default:
                return CARD_TYPE.CARDUSERGENERATED;
        }
    }

    /**
     * Copies all sixteen other fields, including id and platformId, so the copy is still the same
     * row.
     */
    public Timeline withMessage(String message) {
        return new AutoValue_Timeline(timestamp(), type(), message, buttons(), body(), url(), series(), extra(), createdAt(),
                happenedAt(), thingType(), id(), platformId(), userGenerated(), imageUrl(), videoUrl(), thingId());
    }

    @Override
    public Timeline withId(Long id) {
        return new AutoValue_Timeline(timestamp(), type(), message(), buttons(), body(), url(), series(), extra(), createdAt(),
                happenedAt(), thingType(), id, platformId(), userGenerated(), imageUrl(), videoUrl(), thingId());
    }

    @Override
    public Timeline withPlatformId(Long platformId) {
        return new AutoValue_Timeline(timestamp(), type(), message(), buttons(), body(), url(), series(), extra(), createdAt(),
                happenedAt(), thingType(), id(), platformId, userGenerated(), imageUrl(), videoUrl(), thingId());
    }

    @Override
    public Timeline withTimestamp(ZonedDateTime timestamp) {
        return new AutoValue_Timeline(timestamp, type(), message(), buttons(), body(), url(), series(), extra(), createdAt(),
                happenedAt(), thingType(), id(), platformId(), userGenerated(), imageUrl(), videoUrl(), thingId());
    }

    /**
     * build() throws for any non-nullable property left unset. createEmpty sets type, message, the
     * three times and userGenerated.
     */
    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract Builder type(CARD_TYPE type);

        abstract Builder message(String message);

        abstract Builder buttons(TimelineButtons buttons);

        abstract Builder body(String body);

        abstract Builder url(String url);

        abstract Builder series(TimelineSeries series);

        abstract Builder extra(TimelineExtra extra);

        abstract Builder createdAt(ZonedDateTime createdAt);

        abstract Builder happenedAt(ZonedDateTime happenedAt);

        abstract Builder thingType(String thingType);

        abstract Builder id(Long id);

        abstract Builder platformId(Long platformId);

        abstract Builder userGenerated(boolean userGenerated);

        abstract Builder imageUrl(String imageUrl);

        abstract Builder videoUrl(String videoUrl);

        abstract Builder thingId(Long thingId);

        abstract Timeline build();
    }
}
