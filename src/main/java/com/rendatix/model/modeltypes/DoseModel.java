/*
 * Defines the DOSE table for a SQLDelight data layer: its schema text, column name constants,
 * query text, and the accessors each row object exposes. A caller builds a Factory from a Creator
 * plus two ColumnAdapters and asks it for a SqlDelightQuery. The caller runs that query and turns
 * each Cursor row into a T with a Mapper from the same Factory. Times are stored as Long in the
 * database and handled as ZonedDateTime in Java, and only the Factory's adapters convert between
 * them. The Mapper reads columns by position, so it relies on SELECT * returning them in
 * CREATE_TABLE order.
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

import org.threeten.bp.ZonedDateTime;

public interface DoseModel {
  /**
   * Every TableSet and compiled statement here uses this name, while the SQL strings spell DOSE
   * directly, so renaming the table means changing both.
   */
  String TABLE_NAME = "DOSE";

  /**
   * These constants match the CREATE_TABLE column names, but the Mapper does not use them and
   * reads columns by index instead.
   */
  String ID = "id";

  String PLATFORMID = "platformId";

  String HAPPENEDAT = "happenedAt";

  String TIMESTAMP = "timestamp";

  String MEDICATION = "medication";

  /**
   * A unique identifier for a dose in the local database.
   */
  @Nullable
  Long id();

  /**
   * The identifier the platform server assigned to the dose when it was uploaded.
   */
  @Nullable
  Long platformId();

  /**
   * The date and time that the dose was confirmed to be taken by the patient
   *
   * User chosen object that stores both the date/time as well as the timezone
   * so the activity can be displayed at the correct time, regardless of the timezone
   */
  @NonNull
  ZonedDateTime happenedAt();

  /**
   * The timezone stamped date and time that the dose was saved and stored
   */
  @NonNull
  ZonedDateTime timestamp();

  /**
   * The name of the drug taken
   */
  @NonNull
  String medication();

  /**
   * Holds the row creator and both time adapters for every query and Mapper it returns. Each
   * adapter must encode and decode the same Long form, or the date filter and the values read back
   * will disagree with what was stored.
   */
  @SuppressWarnings("NullableProblems")
  static final class Factory<T extends DoseModel> {
    public final Creator<T> creator;
    public final ColumnAdapter<ZonedDateTime, Long> happenedAtAdapter;
    public final ColumnAdapter<ZonedDateTime, Long> timestampAdapter;

    public Factory(Creator<T> creator, ColumnAdapter<ZonedDateTime, Long> happenedAtAdapter,
        ColumnAdapter<ZonedDateTime, Long> timestampAdapter) {
      this.creator = creator;
      this.happenedAtAdapter = happenedAtAdapter;
      this.timestampAdapter = timestampAdapter;
    }

    /**
     * Has no bound arguments and returns every row of DOSE in no stated order.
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
     * Orders by the stored Long, so rows come out in time order only if happenedAtAdapter maps
     * later instants to larger numbers.
     */
    public SqlDelightQuery select_by_listable_date() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_BY_LISTABLE_DATE, new TableSet(TABLE_NAME));
    }

    /**
     * A null id binds SQL NULL, and because id = NULL is never true the query then returns no
     * rows.
     */
    public SqlDelightQuery select_by_id(Long id) {
      return new Select_by_idQuery(id);
    }

    public SqlDelightQuery select_by_platformId(Long platformId) {
      return new Select_by_platformIdQuery(platformId);
    }

    /**
     * Filters on happenedAt, not timestamp. BETWEEN is inclusive, so doses at exactly start or
     * exactly end are returned.
     */
    public SqlDelightQuery select_by_date(ZonedDateTime start, ZonedDateTime end) {
      return new Select_by_dateQuery(start, end);
    }

    /**
     * Each Mapper method returns a new, identical Mapper over this Factory, so any of them can map
     * rows from any of these queries.
     */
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

    private final class Select_by_idQuery extends SqlDelightQuery {
      private final Long id;

      Select_by_idQuery(Long id) {
        super("SELECT *\nFROM DOSE\nWHERE id = ?1", new TableSet(TABLE_NAME));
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
        super("SELECT *\nFROM DOSE\nWHERE platformId = ?1", new TableSet(TABLE_NAME));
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
        super("SELECT *\nFROM DOSE\nWHERE happenedAt BETWEEN ?1 AND ?2", new TableSet(TABLE_NAME));
        this.start = start;
        this.end = end;
      }

      @Override
      public void bindTo(SupportSQLiteProgram program) {
        // Both bounds go through happenedAtAdapter, the same adapter Mapper uses to decode the
        // column. For a start of 08:00 and an end of 09:00, a dose matches when its stored Long
        // lies between those two encodings, ends included.
        program.bindLong(1, happenedAtAdapter.encode(start));
        program.bindLong(2, happenedAtAdapter.encode(end));
      }
    }
  }

  /**
   * Maps one Cursor row by index: 0 is id, 1 is platformId, 2 is happenedAt, 3 is timestamp and 4
   * is medication.
   */
  static final class Mapper<T extends DoseModel> implements RowMapper<T> {
    private final Factory<T> doseModelFactory;

    public Mapper(Factory<T> doseModelFactory) {
      this.doseModelFactory = doseModelFactory;
    }

    @Override
    public T map(android.database.Cursor cursor) {
      // Only the first two columns are checked for NULL, since the schema makes the last three NOT
      // NULL. A dose that has no platformId yet maps to platformId null.
      return doseModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getLong(0),
          cursor.isNull(1) ? null : cursor.getLong(1),
          doseModelFactory.happenedAtAdapter.decode(cursor.getLong(2)),
          doseModelFactory.timestampAdapter.decode(cursor.getLong(3)),
          cursor.getString(4)
      );
    }
  }

  /**
   * The parameter order here must match the order in which Mapper passes cursor columns.
   */
  interface Creator<T extends DoseModel> {
    T create(@Nullable Long id, @Nullable Long platformId, @NonNull ZonedDateTime happenedAt,
        @NonNull ZonedDateTime timestamp, @NonNull String medication);
  }

  /**
   * Compiles the delete once for this database. Call bind before each execution to choose the id
   * to remove.
   */
  static final class Delete_timeline extends SqlDelightStatement {
    public Delete_timeline(SupportSQLiteDatabase database) {
      super(TABLE_NAME, database.compileStatement("DELETE FROM DOSE\nWHERE id = ?"));
    }

    /**
     * Binding null matches no row, so executing the statement then deletes nothing.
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
   * platformId is UNIQUE ON CONFLICT REPLACE, so inserting a dose whose platformId already exists
   * deletes the old row and keeps the new one. Many rows may still hold a NULL platformId. Times
   * are INTEGER, the Long form the adapters produce.
   */
  String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS DOSE (\n"
      + "  id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
      + "  platformId INTEGER UNIQUE ON CONFLICT REPLACE,\n"
      + "  happenedAt INTEGER NOT NULL,\n"
      + "  timestamp INTEGER NOT NULL,\n"
      + "  medication TEXT NOT NULL\n"
      + "  )";

  String SELECT_NON_DELETED = "SELECT *\n"
      + "FROM DOSE";

  String SELECT_UPLOAD_PENDING = "SELECT *\n"
      + "FROM DOSE";

  String SELECT_BY_LISTABLE_DATE = "SELECT *\n"
      + "FROM DOSE\n"
      + "ORDER BY happenedAt ASC";

  /**
   * These plain ? forms hold the same filters that the Factory's query classes build from their
   * own numbered-placeholder strings.
   */
  String SELECT_BY_ID = "SELECT *\n"
      + "FROM DOSE\n"
      + "WHERE id = ?";

  String SELECT_BY_PLATFORMID = "SELECT *\n"
      + "FROM DOSE\n"
      + "WHERE platformId = ?";

  String SELECT_BY_DATE = "SELECT *\n"
      + "FROM DOSE\n"
      + "WHERE happenedAt between ? AND ?";
}
