/*
 * Builds the dependency graph when the process starts and creates the analytics tracker lazily;
 * appComponent stays null until onCreate runs, so request objects, whose field initializer reads
 * it, must be made after that.
 */
package com.rendatix;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rendatix.dagger.AppComponent;
import com.rendatix.dagger.AppModule;
import com.rendatix.dagger.DaggerAppComponent;

public class App extends Application {
    public static AppComponent appComponent;

    private FirebaseAnalytics tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    /** The analytics tracker, or null where Firebase cannot run. */
    public synchronized FirebaseAnalytics getDefaultTracker() {
        if (tracker == null) {
            try {
                tracker = FirebaseAnalytics.getInstance(this);
            } catch (RuntimeException e) {
                // The failure is not cached: tracker stays null, so the next call tries again.
                return null;
            }
        }
        return tracker;
    }
}
