/*
 * Stores whether notifications are shown and when the last one was shown; each setter writes one
 * key with an asynchronous apply.
 */
package com.rendatix.preferences;

/**
 * Main Preferences
 */

public class MainPreferences extends TecPreferences implements IMainPreferences {


    static final String PREFS_KEY_SHOW_NOTIFICATIONS = "prefs_key_show_notifications";
    private static final String PREFS_KEY_MILLIS_LAST_NOTIFICATION_SHOWN
            = "PREFS_KEY_MILLIS_LAST_NOTIFICATION_SHOWN";

    @Override public boolean showNotifications() {
        // Defaults to true, so notifications are shown until they are turned off.
        return getPrefs().getBoolean(PREFS_KEY_SHOW_NOTIFICATIONS, true);
    }

    @Override public void setShowNotifications(boolean enables) {
        getPrefsEditor().putBoolean(PREFS_KEY_SHOW_NOTIFICATIONS, enables).apply();
    }

    @Override public long getMillisLastNotificationShown() {
        // Returns 0 when nothing was stored yet.
        return getPrefs().getLong(PREFS_KEY_MILLIS_LAST_NOTIFICATION_SHOWN, 0);
    }

    @Override public void setMillisLastNotificationShown(long millis) {
        getPrefsEditor().putLong(PREFS_KEY_MILLIS_LAST_NOTIFICATION_SHOWN, millis).apply();
    }
}
