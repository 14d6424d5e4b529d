package com.rendatix.model;

import android.database.Cursor;

import com.squareup.sqldelight.prerelease.ColumnAdapter;

/** A column adapter that can also read its value straight from a cursor column. */
public abstract class CustomColumnAdapter<T, S> implements ColumnAdapter<T, S> {
    public abstract T map(Cursor cursor, int columnIndex);
}
