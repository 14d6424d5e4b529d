/*
 * Defines the MEDICATION_SCHEDULE table: its schema text, column name constants, query text, and
 * the accessors each schedule row exposes. A caller builds a Factory from a Creator and three
 * ColumnAdapters, gets a SqlDelightQuery from it, runs that query, and maps each Cursor row with a
 * Mapper from the same Factory. Two adapters convert ZonedDateTime to stored Long, and a third
 * converts Schedule to stored TEXT. This table has no happenedAt column, so its ordering and
 * date-range queries use timestamp, the save time. The Mapper reads columns by position and
 * depends on SELECT * returning them in CREATE_TABLE order.
 */
package com.rendatix.model.modeltypes;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.squareup.sqldelight.prerelease.ColumnAdapter;
import com.squareup.sqldelight.prerelease.RowMapper;
import com.squareup.sqldelight.prerelease.SqlDelightQuery;
import com.squareup.sqldelight.prerelease.SqlDelightStatement;
import com.squareup.sqldelight.prerelease.internal.TableSet;
import com.rendatix.scheduling.model.Schedule;

import org.threeten.bp.ZonedDateTime;

public interface MedicationScheduleModel {
  /**
   * TableSet and the delete statement use this name, while the SQL strings spell
   * MEDICATION_SCHEDULE directly, so a rename must touch both.
   */
  String TABLE_NAME = "MEDICATION_SCHEDULE";

  String ID = "id";

  String PLATFORMID = "platformId";

  String TIMESTAMP = "timestamp";

  String MEDICATION = "medication";

  String SCHEDULE = "schedule";

  String NEXTREMINDERAT = "nextReminderAt";

  /**
   * This column is nullable INTEGER in the schema, which is why Mapper null-checks it.
   */
  String ADHERENCE = "adherence";

  /**
   * A unique identifier for a medication_schedule in the local database.
   */
  @Nullable
  Long id();

  /**
   * The identifier the platform server assigned to the medication_schedule when it was uploaded.
   */
  @Nullable
  Long platformId();

  /**
   * The timezone stamped date and time that the medication_schedule was saved and stored
   */
  @NonNull
  ZonedDateTime timestamp();

  /**
   * The name of the medication to which the schedule applies
   */
  @NonNull
  String medication();

  /**
   * The schedule of the medication, stored as text through a ColumnAdapter
   */
  @NonNull
  Schedule schedule();

  /**
   * The timezone stamped date and time for the next prescribed medication dose
   */
  @NonNull
  ZonedDateTime nextReminderAt();

  /**
   * Whether adherence to the medication is tracked; null when not set
   */
  @Nullable
  Long adherence();

  /**
   * Holds the creator and the three adapters that every query and Mapper it returns uses.
   * scheduleAdapter must turn a stored TEXT value back into a Schedule, because Mapper calls
   * decode on every row.
   */
  @SuppressWarnings("NullableProblems")
  static final class Factory<T extends MedicationScheduleModel> {
    public final Creator<T> creator;
    public final ColumnAdapter<ZonedDateTime, Long> timestampAdapter;
    public final ColumnAdapter<Schedule, String> scheduleAdapter;
    public final ColumnAdapter<ZonedDateTime, Long> nextReminderAtAdapter;

    public Factory(Creator<T> creator, ColumnAdapter<ZonedDateTime, Long> timestampAdapter,
        ColumnAdapter<Schedule, String> scheduleAdapter,
        ColumnAdapter<ZonedDateTime, Long> nextReminderAtAdapter) {
      this.creator = creator;
      this.timestampAdapter = timestampAdapter;
      this.scheduleAdapter = scheduleAdapter;
      this.nextReminderAtAdapter = nextReminderAtAdapter;
    }

    /**
     * Has no bound arguments and returns every schedule row.
     */
    public SqlDelightQuery select_non_deleted() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_NON_DELETED, new TableSet(TABLE_NAME));
    }

    /**
     * Uses the same SQL text as select_non_deleted, so it also returns every row.
     */
    public SqlDelightQuery select_upload_pending() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_UPLOAD_PENDING, new TableSet(TABLE_NAME));
    }

    /**
     * Orders by the encoded timestamp, so rows come out in save order only if timestampAdapter
     * maps later instants to larger numbers.
     */
    public SqlDelightQuery select_by_listable_date() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_BY_LISTABLE_DATE, new TableSet(TABLE_NAME));
    }

    /**
     * A null id binds SQL NULL, which never equals any id, so the query returns no rows.
     */
    public SqlDelightQuery select_by_id(Long id) {
      return new Select_by_idQuery(id);
    }

    public SqlDelightQuery select_by_platformId(Long platformId) {
      return new Select_by_platformIdQuery(platformId);
    }

    /**
     * The range applies to timestamp, encoded with timestampAdapter, and both ends are included.
     */
    public SqlDelightQuery select_by_date(ZonedDateTime start, ZonedDateTime end) {
      return new Select_by_dateQuery(start, end);
    }

    /**
     * LIMIT 1 returns at most one row. It is the one with the smallest platformId, and in SQLite
     * ascending order a NULL platformId sorts before any number. The inline SQL matches the
     * SELECT_MEDICATIONS_WITH_SCHEDULE constant apart from letter case.
     */
    public SqlDelightQuery select_medications_with_schedule() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(
          "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE schedule IS NOT NULL\nORDER BY platformId LIMIT 1",
          new TableSet(TABLE_NAME));
    }

    /**
     * The query text lives in SELECT_TECFIDERA. It compares medication to a fixed literal using
     * LIKE with COLLATE NOCASE, so case is ignored. The literal contains no % or _, so only that
     * exact name, in any case, matches.
     */
    public SqlDelightQuery select_tecfidera() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_TECFIDERA, new TableSet(TABLE_NAME));
    }

    public Mapper<T> select_non_deletedMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_upload_pendingMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_by_listable_dateMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_by_idMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_by_platformIdMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_by_dateMapper() {
      return new Mapper<>(this);
    }

    /**
     * Like the other Mapper methods, this returns a new Mapper over this Factory, with no
     * query-specific mapping.
     */
    public Mapper<T> select_medications_with_scheduleMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_tecfideraMapper() {
      return new Mapper<>(this);
    }

    private final class Select_by_idQuery extends SqlDelightQuery {
      private final Long id;

      Select_by_idQuery(Long id) {
        super("SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE id = ?1", new TableSet(TABLE_NAME));
        this.id = id;
      }

      @Override
      public void bindTo(SupportSQLiteProgram program) {
        if (id == null) {
          program.bindNull(1);
        } else {
          program.bindLong(1, id);
        }
      }
    }

    private final class Select_by_platformIdQuery extends SqlDelightQuery {
      private final Long platformId;

      Select_by_platformIdQuery(Long platformId) {
        // Each query uses numbered placeholders, so bindTo fills parameter index 1 or indices 1
        // and 2.
        super("SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE platformId = ?1", new TableSet(TABLE_NAME));
        this.platformId = platformId;
      }

      @Override
      public void bindTo(SupportSQLiteProgram program) {
        if (platformId == null) {
          program.bindNull(1);
        } else {
          program.bindLong(1, platformId);
        }
      }
    }

    private final class Select_by_dateQuery extends SqlDelightQuery {
      private final ZonedDateTime start;

      private final ZonedDateTime end;

      Select_by_dateQuery(ZonedDateTime start, ZonedDateTime end) {
        super("SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE timestamp BETWEEN ?1 AND ?2", new TableSet(TABLE_NAME));
        this.start = start;
        this.end = end;
      }

      @Override
      public void bindTo(SupportSQLiteProgram program) {
        // Both bounds are encoded with the adapter that decodes timestamp in Mapper, so the
        // comparison happens on the stored Long values.
        program.bindLong(1, timestampAdapter.encode(start));
        program.bindLong(2, timestampAdapter.encode(end));
      }
    }
  }

  /**
   * Maps one Cursor row by index: 0 id, 1 platformId, 2 timestamp, 3 medication, 4 schedule, 5
   * nextReminderAt and 6 adherence.
   */
  static final class Mapper<T extends MedicationScheduleModel> implements RowMapper<T> {
    private final Factory<T> medicationScheduleModelFactory;

    public Mapper(Factory<T> medicationScheduleModelFactory) {
      this.medicationScheduleModelFactory = medicationScheduleModelFactory;
    }

    @Override
    public T map(android.database.Cursor cursor) {
      // Besides id and platformId, only adherence at index 6 is checked for NULL, because every
      // other column is NOT NULL in the schema. The schedule text goes through
      // scheduleAdapter.decode before it reaches the Creator.
      return medicationScheduleModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getLong(0),
          cursor.isNull(1) ? null : cursor.getLong(1),
          medicationScheduleModelFactory.timestampAdapter.decode(cursor.getLong(2)),
          cursor.getString(3),
          medicationScheduleModelFactory.scheduleAdapter.decode(cursor.getString(4)),
          medicationScheduleModelFactory.nextReminderAtAdapter.decode(cursor.getLong(5)),
          cursor.isNull(6) ? null : cursor.getLong(6)
      );
    }
  }

  /**
   * The parameter order must match the order in which Mapper passes the seven cursor columns.
   */
  interface Creator<T extends MedicationScheduleModel> {
    T create(@Nullable Long id, @Nullable Long platformId, @NonNull ZonedDateTime timestamp,
        @NonNull String medication, @NonNull Schedule schedule,
        @NonNull ZonedDateTime nextReminderAt, @Nullable Long adherence);
  }

  /**
   * Compiles the delete once for this database. Bind an id before each execution.
   */
  static final class Delete_timeline extends SqlDelightStatement {
    public Delete_timeline(SupportSQLiteDatabase database) {
      super(TABLE_NAME, database.compileStatement("DELETE FROM MEDICATION_SCHEDULE\nWHERE id = ?"));
    }

    /**
     * Binding null matches no row, so nothing is deleted.
     */
    public void bind(@Nullable Long id) {
      if (id == null) {
        bindNull(1);
      } else {
        bindLong(1, id);
      }
    }
  }

  /**
   * The two unique columns behave differently. A new row with an existing platformId replaces the
   * old row. A new row with an existing medication name has no conflict clause, so it uses
   * SQLite's default ABORT and the insert fails. For example, inserting a second row for the same
   * medication with a different platformId is rejected.
   */
  String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS MEDICATION_SCHEDULE (\n"
      + "  id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
      + "  platformId INTEGER UNIQUE ON CONFLICT REPLACE,\n"
      + "  timestamp INTEGER NOT NULL,\n"
      + "  medication TEXT NOT NULL UNIQUE,\n"
      + "  schedule TEXT NOT NULL,\n"
      + "  nextReminderAt INTEGER NOT NULL,\n"
      + "  adherence INTEGER\n"
      + "  )";

  String SELECT_NON_DELETED = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE";

  String SELECT_UPLOAD_PENDING = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE";

  String SELECT_BY_LISTABLE_DATE = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "ORDER BY timestamp ASC";

  String SELECT_BY_ID = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "WHERE id = ?";

  String SELECT_BY_PLATFORMID = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "WHERE platformId = ?";

  String SELECT_BY_DATE = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "WHERE timestamp between ? AND ?";

  /**
   * This is the constant form of the one-row query that select_medications_with_schedule builds
   * inline.
   */
  String SELECT_MEDICATIONS_WITH_SCHEDULE = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "WHERE schedule IS NOT NULL\n"
      + "order by platformId limit 1";

  String SELECT_TECFIDERA = "SELECT *\n"
      + "FROM MEDICATION_SCHEDULE\n"
      + "WHERE medication LIKE 'Rendatix'\n"
      + "COLLATE NOCASE";
}
