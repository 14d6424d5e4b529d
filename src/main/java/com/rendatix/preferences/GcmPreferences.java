/*
 * Keeps a registration id, together with the app version and server expiration time it was saved
 * with, in a preferences file named by getPreferencesName. setRegId writes all three keys in a
 * single apply, so they are stored together. Each reader has its own default when its key is
 * absent: an empty string, Integer.MIN_VALUE or -1.
 */
package com.rendatix.preferences;

/**
 * Gcm Preferences.
 */

public class GcmPreferences extends TecPreferences implements IGcmPreferences {

    private static final String REGISTRATION_ID = "registration_id";
    private static final String APP_VERSION = "appVersion";
    private static final String ON_MYVUMERITY_EXPIRATION_TIME = "onServerExpirationTime";

    @Override public void setRegId(String regId, int appVersion, long serverExpirationTime) {
        getPrefsEditor()
                .putString(REGISTRATION_ID, regId)
                .putInt(APP_VERSION, appVersion)
                .putLong(ON_MYVUMERITY_EXPIRATION_TIME, serverExpirationTime)
                .apply();
    }

    @Override public String regId() {
        return getPrefs().getString(REGISTRATION_ID, "");
    }

    @Override public int appVersion() {
        return getPrefs().getInt(APP_VERSION, Integer.MIN_VALUE);
    }

    @Override public long serverExpirationTime() {
        return getPrefs().getLong(ON_MYVUMERITY_EXPIRATION_TIME, -1);
    }

    @Override String getPreferencesName() {
        return "com.google.android.gcm";
    }
}
