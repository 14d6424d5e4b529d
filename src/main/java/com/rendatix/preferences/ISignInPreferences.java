/*
 * Contract for storing an auth token and a login, and for clearing stored values while keeping the
 * login.
 */
package com.rendatix.preferences;

import androidx.annotation.Nullable;

/**
 * SignInPreferences interface
 */
public interface ISignInPreferences {

    void saveAuthToken(String authToken);

    @Nullable public String getAuthToken();

    boolean hasAuthToken();

    void saveLogin(String login);

    @Nullable String getLogin();

    void clearAllButEmail();
}
