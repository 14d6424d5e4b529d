/*
 * Application-wide Dagger component combining four modules. Its accessors hand out preferences,
 * data providers, networking, the event bus and other shared objects, and DaggerAppComponent
 * implements it. Activities reach it through the static App.appComponent, as
 * BaseLoggedInMvpActivity does.
 */
package com.rendatix.dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.rendatix.http.Connectivity;
import com.rendatix.http.retrofit.Tecdigital;
import com.rendatix.http.synchronization.ISynchronizationPreferences;
import com.rendatix.model.providers.IAccountProvider;
import com.rendatix.model.providers.ICbcProfileProvider;
import com.rendatix.model.providers.IDoseProvider;
import com.rendatix.model.providers.IMedicationScheduleProvider;
import com.rendatix.model.providers.ISymptomProvider;
import com.rendatix.model.providers.ITimelineProvider;
import com.rendatix.preferences.IGcmPreferences;
import com.rendatix.preferences.IMainPreferences;
import com.rendatix.preferences.ISignInPreferences;
import com.rendatix.scheduling.async.SynchronizationWorker;
import com.rendatix.scheduling.model.NotificationPermissionsSupport;

import dagger.Component;

import javax.inject.Singleton;

import org.threeten.bp.Clock;

import rx.subjects.Subject;

@Singleton
@Component(modules = {AppModule.class, RetrofitModule.class, PreferencesModule.class, ProvidersModule.class})
public interface AppComponent {

    Picasso picasso();

    ISignInPreferences signInPreferencesProvider();
    ISynchronizationPreferences synchronizationPreferences();
    IMainPreferences mainPreferences();
    IGcmPreferences gcmPreferences();
    IAccountProvider accountProvider();
    IDoseProvider doseProvider();
    IMedicationScheduleProvider medicationProvider();
    ICbcProfileProvider cbcProfileProvider();
    ITimelineProvider timelineProvider();
    ISymptomProvider symptomProvider();

    // Events such as EVENT_ONLINE and EVENT_OFFLINE are published and observed as plain strings
    // through this subject.
    Subject<String, String> eventBus();
    Context context();

    Connectivity connectivity();
    NotificationPermissionsSupport notificationPermissionsSupport();

    Tecdigital retrofitService();
    String serverUrl();
    Clock clock();

    // Field injection for a worker created outside Dagger; the generated code sets only its
    // Connectivity.
    void inject(SynchronizationWorker worker);
}
