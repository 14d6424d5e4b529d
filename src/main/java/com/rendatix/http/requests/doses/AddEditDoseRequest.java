/*
 * Sends a dose to the service's createDose call through the base add-edit request, supplying the
 * dose provider. After each response it starts a refresh of the medication schedules.
 */
package com.rendatix.http.requests.doses;

import com.rendatix.App;
import com.rendatix.http.requests.BaseAddEditRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.model.Dose;
import com.rendatix.model.providers.IProvider;

import rx.Observable;

public class AddEditDoseRequest extends BaseAddEditRequest<Dose> {
    public static final String TAG = "AddEditDoseRequest";

    public AddEditDoseRequest(Dose item) {
        super(item);
    }

    @Override
    protected IProvider<Dose> getProvider() {
        return App.appComponent.doseProvider();
    }

    @Override
    protected void notifyUpdated() {
    }

    @Override
    protected Observable<Dose> networkObservable() {
        // The same create call is used for every dose this request receives.
        return mService.createDose(item);
    }

    @Override
    public void onResponseReceived(Dose item) {
        // The base handling runs first, then a schedules refresh is started with errors ignored,
        // so a failed refresh does not affect the dose result.
        super.onResponseReceived(item);

        // refresh the medication schedules
        new GetMedicationSchedulesRequest().executeIgnoreErrors();
    }
}
