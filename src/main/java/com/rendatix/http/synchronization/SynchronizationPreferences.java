/*
 * Stores the two sync times and the force flag under three preference keys, using the storage from
 * TecPreferences. Each write goes through apply(), and reads return 0 or false until something has
 * been saved.
 */
package com.rendatix.http.synchronization;

import com.rendatix.preferences.TecPreferences;

/** Kept in the default store, so a log-out resets it with the rest of the account's data. */
public class SynchronizationPreferences extends TecPreferences implements ISynchronizationPreferences {
    static final String LAST_SYNC = "last_sync";
    static final String FORCE_NEXT_SYNC = "force_next_sync";
    static final String LAST_TIMELINE_SYNC = "last_timeline_sync";

    @Override
    public void saveLastSync(long millis) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPrefsEditor().putLong(LAST_SYNC, millis).apply();
    }

    @Override
    public long getLastSync() {
        return getPrefs().getLong(LAST_SYNC, 0);
    }

    @Override
    public void forceNextSync(boolean force) {
        getPrefsEditor().putBoolean(FORCE_NEXT_SYNC, force).apply();
    }

    @Override
    public boolean getForceNextSync() {
        return getPrefs().getBoolean(FORCE_NEXT_SYNC, false);
    }

    @Override
    public long getLastTimeLineSync() {
        return getPrefs().getLong(LAST_TIMELINE_SYNC, 0);
    }

    @Override
    public void saveLastTimeLineSync(long millis) {
        getPrefsEditor().putLong(LAST_TIMELINE_SYNC, millis).apply();
    }
}
