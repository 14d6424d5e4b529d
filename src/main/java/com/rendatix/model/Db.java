/*
 * Static helpers that look a column up by name; getColumnIndexOrThrow throws
 * IllegalArgumentException if the name is absent. getBoolean treats only a stored 1 as true.
 */
package com.rendatix.model;

import android.database.Cursor;

/** Reads cursor columns by name. */
final class Db {
    private Db() {
    }

    static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }

    static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
    }

    static boolean getBoolean(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(columnName)) == 1;
    }
}
