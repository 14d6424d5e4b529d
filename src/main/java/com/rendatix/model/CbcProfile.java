/*
 * Value type for the lab-test profile that also serves as a scheduled item. Through
 * getSchedulableType, getUniqueId and nextSchedule it gives scheduling code a fixed type string,
 * the constant id -1 and nextEventAt(). builderWithDefaults() starts a builder with cbcAware set
 * to false. Each of the two copy methods replaces one field and keeps the other three:
 * touchTimestampBeforeSynching() sets the timestamp to the current time, and withNextCbcDate()
 * sets the test date.
 */
package com.rendatix.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.rendatix.scheduling.model.ISchedulable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/** The user's lab tests (complete blood count): the next test date and its reminder. */
@AutoValue
public abstract class CbcProfile implements ISchedulable {

    public static final String SCHEDULABLE_TYPE = "cbc_profile";
    /** Medication alarms use the schedules' platform ids, which are positive. */
    static final long UNIQUE_ID = -1;

    public abstract boolean cbcAware();

    @Nullable
    public abstract LocalDate nextCbcDate();

    public abstract ZonedDateTime nextEventAt();

    public abstract ZonedDateTime timestamp();

    public static TypeAdapter<CbcProfile> typeAdapter(Gson gson) {
        return new AutoValue_CbcProfile.GsonTypeAdapter(gson);
    }

    static Builder builder() {
        return new $AutoValue_CbcProfile.Builder();
    }

    static Builder builderWithDefaults() {
        return builder().cbcAware(false);
    }

    public CbcProfile touchTimestampBeforeSynching() {
        // It reads the same clock as BaseSynchronizable, although this class does not extend it.
        return new AutoValue_CbcProfile(cbcAware(), nextCbcDate(), nextEventAt(), BaseSynchronizable.currentTime());
    }

    public CbcProfile withNextCbcDate(LocalDate nextCbcDate) {
        return new AutoValue_CbcProfile(cbcAware(), nextCbcDate, nextEventAt(), timestamp());
    }

    @Override
    public String getSchedulableType() {
        return SCHEDULABLE_TYPE;
    }

    @Override
    public long getUniqueId() {
        return UNIQUE_ID;
    }

    @Override
    public ZonedDateTime nextSchedule() {
        return nextEventAt();
    }

    @AutoValue.Builder
    abstract static class Builder {
        abstract Builder cbcAware(boolean cbcAware);

        abstract Builder nextCbcDate(LocalDate nextCbcDate);

        abstract Builder nextEventAt(ZonedDateTime nextEventAt);

        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract CbcProfile build();
    }
}
