/*
 * Ends the session. With no auth token it only clears local data. Otherwise it calls the server
 * logout and, whether that call fails or completes, cancels pending requests and medication
 * alarms, clears stored data and the push registration, and broadcasts LOG_OUT to local receivers.
 */
package com.rendatix.http.requests;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rendatix.App;
import com.rendatix.model.providers.IProvider;
import com.rendatix.scheduling.model.ISchedulable;
import com.rendatix.scheduling.model.SchedulableScheduler;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.PushGcmSupport;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LogOutRequest extends BaseRequest {

    public static final String LOG_OUT = "log_out_order";
    public static final String TAG = LogOutRequest.class.getSimpleName();

    @Override
    public Observable execute() {
        // Without a token, no server call is made, and alarms, push registration and the broadcast
        // are left alone.
        if (LocalTextUtils.isEmpty(App.appComponent.signInPreferencesProvider().getAuthToken())) {
            clearAccountData();
            return Observable.empty();
        } else {
            return mService.logout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .doOnError(e -> {
                        cancelAllRequests();
                        // Alarms are cancelled before clearAccountData because they are found by
                        // listing the medication provider, which truncateTables then empties.
                        cancelAllAlarms();
                        clearAccountData();
                        clearPushSubscription();
                        sendLogout();
                    })
                    .doOnCompleted(() -> {
                        cancelAllRequests();
                        cancelAllAlarms();
                        clearAccountData();
                        clearPushSubscription();
                        sendLogout();
                    });
        }
    }

    private void cancelAllAlarms() {
      IProvider<? extends ISchedulable> provider = App.appComponent.medicationProvider();
        SchedulableScheduler scheduler = new SchedulableScheduler();
        // Medications and the profile from cbcProfileProvider are combined into one list, a null
        // profile is skipped, and the alarm of each non-null item is cancelled.
        Observable
                .zip(provider.list(),
                        Observable.just(App.appComponent.cbcProfileProvider().get()),
                        (schedulables, cbcProfile) -> {
                            List<ISchedulable> items = new ArrayList<ISchedulable>(schedulables);
                            if (cbcProfile != null) {
                                items.add(cbcProfile);
                            }
                            return items;
                        })
                .flatMap(schedulables -> Observable.<ISchedulable>from(schedulables))
                .filter(schedulable -> schedulable != null)
                .subscribe(scheduler::cancelAlarm);
    }

    private void clearPushSubscription() {
        PushGcmSupport.unRegisterFcmAsync();
    }

    protected void clearAccountData() {
        // All sign-in preferences except the email are cleared before the tables are emptied.
        App.appComponent.signInPreferencesProvider().clearAllButEmail();
        truncateTables();
    }

    void sendLogout() {
        Log.d(TAG, "Sending logout");
        LocalBroadcastManager.getInstance(App.appComponent.context())
                .sendBroadcast(new Intent(LOG_OUT));
    }

    protected void truncateTables() {
        App.appComponent.timelineProvider().truncate();
        App.appComponent.doseProvider().truncate();
        App.appComponent.symptomProvider().truncate();
        App.appComponent.accountProvider().truncate();
        App.appComponent.medicationProvider().truncate();
    }
}
