/*
 * Fetches medication schedules through BaseGetRequest. getProvider names the medication provider,
 * and networkObservable lists schedules using the query parameters the base class builds.
 * tableName returns "MEDICATION_SCHEDULE" for the base class. getThis returns the concrete type so
 * the inherited builder methods chain. notifyUpdated sends the same schedule action to
 * SchedulingBroadcastReceiver that the add/edit request sends.
 */
package com.rendatix.http.requests.medications;

import android.content.Intent;

import com.rendatix.App;
import com.rendatix.http.requests.BaseGetRequest;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.providers.IProvider;
import com.rendatix.scheduling.async.SchedulingBroadcastReceiver;

import java.util.List;

import rx.Observable;

public class GetMedicationSchedulesRequest extends BaseGetRequest<MedicationSchedule, GetMedicationSchedulesRequest> {


    @Override
    protected IProvider<MedicationSchedule> getProvider() {
        return App.appComponent.medicationProvider();
    }

    @Override
    protected Observable<List<MedicationSchedule>> networkObservable() {
        // The query parameters come from createQueryParameters in the base class, so filters set
        // through its builders reach this call.
        return mService.listMedicationSchedules(createQueryParameters());
    }

    @Override
    protected void notifyUpdated() {
        final Intent event_broadcast = new Intent(App.appComponent.context(), SchedulingBroadcastReceiver.class);
        event_broadcast.setAction("com.myvumerity.alarm.schedule");
        App.appComponent.context().sendBroadcast(event_broadcast);
    }

    @Override
    protected GetMedicationSchedulesRequest getThis() {
        return this;
    }

    @Override
    protected String tableName() {
        return "MEDICATION_SCHEDULE";
    }
}
