/*
 * Adds Parcelable support to the schedule value class. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.rendatix.scheduling.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.ZonedDateTime;

final class AutoValue_Schedule extends $AutoValue_Schedule {

    AutoValue_Schedule(
            FREQUENCY frequency,
            int interval,
            ZonedDateTime startingDate,
            ScheduleTimes weekdayHours,
            ScheduleTimes weekendHours) {
        super(frequency, interval, startingDate, weekdayHours, weekendHours);
    }

    public static final Parcelable.Creator<AutoValue_Schedule> CREATOR =
            new Parcelable.Creator<AutoValue_Schedule>() {
                @Override public AutoValue_Schedule createFromParcel(
                        Parcel in) {
                    // Reads in the same order writeToParcel writes: frequency name, interval, date
                    // flag with optional date, then the two time objects.
                    return new AutoValue_Schedule(
                            Enum.valueOf(FREQUENCY.class, in.readString()),
                            in.readInt(),
                            in.readInt() == 0 ? (ZonedDateTime) in.readSerializable() : null,
                            (ScheduleTimes) in.readParcelable(Schedule.class.getClassLoader()),
                            (ScheduleTimes) in.readParcelable(Schedule.class.getClassLoader()));
                }

                @Override public AutoValue_Schedule[] newArray(int size) {
                    return new AutoValue_Schedule[size];
                }
            };

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The frequency travels as its enum name() and is turned back into a constant with
        // Enum.valueOf.
        dest.writeString(this.frequency().name());
        dest.writeInt(this.interval());
        // A flag int comes before startingDate: 0 means a serialized date follows, 1 means null
        // and nothing follows.
        if (this.startingDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(this.startingDate());
        }
        // Both time objects are written as parcelables and read back with the Schedule class
        // loader.
        dest.writeParcelable(this.weekdayHours(), flags);
        dest.writeParcelable(this.weekendHours(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
