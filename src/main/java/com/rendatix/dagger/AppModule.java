/*
 * Supplies the application-level bindings: the Context passed to the constructor, Connectivity,
 * notification permission support, a UTC Clock, the shared Picasso and the event bus. Every method
 * except provideClock is @Singleton.
 */
package com.rendatix.dagger;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.Picasso;
import com.rendatix.App;
import com.rendatix.http.Connectivity;
import com.rendatix.scheduling.model.NotificationPermissionsSupport;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.threeten.bp.Clock;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

@Module
public class AppModule {
    Context mContext;

    public AppModule(Application app) {
        mContext = app;
    }

    @Provides
    @Singleton
    Context providesContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public Connectivity provideConnectivity() {
        return new Connectivity();
    }

    @Provides
    @Singleton
    public NotificationPermissionsSupport provideNotificationPermissionsSupport() {
        return new NotificationPermissionsSupport(mContext);
    }

    @Provides
    public Clock provideClock() {
        // Unscoped, so each request calls this method again.
        return Clock.systemUTC();
    }

    @Provides
    @Singleton
    public Picasso providePicasso() {
        // Reads the context through App.appComponent rather than mContext, so App.appComponent
        // must be assigned before Picasso is first requested.
        Picasso picasso = new Picasso.Builder(App.appComponent.context())
                .build();
        // Picasso allows its global instance to be set only once; @Singleton keeps this method to
        // one call per component.
        Picasso.setSingletonInstance(picasso);
        return picasso;
    }

    @Provides
    @Singleton
    public Subject<String, String> provideEventBus() {
        // A PublishSubject emits only to current subscribers, with no replay; toSerialized lets
        // onNext be called from several threads.
        return PublishSubject.<String>create().toSerialized();
    }

}
