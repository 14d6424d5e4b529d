/*
 * Contract for the show-notifications switch and the time, in milliseconds, when the last
 * notification was shown.
 */
package com.rendatix.preferences;

/**
 * IMainPreferences interface
 */
public interface IMainPreferences {
    boolean showNotifications();

    void setShowNotifications(boolean enables);

    long getMillisLastNotificationShown();

    void setMillisLastNotificationShown(long millis);
}
