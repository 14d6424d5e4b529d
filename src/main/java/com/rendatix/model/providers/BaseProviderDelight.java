/*
 * Gives the SQLite providers their shared queries and writes over one SqlBrite database.
 * Subclasses supply the table name, the SQL for each lookup, and a row mapper in both RowMapper
 * and Func1 form. The methods here bind the arguments and choose how to read the result.
 * Observable queries are watched on the table and emit again whenever SqlBrite sees a write to it;
 * plain queries read one cursor once.
 */
package com.rendatix.model.providers;

import android.database.Cursor;

import com.rendatix.App;
import com.rendatix.model.ISynchronizable;
import com.rendatix.model.SQLBriteHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqldelight.prerelease.RowMapper;

import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Queries shared by the SQLite providers. The subclasses give the SQL; its "?" arguments are bound
 * here as text: ids, and dates as epoch milliseconds, the form the columns hold.
 */
public abstract class BaseProviderDelight<T extends ISynchronizable<T>> implements IProvider<T> {

    abstract String getTableName();

    abstract String getByIdQuery(long id);

    abstract String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate);

    abstract String getSelectByPlatformidQuery(Long platformId);

    abstract String getSelectNonDeletedQuery();

    abstract RowMapper<T> getMapper();

    abstract Func1<Cursor, T> getMapperCall();

    BriteDatabase db() {
        // Asks the helper on each call, so every provider uses the one shared BriteDatabase.
        return SQLBriteHelper.getInstance(App.appComponent.context());
    }

    T singleResultQuery(String sql, String... args) {
        // try-with-resources closes the cursor even when mapping throws. Only the first row is
        // mapped, and an empty result gives null.
        try (Cursor cursor = db().query(sql, args)) {
            return cursor.moveToFirst() ? getMapper().map(cursor) : null;
        }
    }

    @Override
    public void addEdit(List<T> entries) {
        // Every entry is written in one transaction. If any addEdit throws, markSuccessful is
        // skipped and end rolls back all of them. Listeners are notified once, at commit.
        BriteDatabase.Transaction transaction = db().newTransaction();
        try {
            for (T entry : entries) {
                addEdit(entry);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    @Override
    public Observable<List<T>> list() {
        return db().createQuery(getTableName(), getSelectNonDeletedQuery()).mapToList(getMapperCall());
    }

    @Override
    public Observable<List<T>> listForDate(LocalDate initLocalDate) {
        // A single day runs from its start to the start of the next day.
        return listForDateInitDateEnd(initLocalDate, initLocalDate.plusDays(1));
    }

    @Override
    public Observable<List<T>> listForDateInitDateEnd(LocalDate initLocalDate, LocalDate endLocalDate) {
        // The upper bound is the next start minus 1 ms, so a row at exactly the next midnight is
        // left out. For a day that starts at t ms and lasts 24 hours, the bounds are t and t +
        // 86,399,999.
        return db().createQuery(getTableName(), getSelectByDateQuery(initLocalDate, endLocalDate),
                String.valueOf(startMillis(initLocalDate)), String.valueOf(startMillis(endLocalDate) - 1))
                .mapToList(getMapperCall());
    }

    private static long startMillis(LocalDate date) {
        // Uses the device's current time zone. On a day when daylight saving time changes, the
        // span is 23 or 25 hours long.
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public Observable<T> get(long id) {
        // SqlBrite's mapToOne emits nothing when there is no row and errors when there is more
        // than one, so the id query must match at most one row.
        return db().createQuery(getTableName(), getByIdQuery(id), String.valueOf(id)).mapToOne(getMapperCall());
    }

    @Override
    public int count() {
        // Counts every row of the table, with no filter like the one list uses.
        try (Cursor cursor = db().query("SELECT COUNT(*) FROM " + getTableName())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @Override
    public T getByPlatformId(Long platformId) {
        // Returns null at once for a local-only item, without querying.
        if (platformId == null) {
            return null;
        }
        return singleResultQuery(getSelectByPlatformidQuery(platformId), String.valueOf(platformId));
    }

    @Override
    public Observable<T> getByPlatformId(Action1<T> action, Long platformId) {
        // No null check here: a null platformId is bound as the text "null". action runs again
        // each time the query emits.
        return db().createQuery(getTableName(), getSelectByPlatformidQuery(platformId), String.valueOf(platformId))
                .mapToOne(getMapperCall())
                .doOnNext(action);
    }

    @Override
    public void deleteByPlatformId(long platformId) {
        // Removes every row with that platformId. SqlBrite then notifies the queries on this
        // table.
        db().delete(getTableName(), "platformId=?", String.valueOf(platformId));
    }
}
