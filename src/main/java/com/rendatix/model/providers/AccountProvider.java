/*
 * Reads and writes the ACCOUNT table through the shared SQLBriteHelper instance. The reactive get
 * and getMainAccountObservable and the blocking getMainAccount all run the same LIMIT 1 query and
 * map rows with Account.MAPPER_CALL. asContentValues supplies the row that the inherited addEdit
 * inserts with CONFLICT_REPLACE.
 */
package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.prerelease.RowMapper;
import com.rendatix.App;
import com.rendatix.model.Account;
import com.rendatix.model.SQLBriteHelper;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Func1;

public class AccountProvider extends BaseAddEditProviderDelight<Account> implements IAccountProvider {

    @Inject
    public AccountProvider() {
        super();
    }

    @Override
    public Observable<List<Account>> get() {
        // Passing ACCOUNT as the table ties the query to that table, so SqlBrite re-emits it when
        // ACCOUNT changes; the list holds zero or one account.
        return SQLBriteHelper.getInstance(App.appComponent.context()).createQuery("ACCOUNT", "SELECT *\n  FROM ACCOUNT\n  limit 1")
                .mapToList(getMapperCall());
    }

    @Override
    public Observable<Account> getMainAccountObservable() {
        return SQLBriteHelper.getInstance(App.appComponent.context()).createQuery("ACCOUNT", "SELECT *\n  FROM ACCOUNT\n  limit 1")
                .mapToOne(getMapperCall());
    }

    @Override
    public Account getMainAccount() {
        Cursor cursor = null;
        try {
            // Without ORDER BY, SQLite decides which row LIMIT 1 returns when several accounts
            // exist.
            cursor = SQLBriteHelper.getInstance(App.appComponent.context()).query("SELECT *\n  FROM ACCOUNT\n  limit 1");
            // getCount is checked after moveToFirst. On an empty cursor the method returns null,
            // and the finally block still closes the cursor.
            cursor.moveToFirst();
            if (cursor.getCount() == 0) {
                return null;
            }

            return getMapperCall().call(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    ContentValues asContentValues(Account item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id());
        values.put("email", item.email());
        values.put("name", item.name());
        values.put("avatar", item.avatar());
        values.put("timezone", item.timezone());
        values.put("locale", item.locale());
        values.put("function", item.function());
        values.put("organization", item.organization());
        values.put("phoneNumber", item.phoneNumber());
        values.put("visible", item.visible());
        // inTreatmentSince is nullable, so it is encoded with Account's own adapter only when
        // present and stored as NULL otherwise.
        if (item.inTreatmentSince() != null) {
            values.put("inTreatmentSince", Account.FACTORY.inTreatmentSinceAdapter.encode(item.inTreatmentSince()));
        } else {
            values.putNull("inTreatmentSince");
        }
        // createdAt and timestamp are stored as epoch milliseconds and must be non-null here,
        // because toInstant is called on them directly.
        values.put("createdAt", item.createdAt().toInstant().toEpochMilli());
        values.put("timestamp", item.timestamp().toInstant().toEpochMilli());
        return values;
    }

    @Override
    String getSelectNonDeletedQuery() {
        return "SELECT *\n"
                + "FROM ACCOUNT";
    }

    @Override
    String getSelectByPlatformidQuery(Long platformId) {
        // Matches the id column through one placeholder; the caller binds the value.
        return
                "SELECT *\n"
                        + "FROM ACCOUNT\n"
                        + "WHERE id = ?";
    }

    @Override
    String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate) {
        return
                "SELECT *\n"
                        + "FROM ACCOUNT\n"
                        + "WHERE createdAt between ? AND ?";
    }

    @Override
    String getByIdQuery(long id) {
        return
                "SELECT *\n"
                        + "FROM ACCOUNT\n"
                        + "WHERE id = ?";
    }

    @Override
    String getTableName() {
        return "ACCOUNT";
    }

    @Override
    RowMapper<Account> getMapper() {
        return Account.FACTORY.select_allMapper();
    }

    @Override
    Func1<Cursor, Account> getMapperCall() {
        return Account.MAPPER_CALL;
    }
}
