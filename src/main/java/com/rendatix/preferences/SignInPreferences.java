/*
 * Stores the auth token and login as strings. Both getters return null when the key is absent, and
 * hasAuthToken builds on getAuthToken. clearAllButEmail relies on getLogin and saveLogin to keep
 * the login across a clear.
 */
package com.rendatix.preferences;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Handles access to Sign In related preferences.
 */

public class SignInPreferences extends TecPreferences implements ISignInPreferences {

    static final String AUTH_TOKEN = "authtoken";
    static final String LOGIN = "login";

    public void saveAuthToken(String authToken) {
        getPrefsEditor().putString(AUTH_TOKEN, authToken).apply();
    }

    @Nullable public String getAuthToken() {
        return getPrefs().getString(AUTH_TOKEN, null);
    }

    public boolean hasAuthToken() {
        // A missing token (null) and an empty string both count as no token.
        return !TextUtils.isEmpty(getAuthToken());
    }

    /**
     * Save login, which is set as the email.
     */
    public void saveLogin(String login) {
        getPrefsEditor().putString(LOGIN, login).apply();
    }

    @Nullable public String getLogin() {
        return getPrefs().getString(LOGIN, null);
    }

    public void clearAllButEmail() {
        // The login is read before clear() and saved again after it, so it is kept across the
        // clear; if none was stored, null is passed to saveLogin.
        String email = getLogin();
        clear();
        saveLogin(email);
    }
}
