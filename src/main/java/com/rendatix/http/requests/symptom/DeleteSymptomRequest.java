/*
 * Deletes a symptom through BaseDeleteRequest, which hands the item to networkObservable and uses
 * the provider returned here. That override narrows the return type to ISymptomProvider.
 */
package com.rendatix.http.requests.symptom;

import com.rendatix.App;
import com.rendatix.http.requests.doses.BaseDeleteRequest;
import com.rendatix.model.Symptom;
import com.rendatix.model.providers.ISymptomProvider;

import rx.Observable;

public class DeleteSymptomRequest extends BaseDeleteRequest<Symptom> {

    public DeleteSymptomRequest(Symptom symptom) {
        super(symptom);
    }

    @Override
    protected Observable<Void> networkObservable(Symptom symptom) {
        // The server call is keyed only by the symptom's platform id.
        return mService.deleteSymptom(symptom.platformId());
    }

    @Override
    protected ISymptomProvider getProvider() {
        return App.appComponent.symptomProvider();
    }
}
