/*
 * Makes Account Parcelable. writeToParcel writes the eighteen properties in a fixed order, and
 * each property that can be null is preceded by an int flag (1 for null, 0 for a value). CREATOR
 * reads the same order back into the constructor, so the writer and reader must always change
 * together. email is written without a flag, visible is written as 1 or 0, the two date-times go
 * through writeSerializable, and avatarUri goes through writeParcelable; each of these handles its
 * own encoding.
 */
package com.rendatix.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

final class AutoValue_Account extends $AutoValue_Account {

    /**
     * Each read follows the write order. For example, if name was null, the writer put 1 and no
     * string; the reader sees 1, yields null and skips readString, so the next field stays
     * aligned.
     */
    public static final Parcelable.Creator<AutoValue_Account> CREATOR
            = new Parcelable.Creator<AutoValue_Account>() {
        @Override
        public AutoValue_Account createFromParcel(Parcel in) {
            // The arguments appear in constructor order, which is the same order writeToParcel
            // uses.
            return new AutoValue_Account(
                      in.readString()
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 1
                    , (ZonedDateTime) in.readSerializable()
                    , in.readInt() == 0 ? in.readLong() : null
                    , in.readInt() == 0 ? in.readLong() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , (ZonedDateTime) in.readSerializable()
                    , in.readInt() == 0 ? (LocalDate) in.readSerializable() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , in.readInt() == 0 ? in.readString() : null
                    , (Uri) in.readParcelable(Account.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_Account[] newArray(int size) {
            return new AutoValue_Account[size];
        }
    };

    /**
     * Takes the properties in the same order that Account's with* methods pass them.
     */
    AutoValue_Account(
            String email,
            String name,
            String avatar,
            String timezone,
            String locale,
            String function,
            String organization,
            boolean visible,
            ZonedDateTime timestamp,
            Long platformId,
            Long id,
            String authToken,
            ZonedDateTime createdAt,
            LocalDate inTreatmentSince,
            String phoneNumber,
            String password,
            String idToken,
            Uri avatarUri) {
        super(email, name, avatar, timezone, locale, function, organization, visible, timestamp, platformId, id, authToken, createdAt, inTreatmentSince, phoneNumber, password, idToken, avatarUri);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // email has no null flag; writeString accepts null, and readString returns it back.
        dest.writeString((String) email());

        if (name() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) name());
        }

        if (avatar() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) avatar());
        }

        if (timezone() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) timezone());
        }

        if (locale() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) locale());
        }

        if (function() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) function());
        }

        if (organization() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) organization());
        }

        // Stored as 1 for true and 0 for false, matching the reader's readInt() == 1.
        dest.writeInt(visible() ? 1 : 0);

        // timestamp and createdAt are written without a flag; writeSerializable records a null
        // value itself.
        dest.writeSerializable((ZonedDateTime) timestamp());

        if (platformId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong((Long) platformId());
        }

        if (id() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong((Long) id());
        }

        if (authToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) authToken());
        }

        dest.writeSerializable((ZonedDateTime) createdAt());

        if (inTreatmentSince() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // LocalDate is written in Java-serialized form and read back with readSerializable.
            dest.writeSerializable((LocalDate) inTreatmentSince());
        }

        if (phoneNumber() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) phoneNumber());
        }

        if (password() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) password());
        }

        if (idToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString((String) idToken());
        }

        // writeParcelable records a null Uri itself, so no flag is written.
        dest.writeParcelable(avatarUri(), flags);
    }
}
