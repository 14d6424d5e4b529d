/*
 * Defines the SYMPTOM table: its schema text, column name constants, query text, and the accessors
 * each symptom row exposes. A caller builds a Factory from a Creator and two ZonedDateTime-to-Long
 * adapters, gets a SqlDelightQuery from it, runs that query, and maps each Cursor row to a T with
 * a Mapper from the same Factory. Only id, platformId and the two times have fixed rules. The four
 * descriptive text columns may be NULL, and they pass through as null. The Mapper reads columns by
 * position, so it relies on SELECT * returning them in CREATE_TABLE order.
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

public interface SymptomModel {
  /**
   * TableSet and the delete statement use this name, while the SQL strings spell SYMPTOM directly,
   * so both must change together.
   */
  String TABLE_NAME = "SYMPTOM";

  String ID = "id";

  String PLATFORMID = "platformId";

  String HAPPENEDAT = "happenedAt";

  String TIMESTAMP = "timestamp";

  String TYPE = "type";

  String NAME = "name";

  String LOCATION = "location";

  /**
   * All four descriptive columns are nullable TEXT, so a symptom can be saved with only its two
   * times set.
   */
  String SEVERITY = "severity";

  /**
   * A unique identifier for a symptom in the local database.
   */
  @Nullable
  Long id();

  /**
   * The identifier the platform server assigned to the symptom when it was uploaded.
   */
  @Nullable
  Long platformId();

  /**
   * The date and time that the symptom occurred
   *
   * User chosen object that stores both the date/time as well as the timezone
   * so the activity can be displayed at the correct time, regardless of the timezone
   */
  @NonNull
  ZonedDateTime happenedAt();

  /**
   * The timezone stamped date and time that the symptom was saved and stored
   */
  @NonNull
  ZonedDateTime timestamp();

  /**
   * The general type of symptom
   */
  @Nullable
  String type();

  /**
   * The name of the symptom
   */
  @Nullable
  String name();

  /**
   * Where is the location of the symptom
   */
  @Nullable
  String location();

  /**
   * How severe the symptom feels to the patient
   */
  @Nullable
  String severity();

  /**
   * Holds the creator and the two time adapters shared by every query and Mapper it returns. Each
   * adapter's encode must produce the same Long that its decode accepts, or range filters and read
   * values will not line up.
   */
  @SuppressWarnings("NullableProblems")
  static final class Factory<T extends SymptomModel> {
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
     * Has no bound arguments and returns every symptom row.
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
     * Orders by the encoded happenedAt, so the result is in time order only if the adapter maps
     * later instants to larger numbers.
     */
    public SqlDelightQuery select_by_listable_date() {
      return new com.squareup.sqldelight.prerelease.SqlDelightQuery(SELECT_BY_LISTABLE_DATE, new TableSet(TABLE_NAME));
    }

    /**
     * A null id binds SQL NULL, and because id = NULL is never true the query returns no rows.
     */
    public SqlDelightQuery select_by_id(Long id) {
      return new Select_by_idQuery(id);
    }

    public SqlDelightQuery select_by_platformId(Long platformId) {
      return new Select_by_platformIdQuery(platformId);
    }

    /**
     * Filters on happenedAt, when the symptom occurred, not when it was saved. Both ends are
     * included.
     */
    public SqlDelightQuery select_by_date(ZonedDateTime start, ZonedDateTime end) {
      return new Select_by_dateQuery(start, end);
    }

    /**
     * Each Mapper method returns a new, identical Mapper over this Factory.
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
        super("SELECT *\nFROM SYMPTOM\nWHERE id = ?1", new TableSet(TABLE_NAME));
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
        super("SELECT *\nFROM SYMPTOM\nWHERE platformId = ?1", new TableSet(TABLE_NAME));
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
        super("SELECT *\nFROM SYMPTOM\nWHERE happenedAt BETWEEN ?1 AND ?2", new TableSet(TABLE_NAME));
        this.start = start;
        this.end = end;
      }

      @Override
      public void bindTo(SupportSQLiteProgram program) {
        // Both bounds use happenedAtAdapter, the same adapter that decodes the column. A range
        // from 1 March 00:00 to 1 March 23:59 therefore matches every symptom whose stored Long
        // lies between those two encodings.
        program.bindLong(1, happenedAtAdapter.encode(start));
        program.bindLong(2, happenedAtAdapter.encode(end));
      }
    }
  }

  /**
   * Maps one Cursor row by index: 0 id, 1 platformId, 2 happenedAt, 3 timestamp, 4 type, 5 name, 6
   * location and 7 severity.
   */
  static final class Mapper<T extends SymptomModel> implements RowMapper<T> {
    private final Factory<T> symptomModelFactory;

    public Mapper(Factory<T> symptomModelFactory) {
      this.symptomModelFactory = symptomModelFactory;
    }

    @Override
    public T map(android.database.Cursor cursor) {
      // Every column except the two NOT NULL times is checked for NULL before reading. A row saved
      // with only a name therefore maps to null type, location and severity.
      return symptomModelFactory.creator.create(
          cursor.isNull(0) ? null : cursor.getLong(0),
          cursor.isNull(1) ? null : cursor.getLong(1),
          symptomModelFactory.happenedAtAdapter.decode(cursor.getLong(2)),
          symptomModelFactory.timestampAdapter.decode(cursor.getLong(3)),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.isNull(5) ? null : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getString(6),
          cursor.isNull(7) ? null : cursor.getString(7)
      );
    }
  }

  /**
   * The parameter order must match the order in which Mapper passes the eight cursor columns.
   */
  interface Creator<T extends SymptomModel> {
    T create(@Nullable Long id, @Nullable Long platformId, @NonNull ZonedDateTime happenedAt,
        @NonNull ZonedDateTime timestamp, @Nullable String type, @Nullable String name,
        @Nullable String location, @Nullable String severity);
  }

  /**
   * Compiles the delete once for this database. Bind an id before each execution.
   */
  static final class Delete_timeline extends SqlDelightStatement {
    public Delete_timeline(SupportSQLiteDatabase database) {
      super(TABLE_NAME, database.compileStatement("DELETE FROM SYMPTOM\nWHERE id = ?"));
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
   * A new row whose platformId already exists replaces the old row, while rows without a
   * platformId can coexist. Only the two time columns are required. Both are INTEGER, holding the
   * adapters' Long form.
   */
  String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS SYMPTOM (\n"
      + "  id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
      + "  platformId INTEGER UNIQUE ON CONFLICT REPLACE,\n"
      + "  happenedAt INTEGER NOT NULL,\n"
      + "  timestamp INTEGER NOT NULL,\n"
      + "  type TEXT,\n"
      + "  name TEXT,\n"
      + "  location TEXT,\n"
      + "  severity TEXT\n"
      + "  )";

  String SELECT_NON_DELETED = "SELECT *\n"
      + "FROM SYMPTOM";

  String SELECT_UPLOAD_PENDING = "SELECT *\n"
      + "FROM SYMPTOM";

  String SELECT_BY_LISTABLE_DATE = "SELECT *\n"
      + "FROM SYMPTOM\n"
      + "ORDER BY happenedAt ASC";

  /**
   * These plain ? forms hold the same filters that the Factory's query classes build from
   * numbered-placeholder strings.
   */
  String SELECT_BY_ID = "SELECT *\n"
      + "FROM SYMPTOM\n"
      + "WHERE id = ?";

  String SELECT_BY_PLATFORMID = "SELECT *\n"
      + "FROM SYMPTOM\n"
      + "WHERE platformId = ?";

  String SELECT_BY_DATE = "SELECT *\n"
      + "FROM SYMPTOM\n"
      + "WHERE happenedAt between ? AND ?";
}
