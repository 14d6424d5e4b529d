/*
 * Binds the four preference interfaces to concrete classes built with no-arg constructors. Each
 * binding is @Singleton, so within an AppComponent every preference object is created on first
 * request and shared afterwards.
 */
package com.rendatix.dagger;

import com.rendatix.http.synchronization.ISynchronizationPreferences;
import com.rendatix.http.synchronization.SynchronizationPreferences;
import com.rendatix.preferences.GcmPreferences;
import com.rendatix.preferences.IGcmPreferences;
import com.rendatix.preferences.IMainPreferences;
import com.rendatix.preferences.ISignInPreferences;
import com.rendatix.preferences.MainPreferences;
import com.rendatix.preferences.SignInPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PreferencesModule {

    @Provides
    @Singleton
    ISignInPreferences provideSignInPreferences() {
        // Reached through signInPreferencesProvider(), whose hasAuthToken() gates the logged-in
        // activities.
        return new SignInPreferences();
    }

    @Provides
    @Singleton
    ISynchronizationPreferences provideSynchronizationPreferences() {
        return new SynchronizationPreferences();
    }

    @Provides
    @Singleton
    IMainPreferences provideMainPreferences() {
        return new MainPreferences();
    }

    @Provides
    @Singleton
    IGcmPreferences provideGcmPreferences() {
        return new GcmPreferences();
    }
}
