/*
 * Row contract of the account table. It holds the CREATE_TABLE SQL, nullable accessors for each
 * column, with methods for copies, and a Creator that implementations supply. Factory holds that
 * Creator and the column adapters, and its Mapper reads one cursor row by position and passes the
 * values to the Creator. The column order in CREATE_TABLE, the indexes in Mapper.map and the
 * parameters of Creator.create must all stay in step, because nothing ties them together by name.
 */
package com.rendatix.model.modeltypes;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.sqldelight.prerelease.ColumnAdapter;
import com.squareup.sqldelight.prerelease.RowMapper;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

/**
 * Row contract for the ACCOUNT table. The Mapper reads columns by position, in CREATE_TABLE order.
 */
public interface AccountModel extends Parcelable {
  String TABLE_NAME = "ACCOUNT";

  /**
   * id, email, visible, createdAt and timestamp are the only columns with NOT NULL. createdAt and
   * timestamp are INTEGER, while inTreatmentSince is TEXT.
   */
  String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ACCOUNT (\n"
      + "  id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
      + "  email TEXT NOT NULL,\n"
      + "  name TEXT,\n"
      + "  avatar TEXT,\n"
      + "  timezone TEXT,\n"
      + "  locale TEXT,\n"
      + "  function TEXT,\n"
      + "  organization TEXT,\n"
      + "  phoneNumber TEXT,\n"
      + "  visible INTEGER NOT NULL DEFAULT 0,\n"
      + "  inTreatmentSince TEXT,\n"
      + "  createdAt INTEGER NOT NULL,\n"
      + "  timestamp INTEGER NOT NULL\n"
      + "  )";

  @Nullable
  Long id();

  @NonNull
  String email();

  @Nullable
  String name();

  @Nullable
  String avatar();

  @Nullable
  String timezone();

  @Nullable
  String locale();

  @Nullable
  String function();

  @Nullable
  String organization();

  @Nullable
  String phoneNumber();

  /**
   * Stored as INTEGER 0 or 1, with 0 as the column default.
   */
  boolean visible();

  @Nullable
  LocalDate inTreatmentSince();

  @NonNull
  ZonedDateTime createdAt();

  @NonNull
  ZonedDateTime timestamp();

  AccountModel withCreatedAt(ZonedDateTime createdAt);

  AccountModel withEmail(String email);

  AccountModel withName(String name);

  AccountModel withPhoneNumber(String phoneNumber);

  AccountModel withAvatar(String avatar);

  AccountModel withVisible(boolean visible);

  AccountModel withLocale(String locale);

  AccountModel withTimezone(String timezone);

  /**
   * withPassword, withIdToken, withAuthToken and withAvatarUri take values that have no column in
   * CREATE_TABLE, so the Mapper cannot restore them from a row.
   */
  AccountModel withPassword(String password);

  AccountModel withIdToken(String idToken);

  AccountModel withAuthToken(String authToken);

  AccountModel withAvatarUri(Uri avatarUri);

  AccountModel withInTreatmentSince(LocalDate inTreatmentSince);

  interface Creator<T extends AccountModel> {
    /**
     * The parameters follow the table's column order, so the Mapper can pass cursor indexes 0 to
     * 12 in order.
     */
    T create(@Nullable Long id, @NonNull String email, @Nullable String name, @Nullable String avatar,
        @Nullable String timezone, @Nullable String locale, @Nullable String function,
        @Nullable String organization, @Nullable String phoneNumber, Boolean visible,
        @Nullable LocalDate inTreatmentSince, @NonNull ZonedDateTime createdAt,
        @NonNull ZonedDateTime timestamp);
  }

  final class Mapper<T extends AccountModel> implements RowMapper<T> {
    private final Factory<T> accountModelFactory;

    public Mapper(Factory<T> accountModelFactory) {
      this.accountModelFactory = accountModelFactory;
    }

    @Override
    public T map(@NonNull Cursor cursor) {
      // Columns 1, 9, 11 and 12 are read without an isNull check, matching their NOT NULL
      // constraints. The remaining columns become null when SQL NULL.
      return accountModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getLong(0),
          cursor.getString(1),
          cursor.isNull(2) ? null : cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getString(3),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.isNull(5) ? null : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getString(6),
          cursor.isNull(7) ? null : cursor.getString(7),
          cursor.isNull(8) ? null : cursor.getString(8),
          cursor.getInt(9) == 1,
          cursor.isNull(10) ? null : accountModelFactory.inTreatmentSinceAdapter.decode(cursor.getString(10)),
          accountModelFactory.createdAtAdapter.decode(cursor.getLong(11)),
          accountModelFactory.timestampAdapter.decode(cursor.getLong(12)));
    }
  }

  /**
   * Holds the Creator and one adapter for each converted column. Both time columns go through
   * Long, because they are INTEGER in SQL.
   */
  final class Factory<T extends AccountModel> {
    public final Creator<T> creator;
    public final ColumnAdapter<LocalDate, String> inTreatmentSinceAdapter;
    public final ColumnAdapter<ZonedDateTime, Long> createdAtAdapter;
    public final ColumnAdapter<ZonedDateTime, Long> timestampAdapter;

    public Factory(Creator<T> creator, ColumnAdapter<LocalDate, String> inTreatmentSinceAdapter,
        ColumnAdapter<ZonedDateTime, Long> createdAtAdapter,
        ColumnAdapter<ZonedDateTime, Long> timestampAdapter) {
      this.creator = creator;
      this.inTreatmentSinceAdapter = inTreatmentSinceAdapter;
      this.createdAtAdapter = createdAtAdapter;
      this.timestampAdapter = timestampAdapter;
    }

    /**
     * Returns a new Mapper on each call, bound to this factory.
     */
    public Mapper<T> select_allMapper() {
      return new Mapper<>(this);
    }
  }
}
