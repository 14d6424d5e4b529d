/*
 * Holds a recurring schedule value and converts it to and from JSON text, Parcels and database
 * columns. A schedule is a frequency, a repeat interval, an optional zoned starting date and
 * separate weekday and weekend time-of-day lists. Callers change a Schedule through the with...
 * methods or replaceTime, which copy every property into a fresh builder, so ScheduleTimes objects
 * end up shared between the old and new instance. GsonAdapter defines the JSON shape, and ADAPTER
 * stores that JSON as a string column and reads it back through the same adapter.
 */
package com.rendatix.scheduling.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rendatix.model.CustomColumnAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

@AutoValue
@JsonAdapter(Schedule.GsonAdapter.class)
public abstract class Schedule implements Parcelable {
    /**
     * Times of day are written and parsed as two-digit 24-hour strings, so 8:05 pm becomes
     * "20:05"; the JSON adapter uses this formatter in both directions.
     */
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * Starting dates keep their zone in JSON through the ISO zoned date-time form and are parsed
     * back with the same formatter.
     */
    public static final DateTimeFormatter STARTING_TIME_FORMATTER = DateTimeFormatter.ISO_ZONED_DATE_TIME;

    /**
     * Only DAILY gets defaults: interval 1, with both weekday and weekend lists set to 12:00 and
     * 20:00 (NOON.withHour(20) keeps the minutes at zero). Other frequencies are built with only
     * the frequency set. GsonAdapter.read starts from this result and then overwrites every
     * property it decoded.
     */
    public static Schedule createEmpty(FREQUENCY frequency) {
        Builder builder = Schedule.builder()
                .frequency(frequency);

        if (frequency.equals(FREQUENCY.DAILY)) {
            builder.interval(1)
                    .weekdayHours(new ScheduleTimes(new LocalTime[]{LocalTime.NOON, LocalTime.NOON.withHour(20)}))
                    .weekendHours(new ScheduleTimes(new LocalTime[]{LocalTime.NOON, LocalTime.NOON.withHour(20)}));
        }
        return builder.build();
    }

    public abstract int interval();

    /**
     * Each with... method rebuilds the schedule by passing all five current properties to a fresh
     * builder with one of them swapped, because the properties have no setters. The ScheduleTimes
     * references are passed along as they are, not duplicated.
     */
    public Schedule withInterval(int interval) {
        Builder b = Schedule.builder();
        b.frequency(frequency())
                .interval(interval)
                .startingDate(startingDate())
                .weekdayHours(weekdayHours())
                .weekendHours(weekendHours());
        return b.build();
    }

    @Nullable
    public abstract ZonedDateTime startingDate();

    public Schedule withStartingDate(ZonedDateTime startingDate) {
        Builder b = Schedule.builder();
        b.frequency(frequency())
                .interval(interval())
                .startingDate(startingDate)
                .weekdayHours(weekdayHours())
                .weekendHours(weekendHours());
        return b.build();
    }

    @Nullable
    public abstract ScheduleTimes weekdayHours();

    public Schedule withWeekdayHours(ScheduleTimes newWeekdayTimes) {
        Builder b = Schedule.builder();
        b.frequency(frequency())
                .interval(interval())
                .startingDate(startingDate())
                .weekdayHours(newWeekdayTimes)
                .weekendHours(weekendHours());
        return b.build();
    }

    @Nullable
    public abstract ScheduleTimes weekendHours();

    public Schedule withWeekendHours(ScheduleTimes newWeekendTimes) {
        Builder b = Schedule.builder();
        b.frequency(frequency())
                .interval(interval())
                .startingDate(startingDate())
                .weekdayHours(weekdayHours())
                .weekendHours(newWeekendTimes);
        return b.build();
    }

    public abstract FREQUENCY frequency();

    /**
     * An absent weekday list yields an empty array; otherwise the stored array itself is returned,
     * so writes to it reach this schedule.
     */
    public LocalTime[] weekdayTimesArray() {
        if (weekdayHours() != null) {
            return weekdayHours().times();
        } else {
            return new LocalTime[0];
        }
    }

    /**
     * Unlike the weekday getter, this pads short weekend lists to two entries. An empty list gives
     * 11:00 and 20:00, and a single entry gives [that entry, 20:00], e.g. [09:30] gives [09:30,
     * 20:00]. Two or more entries come back as stored, and a null list gives an empty array.
     */
    public LocalTime[] weekendTimesArray() {
        if (weekendHours() != null) {
            if (weekendHours().length() == 0) {
                return new LocalTime[]{LocalTime.of(11, 0), LocalTime.of(20, 0)};
            } else if (weekendHours().length() == 1) {
                return new LocalTime[]{weekendHours().times()[0], LocalTime.of(20, 0)};
            } else {
                return weekendHours().times();
            }
        } else {
            return new LocalTime[0];
        }
    }

    /**
     * Edits the chosen ScheduleTimes object in place and then wraps that same object in a new
     * Schedule through withWeekendHours or withWeekdayHours, so this schedule's list changes too.
     */
    public Schedule replaceTime(LocalTime timeToReplace, LocalTime timeToReplaceWith, boolean isWeekend) {

        ScheduleTimes dayTimes = null;

        if (isWeekend) {
            dayTimes = weekendHours();
        } else {
            dayTimes = weekdayHours();
        }

        if (dayTimes != null) {
            int index = -1;

            // With one stored time, timeToReplace is not consulted: [08:00] with replacement 09:00
            // becomes [08:00, 09:00] whatever time was named.
            if (dayTimes.length() == 1) {
                // A single time is kept and the new one is appended as the second time
                dayTimes.times = new LocalTime[]{dayTimes.times()[0], timeToReplaceWith};
            } else {

                // Only the first equal entry is replaced, so [08:00, 08:00] with 08:00→10:00 gives
                // [10:00, 08:00]. No match, or an empty list, leaves the times unchanged.
                for (int i = 0; i < dayTimes.times().length; i++) {
                    if (dayTimes.times()[i].equals(timeToReplace)) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    dayTimes.times()[index] = timeToReplaceWith;
                }
            }
        }

        // A null list stays null and is handed to the new schedule as is.
        if (isWeekend) {
            return withWeekendHours(dayTimes);
        } else {
            return withWeekdayHours(dayTimes);
        }
    }

    /**
     * Implemented by $AutoValue_Schedule.Builder, obtained through builder(); build() returns a
     * Schedule whose accessors report these values.
     */
    abstract static class Builder {

         abstract Builder interval(int interval);
         abstract Builder startingDate(ZonedDateTime startingDate);
         abstract Builder weekdayHours(ScheduleTimes weekdayHours);
         abstract Builder weekendHours(ScheduleTimes weekendHours);
         abstract Builder frequency(FREQUENCY frequency);
         abstract Schedule build();
    }

    /**
     * Wraps the time array so it can be parcelled and shared. times is not final, which lets
     * replaceTime swap in a longer array.
     */
    static class ScheduleTimes implements Parcelable {
        private LocalTime[] times;

        public int length() {
            return times.length;
        }

        /**
         * Keeps the passed array itself, so later writes to that array show through times().
         */
        private ScheduleTimes(LocalTime[] times) {
            this.times = times;
        }

        /**
         * Rebuilds the array from the list written by writeToParcel, using LocalTime's class
         * loader to restore the entries. A null array written earlier comes back as an empty one.
         */
        public ScheduleTimes(Parcel in) {
            List list = new ArrayList();
            in.readList(list, LocalTime.class.getClassLoader());
            this.times = (LocalTime[]) list.toArray(new LocalTime[list.size()]);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes a null array as an empty list so the Parcel constructor always has a list to
            // read.
            parcel.writeList(Arrays.asList(times == null ? new LocalTime[0] : times));
        }

        public static final Creator<ScheduleTimes> CREATOR = new Creator<ScheduleTimes>() {
            @Override
            public ScheduleTimes createFromParcel(Parcel parcel) {
                return new ScheduleTimes(parcel);
            }

            @Override
            public ScheduleTimes[] newArray(int i) {
                return new ScheduleTimes[i];
            }
        };

        LocalTime[] times() {
            return times;
        }
    }

    public static final class GsonAdapter extends TypeAdapter<Schedule> {

        @Override
        public void write(JsonWriter out, Schedule value) throws IOException {
            // A null schedule writes nothing at all, not even a JSON null.
            if (value != null) {
                out.beginObject();
                out.name("frequency");
                // Written with toString and read back with FREQUENCY.fromString, so those two must
                // stay inverses.
                out.value(value.frequency().toString());

                out.name("interval");
                out.value(value.interval());

                // Absent properties are left out rather than written as null; read treats an
                // absent key like a null one.
                if (value.startingDate() != null) {
                    out.name("starting_date");
                    out.value(value.startingDate().format(STARTING_TIME_FORMATTER));
                }

                if (value.weekdayHours() != null) {
                    writeTimesArray(out, value.weekdayHours(), "weekday_hour");
                }

                if (value.weekendHours() != null) {
                    writeTimesArray(out, value.weekendHours(), "weekend_hour");
                }

                out.endObject();
            }
        }

        /**
         * Writes the key followed by an array of "HH:mm" strings in stored order, e.g.
         * "weekday_hour": ["12:00", "20:00"].
         */
        void writeTimesArray(JsonWriter out, ScheduleTimes values, String key) throws IOException {
            out.name(key);
            out.beginArray();
            for (LocalTime time : values.times()) {
                out.value(time.format(TIME_FORMATTER));
            }
            out.endArray();
        }

        @Override
        public Schedule read(JsonReader in) throws IOException {

            FREQUENCY frequency = null;
            int interval = 0;
            ZonedDateTime startingDate = null;
            LocalTime[] weekdayTimes = null;
            LocalTime[] weekendTimes = null;

            // Keys may arrive in any order. A null value for starting_date or either hours key
            // fails its guard and falls through to skipValue, as unknown keys do. A null frequency
            // or interval has no guard and makes nextString or nextInt throw.
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();

                if (name.equals("frequency")) {
                    frequency = FREQUENCY.fromString(in.nextString());
                } else if (name.equals("interval")) {
                    interval = in.nextInt();
                } else if (name.equals("starting_date") && in.peek() != JsonToken.NULL) {

                    startingDate = ZonedDateTime.parse(in.nextString(), STARTING_TIME_FORMATTER);

                } else if (name.equals("weekday_hour") && in.peek() != JsonToken.NULL) {

                    List<LocalTime> list = readTimesArray(in);
                    weekdayTimes = list.toArray(new LocalTime[list.size()]);

                } else if (name.equals("weekend_hour") && in.peek() != JsonToken.NULL) {

                    List<LocalTime> list = readTimesArray(in);
                    weekendTimes = list.toArray(new LocalTime[list.size()]);

                } else {
                    in.skipValue();
                }
            }
            in.endObject();

            if (frequency == null) {
                throw new IllegalArgumentException("Frequency can't be null");
            }

            // Zero doubles as "absent", so an explicit interval of 0 is rejected as well.
            if (interval == 0) {
                throw new IllegalArgumentException("Interval can't be null");
            }

            // A DAILY schedule must carry both lists, though either may be empty.
            if (frequency.equals(FREQUENCY.DAILY) && (weekdayTimes == null || weekendTimes == null)) {
                throw new IllegalArgumentException("Day times can't be null for daily frequency");
            }

            // Starts from createEmpty's defaults and overwrites every property, so the DAILY
            // defaults never survive here. Both lists are wrapped in new ScheduleTimes even when
            // their key was absent, so weekdayHours() and weekendHours() are non-null on a decoded
            // schedule.
            return
                    Schedule.createEmpty(frequency)
                            .withInterval(interval)
                            .withStartingDate(startingDate)
                            .withWeekdayHours(new ScheduleTimes(weekdayTimes))
                            .withWeekendHours(new ScheduleTimes(weekendTimes));
        }

        /**
         * Expects the reader to be positioned at an array of "HH:mm" strings. Anything else, such
         * as "8:05" without the leading zero, makes LocalTime.parse throw.
         */
        List<LocalTime> readTimesArray(JsonReader reader) throws IOException {
            reader.beginArray();
            List<LocalTime> list = new ArrayList<>();
            while (reader.hasNext()) {
                list.add(LocalTime.parse(reader.nextString(), TIME_FORMATTER));
            }
            reader.endArray();
            return list;
        }
    }

    /**
     * Stores a Schedule in a database column as the JSON text produced by GsonAdapter.
     */
    public static final CustomColumnAdapter<Schedule, String> ADAPTER = new CustomColumnAdapter<Schedule, String>() {

        @Override
        public String encode(Schedule value) {
            return (new Schedule.GsonAdapter()).toJson(value);
        }

        @Override
        public Schedule map(@NonNull Cursor cursor, int columnIndex) {
            // An SQL NULL column maps to a null Schedule instead of being parsed.
            if (cursor.isNull(columnIndex)) {
                return null;
            }
            return decode(cursor.getString(columnIndex));
        }

        @Override
        public Schedule decode(String value) {
            // Only IOException is caught: the stack trace is printed and a default DAILY schedule
            // (interval 1, times 12:00 and 20:00) is returned. The IllegalArgumentException thrown
            // by read's checks passes through.
            try {
                return (new Schedule.GsonAdapter()).fromJson(value);
            } catch (IOException e) {
                e.printStackTrace();
                return Schedule.createEmpty(FREQUENCY.DAILY);
            }
        }
    };

    public static Schedule.Builder builder() {
        return new $AutoValue_Schedule.Builder();
    }

}
