/*
 * Holds one user account as an immutable AutoValue record and moves it between a database row,
 * JSON and in-memory copies. MAPPER_CALL reads a cursor row by column name, decodes the date
 * columns through DATE_TIME_ADAPTER and DATE_ADAPTER, and passes the values to MODELCREATOR, which
 * fills the builder. Each with* method builds a new AutoValue_Account from all eighteen current
 * values with one replaced, and update chains eight of them to take the incoming item's synced
 * fields. getAvatarFile resolves avatarUri through the application context's content resolver to a
 * file that exists on disk.
 */
package com.rendatix.model;

import android.database.Cursor;
import android.net.Uri;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.rendatix.App;
import com.rendatix.model.modeltypes.AccountModel;
import com.rendatix.utils.DateUtils;

import java.io.File;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

import rx.functions.Func1;

@AutoValue
public abstract class Account extends BaseSynchronizable<Account> implements AccountModel {

    /**
     * Receives the values in AccountModel.Creator's parameter order and passes only these thirteen
     * to the builder; platformId, authToken, password, idToken and avatarUri are never set here.
     */
    public static final AccountModel.Creator<Account> MODELCREATOR = (id, email, name,
                                                               avatar, timezone, locale, function, organization,
                                                               phone_number, visible, inTreatmentSince, createdAt, timestamp) -> Account.builder()
            .id(id)
            .email(email)
            .name(name)
            .avatar(avatar)
            .timezone(timezone)
            .locale(locale)
            .organization(organization)
            .phoneNumber(phone_number)
            .function(function)
            .createdAt(createdAt)
            .timestamp(timestamp)
            .visible(visible)
            .inTreatmentSince(inTreatmentSince)
            .build();
    /**
     * Reads the row by column name, so the query must project columns with exactly these names;
     * getColumnIndexOrThrow throws IllegalArgumentException if a date column is missing.
     */
    public static Func1<Cursor, Account> MAPPER_CALL = new Func1<Cursor, Account>() {
        @Override
        public Account call(Cursor cursor) {
            long id = Db.getLong(cursor, "id");
            String email = Db.getString(cursor, "email");
            String name = Db.getString(cursor, "name");
            String avatar = Db.getString(cursor, "avatar");
            String timezone = Db.getString(cursor, "timezone");
            String locale = Db.getString(cursor, "locale");
            String function = Db.getString(cursor, "function");
            String organization = Db.getString(cursor, "organization");
            // The column is named in camelCase ("phoneNumber") even though the local variable uses
            // an underscore.
            String phone_number = Db.getString(cursor, "phoneNumber");
            Boolean visible = Db.getBoolean(cursor, "visible");
            // DATE_ADAPTER is declared below this field, but it is only read when call() runs,
            // after static initialization has finished, so the order of the declarations does not
            // matter.
            ZonedDateTime timestamp = DATE_TIME_ADAPTER.map(cursor, cursor.getColumnIndexOrThrow("timestamp"));
            ZonedDateTime createdAt = DATE_TIME_ADAPTER.map(cursor, cursor.getColumnIndexOrThrow("createdAt"));
            LocalDate inTreatmentSince = DATE_ADAPTER.map(cursor, cursor.getColumnIndexOrThrow("inTreatmentSince"));
            return MODELCREATOR.create(id, email, name, avatar, timezone, locale, function, organization,
                    phone_number, visible, inTreatmentSince, createdAt, timestamp);
        }
    };
    /**
     * Stores a LocalDate as text in DateUtils.DATE_FORMATTER's format; SQL NULL maps to null, and
     * the stored text "0" decodes to the device's current date rather than to a fixed one.
     */
    static final CustomColumnAdapter<LocalDate, String> DATE_ADAPTER = new CustomColumnAdapter<LocalDate, String>() {
        @Override
        public LocalDate decode(String databaseValue) {
            // decode dereferences its argument, so it must not be called with null; map makes that
            // check before calling it.
            if (databaseValue.equals("0")) {
                return LocalDate.now();
            }
            return LocalDate.parse(databaseValue, DateUtils.DATE_FORMATTER);
        }

        @Override
        public String encode(LocalDate value) {
            // value must be non-null; the formatted text is what decode parses back to the same
            // date.
            return value.format(DateUtils.DATE_FORMATTER);
        }

        @Override
        public LocalDate map(Cursor cursor, int columnIndex) {
            return cursor.isNull(columnIndex) ? null : decode(cursor.getString(columnIndex));
        }
    };
    /**
     * The adapters go in the order the Factory constructor expects, and because the constructor is
     * called raw, the compiler does not check their generic types.
     */
    public static final AccountModel.Factory<Account> FACTORY = new AccountModel.Factory(MODELCREATOR, DATE_ADAPTER, DATE_TIME_ADAPTER, DATE_TIME_ADAPTER);

    public static TypeAdapter<Account> typeAdapter(Gson gson) {
        return new $AutoValue_Account.GsonTypeAdapter(gson);
    }

    public static Builder builder() {
        return new $$AutoValue_Account.Builder();
    }

    /**
     * Only visible is preset (false); every other property still has to be set before build().
     */
    public static Builder builderWithDefaults() {
        return builder().visible(false);
    }

    /**
     * A single currentTime value is used for both createdAt and timestamp, so a new account starts
     * with the two equal; only email, the two times and visible are set.
     */
    public static Account createAccount(String email) {

        ZonedDateTime currentTime = BaseSynchronizable.currentTime();
        return builder()
                .createdAt(currentTime)
                .timestamp(currentTime)
                .email(email)
                .visible(false)
                .build();
    }

    /**
     * Returns null when there is no avatarUri, when no path can be resolved, or when nothing
     * exists at that path; the disk is checked again on every call.
     */
    public File getAvatarFile() {

        if (avatarUri() != null) {
            String path = getUriPath();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    return file;
                }
            }
        }

        return null;
    }

    protected String getUriPath() {
        String path = null;
        Cursor cursor = null;

        if (App.appComponent != null && App.appComponent.context() != null) {
            try {
                cursor = App.appComponent.context().getContentResolver().query(avatarUri(), null, null, null, null);
                if (cursor == null) {
                    path = avatarUri().getPath();
                } else {
                    // Otherwise the path is read from the "_data" column of the first row, and
                    // stays null without such a column or row.
                    int column_index = cursor.getColumnIndex("_data");
                    if (cursor.moveToFirst() && column_index >= 0) {
                        path = cursor.getString(column_index);
                    }
                }
            } finally {
                // Runs even if the query or reading throws, so the cursor is not left open; the
                // exception itself still propagates to the caller.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
        }

        return path;
    }

    /**
     * Returns this instance unchanged, because Account keeps no locally-deleted flag.
     */
    public Account withIsDeletedLocally(boolean isDeletedLocally) {
        return this;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the Parcelable flags are 0.
        return 0;
    }

    /**
     * In JSON, "internal_id" carries the local id, while the key "id" carries platformId; swapping
     * these annotations would write the server id into the local key.
     */
    @SerializedName("internal_id")
    @Override
    public abstract Long id();

    @SerializedName("id")
    @Override
    public abstract Long platformId();

    @SerializedName("created_at")
    @Override
    public abstract ZonedDateTime createdAt();

    @SerializedName("phone_number")
    @Override
    public abstract String phoneNumber();

    /**
     * Serialized under the JSON key "api_token".
     */
    @SerializedName("api_token")
    public abstract String authToken();

    @Nullable
    @SerializedName("in_treatment_since")
    @Override
    public abstract LocalDate inTreatmentSince();

    @Nullable
    public abstract String password();

    @Nullable
    public abstract String idToken();

    @Nullable
    public abstract Uri avatarUri();

    /**
     * AutoValue_Account's constructor order (email, name, avatar, timezone, locale, function,
     * organization, visible, timestamp, platformId, id, authToken, createdAt, inTreatmentSince,
     * phoneNumber, password, idToken, avatarUri) differs from the builder's order. Each with*
     * method repeats the full list with one argument replaced, so a new property has to be added
     * to every one of these calls.
     */
    @Override
    public final Account withPlatformId(Long platformId) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId, id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withTimestamp(ZonedDateTime timestamp) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp, platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withId(Long id) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id, authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withCreatedAt(ZonedDateTime createdAt) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt, inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withEmail(String email) {
        return new AutoValue_Account(email, name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withName(String name) {
        return new AutoValue_Account(email(), name, avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withPhoneNumber(String phoneNumber) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber,
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withAvatar(String avatar) {
        return new AutoValue_Account(email(), name(), avatar, timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withVisible(boolean visible) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible, timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withLocale(String locale) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale, function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withTimezone(String timezone) {
        return new AutoValue_Account(email(), name(), avatar(), timezone, locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withPassword(String password) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password, idToken(), avatarUri());
    }

    @Override
    public final Account withIdToken(String idToken) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken, avatarUri());
    }

    @Override
    public final Account withAuthToken(String authToken) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken, createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri());
    }

    @Override
    public final Account withAvatarUri(Uri avatarUri) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince(), phoneNumber(),
                password(), idToken(), avatarUri);
    }

    @Override
    public final Account withInTreatmentSince(LocalDate inTreatmentSince) {
        return new AutoValue_Account(email(), name(), avatar(), timezone(), locale(), function(), organization(),
                visible(), timestamp(), platformId(), id(), authToken(), createdAt(), inTreatmentSince, phoneNumber(),
                password(), idToken(), avatarUri());
    }

    /**
     * Takes createdAt, timestamp, email, name, avatar, visible, locale and timezone from
     * incomingItem and keeps this account's id, platformId, tokens, password, phoneNumber,
     * function, organization, inTreatmentSince and avatarUri. Each step in the chain allocates a
     * new instance.
     */
    @Override
    public Account update(Account incomingItem) {
        return withCreatedAt(incomingItem.createdAt())
                .withTimestamp(incomingItem.timestamp())
                .withEmail(incomingItem.email())
                .withName(incomingItem.name())
                .withAvatar(incomingItem.avatar())
                .withVisible(incomingItem.visible())
                .withLocale(incomingItem.locale())
                .withTimezone(incomingItem.timezone());
    }

    @AutoValue.Builder
    abstract static class Builder {

        abstract Builder id(Long id);

        abstract Builder platformId(Long platformId);

        abstract Builder createdAt(ZonedDateTime createdAt);

        abstract Builder email(String email);

        abstract Builder name(String name);

        abstract Builder avatar(String avatar);

        abstract Builder timezone(String timezone);

        abstract Builder locale(String locale);

        abstract Builder function(String function);

        abstract Builder organization(String organization);

        abstract Builder visible(boolean visible);

        abstract Builder timestamp(ZonedDateTime timestamp);

        abstract Builder phoneNumber(String phoneNumber);

        abstract Builder password(String password);

        abstract Builder idToken(String idToken);

        abstract Builder authToken(String authToken);

        abstract Builder inTreatmentSince(LocalDate inTreatmentSince);

        abstract Builder avatarUri(Uri avatarUri);

        abstract Account build();
    }

    /**
     * The timeline position of an account is its last-change timestamp.
     */
    @Override
    public ZonedDateTime timelineTimestamp() {
        return timestamp();
    }
}
