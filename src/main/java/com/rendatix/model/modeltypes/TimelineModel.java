/*
 * Describes the TIMELINE table of timeline cards: column names, the table DDL, fixed SELECT texts
 * and one accessor per column. Factory bundles a Creator with the column adapters and hands out
 * query objects and Mappers. A query runs elsewhere, and each resulting Cursor row goes through
 * Mapper.map, which decodes the columns by position and passes them to Creator.create to build the
 * row type. Delete_timeline compiles its DELETE once and is re-bound for each id. The column order
 * in CREATE_TABLE, the Mapper's indexes and the Creator's parameters must stay aligned.
 */
package com.rendatix.model.modeltypes;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.squareup.sqldelight.prerelease.ColumnAdapter;
import com.squareup.sqldelight.prerelease.RowMapper;
import com.squareup.sqldelight.prerelease.SqlDelightQuery;
import com.squareup.sqldelight.prerelease.SqlDelightStatement;
import com.squareup.sqldelight.prerelease.internal.TableSet;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.TimelineButtons;
import com.rendatix.model.TimelineExtra;
import com.rendatix.model.TimelineSeries;

import org.threeten.bp.ZonedDateTime;

public interface TimelineModel {
    @Deprecated
    String CREATEDAT = "createdAt";
    @Deprecated
    String HAPPENEDAT = "happenedAt";
    @Deprecated
    String SERIES = "series";
    @Deprecated
    String TABLE_NAME = "TIMELINE";
    @Deprecated
    String TIMESTAMP = "timestamp";
    @Deprecated
    String TYPE = "type";
    @Deprecated
    String MESSAGE = "message";
    @Deprecated
    String BUTTONS = "buttons";
    @Deprecated
    String BODY = "body";
    @Deprecated
    String URL = "url";
    @Deprecated
    String EXTRA = "extra";
    @Deprecated
    String ID = "id";
    @Deprecated
    String PLATFORMID = "platformId";
    @Deprecated
    String USERGENERATED = "userGenerated";
    @Deprecated
    String IMAGEURL = "imageUrl";
    @Deprecated
    String VIDEOURL = "videoUrl";
    @Deprecated
    String THINGID = "thingId";
    @Deprecated
    String THINGTYPE = "thingType";
    /**
     * platformId is UNIQUE ON CONFLICT REPLACE, so inserting a row whose platformId already exists
     * removes the old row first. Rows with a NULL platformId never conflict with each other,
     * because SQLite treats NULLs as distinct in UNIQUE columns. The three times are stored as
     * INTEGER and decoded through the Factory's adapters, and userGenerated defaults to 0.
     */
    String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (\n"
            + "  " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "  " + PLATFORMID + " INTEGER UNIQUE ON CONFLICT REPLACE,\n"
            + "  " + CREATEDAT + " INTEGER NOT NULL,\n"
            + "  " + HAPPENEDAT + " INTEGER NOT NULL,\n"
            + "  " + TIMESTAMP + " INTEGER NOT NULL,\n"
            + "  " + USERGENERATED + " INTEGER DEFAULT 0 NOT NULL,\n"
            + "  " + TYPE + " TEXT NOT NULL,\n"
            + "  " + MESSAGE + " TEXT NOT NULL,\n"
            + "  " + BUTTONS + " TEXT,\n"
            + "  " + BODY + " TEXT,\n"
            + "  " + URL + " TEXT,\n"
            + "  " + IMAGEURL + " TEXT,\n"
            + "  " + VIDEOURL + " TEXT,\n"
            + "  " + SERIES + " TEXT,\n"
            + "  " + EXTRA + " TEXT,\n"
            + "  " + THINGID + " INTEGER,\n"
            + "  " + THINGTYPE + " TEXT\n"
            + "  )";

    /**
     * BETWEEN is inclusive at both ends; Select_by_dateQuery uses the same condition with numbered
     * placeholders.
     */
    String SELECT_BY_DATE =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "WHERE createdAt between ? AND ?";

    String SELECT_NON_DELETED =
"SELECT *\n"
            + "FROM TIMELINE";

    /**
     * Ties on happenedAt are broken by platformId, so cards with the same time come out in a fixed
     * order; SQLite sorts NULL platformIds first in ascending order.
     */
    String SELECT_BY_LISTABLE_DATE =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "ORDER BY happenedAt ASC, platformId ASC";

    /**
     * Matches only rows whose type column holds exactly the text ADHERENCECHART. Among rows
     * sharing the latest happenedAt, the query does not fix which one is returned.
     */
    String SELECT_LAST_ADHERENCE_CARD =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "WHERE type = 'ADHERENCECHART'\n"
            + "ORDER BY happenedAt DESC\n"
            + "LIMIT 1";

    String SELECT_BY_ID =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "WHERE id = ?";

    String SELECT_BY_PLATFORMID =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "WHERE platformId = ?";

    String SELECT_MOST_RECENT =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "ORDER BY happenedAt DESC\n"
            + "LIMIT 1";

    /**
     * Uses the same ordering as SELECT_BY_LISTABLE_DATE, so it returns the first card of that
     * list.
     */
    String SELECT_OLDEST =
"SELECT *\n"
            + "FROM TIMELINE\n"
            + "ORDER BY happenedAt ASC, platformId ASC\n"
            + "LIMIT 1";

    /**
     * Accessors mirror the columns in table order. id, platformId, thingId and the TEXT columns
     * without NOT NULL may be null, while the three times, type and message come from NOT NULL
     * columns.
     */
    Long id();
    Long platformId();
    ZonedDateTime createdAt();
    ZonedDateTime happenedAt();
    ZonedDateTime timestamp();
    boolean userGenerated();
    CARD_TYPE type();
    String message();
    TimelineButtons buttons();
    String body();
    String url();
    String imageUrl();
    String videoUrl();
    TimelineSeries series();
    TimelineExtra extra();
    Long thingId();
    String thingType();

    /**
     * Compiles the DELETE once in the constructor, so the same statement can be re-bound and
     * executed for many ids. The table name passed to super names the table the statement changes.
     */
    final class Delete_timeline extends SqlDelightStatement {
        public Delete_timeline(SupportSQLiteDatabase database) {
            super(TABLE_NAME, database.compileStatement(""
                    + "DELETE FROM TIMELINE\n"
                    + "WHERE id = ?"));
        }

        /**
         * Binds the single placeholder. A null id binds SQL NULL, and since id = NULL is never
         * true, the delete then removes no rows.
         */
        public void bind(Long id) {
            if (id == null) {
                bindNull(1);
            } else {
                bindLong(1, id);
            }
        }
    }

    /**
     * Turns one Cursor row into a T by reading columns by index, which relies on SELECT *
     * returning columns in CREATE_TABLE order.
     */
    final class Mapper<T extends TimelineModel> implements RowMapper<T> {
        private final Factory<T> cardTypeFactory;

        public Mapper(Factory<T> cardTypeFactory) {
            this.cardTypeFactory = cardTypeFactory;
        }

        @Override
        public T map(Cursor cursor) {
            // The NOT NULL columns 2 to 4 and 7 are read without null checks. Nullable columns are
            // checked with isNull first, so the adapters never see a missing value. userGenerated
            // is true only when the stored integer is exactly 1, so 0 or 2 both map to false.
            return cardTypeFactory.creator.create(
                    cursor.isNull(0) ? null : cursor.getLong(0),
                    cursor.isNull(1) ? null : cursor.getLong(1),
                    cardTypeFactory.createdAtAdapter.decode(cursor.getLong(2)),
                    cardTypeFactory.happenedAtAdapter.decode(cursor.getLong(3)),
                    cardTypeFactory.timestampAdapter.decode(cursor.getLong(4)),
                    cursor.getInt(5) == 1,
                    CARD_TYPE.fromString(cursor.getString(6)),
                    cursor.getString(7),
                    cursor.isNull(8) ? null : cardTypeFactory.buttonsAdapter.decode(cursor.getString(8)),
                    cursor.isNull(9) ? null : cursor.getString(9),
                    cursor.isNull(10) ? null : cursor.getString(10),
                    cursor.isNull(11) ? null : cursor.getString(11),
                    cursor.isNull(12) ? null : cursor.getString(12),
                    cursor.isNull(13) ? null :  cardTypeFactory.seriesAdapter.decode(cursor.getString(13)),
                    cursor.isNull(14) ? null :  cardTypeFactory.extraAdapter.decode(cursor.getString(14)),
                    cursor.isNull(15) ? null : cursor.getLong(15),
                    cursor.isNull(16) ? null : cursor.getString(16));
        }
    }

    /**
     * Holds the Creator and the per-column adapters shared by every Mapper it hands out. Each
     * query it builds names TIMELINE in its TableSet as the table the query depends on.
     */
    final class Factory<T extends TimelineModel> {
        public final Creator<T> creator;

        public final ColumnAdapter<ZonedDateTime, Long> createdAtAdapter;
        public final ColumnAdapter<ZonedDateTime, Long> happenedAtAdapter;
        public final ColumnAdapter<ZonedDateTime, Long> timestampAdapter;
        public final ColumnAdapter<CARD_TYPE, String> typeAdapter;
        public final ColumnAdapter<TimelineButtons, String> buttonsAdapter;
        public final ColumnAdapter<TimelineSeries, String> seriesAdapter;
        public final ColumnAdapter<TimelineExtra, String> extraAdapter;

        public Factory(Creator<T> creator, ColumnAdapter<ZonedDateTime, Long> createdAtAdapter,
                       ColumnAdapter<ZonedDateTime, Long> happenedAtAdapter,
                       ColumnAdapter<ZonedDateTime, Long> timestampAdapter,
                       ColumnAdapter<CARD_TYPE, String> typeAdapter,
                       ColumnAdapter<TimelineButtons, String> buttonsAdapter,
                       ColumnAdapter<TimelineSeries, String> seriesAdapter,
                       ColumnAdapter<TimelineExtra, String> extraAdapter) {
            this.creator = creator;
            this.createdAtAdapter = createdAtAdapter;
            this.happenedAtAdapter = happenedAtAdapter;
            this.timestampAdapter = timestampAdapter;
            this.typeAdapter = typeAdapter;
            this.buttonsAdapter = buttonsAdapter;
            this.seriesAdapter = seriesAdapter;
            this.extraAdapter = extraAdapter;
        }

        public SqlDelightQuery select_non_deleted() {
            return new SqlDelightQuery(SELECT_NON_DELETED, new TableSet(TABLE_NAME));
        }

        public SqlDelightQuery select_by_listable_date() {
            return new SqlDelightQuery(SELECT_BY_LISTABLE_DATE, new TableSet(TABLE_NAME));
        }

        public SqlDelightQuery select_last_adherence_card() {
            return new SqlDelightQuery(SELECT_LAST_ADHERENCE_CARD, new TableSet(TABLE_NAME));
        }

        /**
         * Unlike the parameterless queries, queries that take an argument wrap it in a private
         * query class that binds it when the query runs.
         */
        public SqlDelightQuery select_by_id(Long id) {
            return new Select_by_idQuery(id);
        }

        public SqlDelightQuery select_by_platformId(Long platformId) {
            return new Select_by_platformIdQuery(platformId);
        }

        public SqlDelightQuery select_most_recent() {
            return new SqlDelightQuery(SELECT_MOST_RECENT, new TableSet(TABLE_NAME));
        }

        public SqlDelightQuery select_oldest() {
            return new SqlDelightQuery(SELECT_OLDEST, new TableSet(TABLE_NAME));
        }

        public SqlDelightQuery select_by_date(ZonedDateTime createdAtStart, ZonedDateTime createdAtEnd) {
            return new Select_by_dateQuery(createdAtStart, createdAtEnd);
        }

        /**
         * Every Mapper method returns a new Mapper over this Factory. They differ only in name,
         * since every query selects all columns in the same order.
         */
        public Mapper<T> select_non_deletedMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_listable_dateMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_last_adherence_cardMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_idMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_platformIdMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_most_recentMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_oldestMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_dateMapper() {
            return new Mapper<>(this);
        }

        /**
         * The ?1 placeholder is bound at position 1. A null platformId binds NULL, which matches
         * no rows because platformId = NULL is never true.
         */
        private final class Select_by_platformIdQuery extends SqlDelightQuery {
            private final Long platformId;

            Select_by_platformIdQuery(Long platformId) {
                super("SELECT *\n"
                        + "FROM TIMELINE\n"
                        + "WHERE platformId = ?1", new TableSet(TABLE_NAME));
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

        private final class Select_by_idQuery extends SqlDelightQuery {
            private final Long id;

            Select_by_idQuery(Long id) {
                super("SELECT *\n"
                        + "FROM TIMELINE\n"
                        + "WHERE id = ?1", new TableSet(TABLE_NAME));
                this.id = id;
            }

            @Override
            public void bindTo(SupportSQLiteProgram program) {
                // As with platformId, a null id binds NULL and the query then returns no rows.
                if (id == null) {
                    program.bindNull(1);
                } else {
                    program.bindLong(1, id);
                }
            }
        }

        /**
         * Keeps both bounds as ZonedDateTime and converts them only at bind time with
         * createdAtAdapter. This is the same adapter Mapper uses to decode createdAt, so stored
         * and compared values share one encoding.
         */
        private final class Select_by_dateQuery extends SqlDelightQuery {
            private final ZonedDateTime createdAtStart;
            private final ZonedDateTime createdAtEnd;

            Select_by_dateQuery(ZonedDateTime createdAtStart, ZonedDateTime createdAtEnd) {
                super("SELECT *\n"
                        + "FROM TIMELINE\n"
                        + "WHERE createdAt BETWEEN ?1 AND ?2", new TableSet(TABLE_NAME));
                this.createdAtStart = createdAtStart;
                this.createdAtEnd = createdAtEnd;
            }

            @Override
            public void bindTo(SupportSQLiteProgram program) {
                // Example: if the adapter encodes the bounds as 1000 and 2000, rows with createdAt
                // 1000, 1500 and 2000 match, while 999 and 2001 do not, because BETWEEN includes
                // both ends.
                program.bindLong(1, createdAtAdapter.encode(createdAtStart));
                program.bindLong(2, createdAtAdapter.encode(createdAtEnd));
            }
        }
    }

    /**
     * Receives the decoded values of one row in column order. Implementations decide how a T is
     * built from them, and Mapper calls it once per row.
     */
    interface Creator<T extends TimelineModel> {
        T create(
                Long id,
                Long platformId,
                ZonedDateTime createdAt,
                ZonedDateTime happenedAt,
                ZonedDateTime timestamp,
                boolean userGenerated,
                CARD_TYPE type,
                String message,
                TimelineButtons buttons,
                String body,
                String url,
                String imageUrl,
                String videoUrl,
                TimelineSeries series,
                TimelineExtra extra,
                Long thingId,
                String thingType
        );
    }
}
