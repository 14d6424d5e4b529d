/*
 * Lists doses between two dates through the base log request, which this class configures with the
 * dose provider, the DOSE table name and the service's listDoses call. Instances come only from
 * requestLogsBetween because the constructor is private. getThis and the second type argument let
 * the inherited withStartDate and withEndDate return GetDosesRequest for chaining.
 */
package com.rendatix.http.requests.doses;

import com.rendatix.App;
import com.rendatix.http.requests.timeline.BaseGetLogRequest;
import com.rendatix.model.Dose;
import com.rendatix.model.providers.IProvider;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;

public class GetDosesRequest extends BaseGetLogRequest<Dose, GetDosesRequest> {
    private GetDosesRequest() { }

    public static GetDosesRequest requestLogsBetween(ZonedDateTime tStart, ZonedDateTime tEnd) {
        return new GetDosesRequest().withStartDate(tStart).withEndDate(tEnd);
    }

    @Override
    protected IProvider<Dose> getProvider() {
        return App.appComponent.doseProvider();
    }

    @Override
    protected void notifyUpdated() {
        // nothing to do here
    }

    @Override
    protected Observable<List<Dose>> networkObservable() {
        // The query parameters are built by the base class from the dates set in
        // requestLogsBetween.
        return mService.listDoses(createQueryParameters());
    }

    @Override
    protected String tableName() {
        return "DOSE";
    }

    @Override
    protected GetDosesRequest getThis() {
        return this;
    }
}
