/*
 * Loads symptom logs between two instants. Outside this class, requestLogsBetween is the only way
 * to build one, and it sets both bounds through inherited builders. The overrides supply the
 * symptom provider, the list call that uses the base class's query parameters, and the table name
 * "SYMPTOM". notifyUpdated does nothing, so no broadcast follows a symptom fetch.
 */
package com.rendatix.http.requests.symptom;

import com.rendatix.App;
import com.rendatix.http.requests.timeline.BaseGetLogRequest;
import com.rendatix.model.Symptom;
import com.rendatix.model.providers.IProvider;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;

public class GetSymptomsRequest extends BaseGetLogRequest<Symptom, GetSymptomsRequest> {

    /**
     * Private so callers must go through requestLogsBetween and always set both bounds.
     */
    private GetSymptomsRequest() {}

    /**
     * withStartDate and withEndDate return GetSymptomsRequest because getThis returns this
     * concrete type.
     */
    public static GetSymptomsRequest requestLogsBetween(ZonedDateTime tStart, ZonedDateTime tEnd) {
        return new GetSymptomsRequest().withStartDate(tStart).withEndDate(tEnd);
    }

    @Override
    protected IProvider<Symptom> getProvider() {
        return App.appComponent.symptomProvider();
    }

    @Override
    protected Observable<List<Symptom>> networkObservable() {
        return mService.listSymptoms(createQueryParameters());
    }

    @Override
    protected void notifyUpdated() {}

    @Override
    protected GetSymptomsRequest getThis() {
        return this;
    }

    @Override
    protected String tableName() {
        return "SYMPTOM";
    }
}
