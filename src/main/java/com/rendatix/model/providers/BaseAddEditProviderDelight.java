package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.rendatix.App;
import com.rendatix.model.ISynchronizable;
import com.rendatix.model.SQLBriteHelper;

public abstract class BaseAddEditProviderDelight<T extends ISynchronizable<T>> extends BaseProviderDelight<T> implements IAddEditProvider<T> {

    /**
     * Insert the item, replacing any conflicting row, and return it with the new row id.
     *
     * @param item : the item to be persisted
     */
    @Override
    public T addEdit(T item) {
        // With CONFLICT_REPLACE, any row that conflicts on a unique key is deleted before the
        // insert. The returned id is the new row's id, not the old one's.
        long newId = SQLBriteHelper.getInstance(App.appComponent.context()).insert(getTableName(), asContentValues(item), SQLiteDatabase.CONFLICT_REPLACE);
        return item.withId(newId);
    }


    /**
     * Delete a row from this table
     *
     * @param id : the row's id
     */
    @Override
    public void delete(long id) {
        // The id is passed as a string selection argument that fills "id=?".
        SQLBriteHelper.getInstance(App.appComponent.context()).delete(getTableName(), "id=?", String.valueOf(id));
    }

    @Override
    public void truncate() {
        // The "1=1" clause matches every row, so all rows are deleted while the table itself
        // stays.
        SQLBriteHelper.getInstance(App.appComponent.context()).delete(getTableName(), "1=1");
    }

    abstract ContentValues asContentValues(T item);
}
