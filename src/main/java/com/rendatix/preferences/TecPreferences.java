/*
 * Base of the app's preference stores. Each store is a private SharedPreferences file whose name
 * comes from getPreferencesName, which subclasses in this package can override. The instance
 * getters and clear all go through that name. The static getPrefs opens any file by name through
 * the application context.
 */
package com.rendatix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendatix.App;

/** Base of the app's preference stores; each store is a named SharedPreferences file. */
public class TecPreferences {
    /**
     * The file name on disk. Changing it makes stores read a new, empty file.
     */
    static final String DEFAULT_PREFERENCES_NAME = "tec_preferneces";

    public static SharedPreferences getPrefs(String name) {
        return App.appComponent.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    String getPreferencesName() {
        return DEFAULT_PREFERENCES_NAME;
    }

    protected SharedPreferences getPrefs() {
        return getPrefs(getPreferencesName());
    }

    protected SharedPreferences.Editor getPrefsEditor() {
        return getPrefs().edit();
    }

    void clear() {
        // apply clears the values in memory at once and writes to disk in the background, without
        // reporting failure.
        getPrefsEditor().clear().apply();
    }
}
