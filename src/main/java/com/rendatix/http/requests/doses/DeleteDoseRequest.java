/*
 * Deletes a dose through the base delete flow: the service call addresses the dose by its platform
 * id, and local removal goes through the dose provider.
 */
package com.rendatix.http.requests.doses;

import com.rendatix.App;
import com.rendatix.model.Dose;
import com.rendatix.model.providers.IDoseProvider;

import rx.Observable;

public class DeleteDoseRequest extends BaseDeleteRequest<Dose> {

    public DeleteDoseRequest(Dose item) {
        super(item);
    }

    @Override
    protected Observable<Void> networkObservable(Dose item) {
        return mService.deleteDose(item.platformId());
    }

    @Override
    protected IDoseProvider getProvider() {
        return App.appComponent.doseProvider();
    }

}
