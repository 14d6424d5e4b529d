/*
 * Creates a symptom entry through BaseAddEditRequest using the symptom provider. Unlike the
 * schedule request, notifyUpdated does nothing, so no broadcast follows.
 */
package com.rendatix.http.requests.symptom;

import com.rendatix.App;
import com.rendatix.http.requests.BaseAddEditRequest;
import com.rendatix.model.Symptom;
import com.rendatix.model.providers.IProvider;

import rx.Observable;

public class AddEditSymptomRequest extends BaseAddEditRequest<Symptom> {

    public AddEditSymptomRequest(Symptom item) {
        super(item);
    }

    @Override
    protected IProvider<Symptom> getProvider() {
        return App.appComponent.symptomProvider();
    }

    @Override
    protected Observable<Symptom> networkObservable() {
        // The create endpoint is used whatever the symptom's platform id is.
        return mService.createSymptom(item);
    }

    @Override
    protected void notifyUpdated() {}
}
