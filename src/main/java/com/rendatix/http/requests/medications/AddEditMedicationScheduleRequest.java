/*
 * Saves one medication schedule through BaseAddEditRequest, with the overrides here supplying the
 * medication provider, the network call and the post-save hook. The network call updates or
 * creates depending on whether the schedule already has a platform id. notifyUpdated sends the
 * schedule action to SchedulingBroadcastReceiver.
 */
package com.rendatix.http.requests.medications;

import android.content.Intent;

import com.rendatix.App;
import com.rendatix.http.requests.BaseAddEditRequest;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.providers.IProvider;
import com.rendatix.scheduling.async.SchedulingBroadcastReceiver;

import rx.Observable;

public class AddEditMedicationScheduleRequest extends BaseAddEditRequest<MedicationSchedule> {

    public AddEditMedicationScheduleRequest(MedicationSchedule medication) {
        super(medication);
    }

    @Override
    protected IProvider<MedicationSchedule> getProvider() {
        return App.appComponent.medicationProvider();
    }

    @Override
    protected Observable<MedicationSchedule> networkObservable() {
        // A non-null platform id is passed to the update endpoint so the existing server record is
        // changed; a null id means the schedule is new and goes to the create endpoint.
        return item.platformId() != null ?
                mService.updateMedicationSchedule(item.platformId(), item) :
                mService.createMedicationSchedule(item);
    }

    @Override
    protected void notifyUpdated() {
        // The Intent names the receiver class explicitly, so only SchedulingBroadcastReceiver in
        // this app gets the action.
        final Intent event_broadcast = new Intent(App.appComponent.context(), SchedulingBroadcastReceiver.class);
        event_broadcast.setAction("com.myvumerity.alarm.schedule");
        App.appComponent.context().sendBroadcast(event_broadcast);
    }
}
