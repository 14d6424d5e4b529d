/*
 * Contract for storing and reading a registration id with its app version and expiration time.
 */
package com.rendatix.preferences;

/**
 * GcmPreferences interface
 */
public interface IGcmPreferences {

    void setRegId(String regId, int appVersion, long serverExpirationTime);

    String regId();

    int appVersion();

    long serverExpirationTime();
}
