/*
 * Runs a full refresh as one chain: account first, then medication schedules, then dose logs and
 * symptom logs between CalendarPresenter's default date and now, then the CBC profile. Each
 * flatMap starts the next request for each item the previous one emits, so an error stops the
 * chain and the later requests never run. The observable emits what GetCbcProfile emits.
 */
package com.rendatix.http.requests.synchronization;

import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.account.GetAccountRequest;
import com.rendatix.http.requests.cbc.GetCbcProfile;
import com.rendatix.http.requests.doses.GetDosesRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.http.requests.symptom.GetSymptomsRequest;
import com.rendatix.ui.calendar.CalendarPresenter;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SynchronizationRequest extends BaseLoggedInRequest {

    @Override
    protected Observable runRequest() {
        // Both bounds are fixed once, when runRequest is called, so the dose and symptom requests
        // use the same range even though they start later.
        final ZonedDateTime start = CalendarPresenter.defaultDate();
        final ZonedDateTime end = ZonedDateTime.now();
        return new GetAccountRequest().execute()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> Observable.error(throwable))
                .flatMap(account -> new GetMedicationSchedulesRequest().execute())
                .flatMap(schedules -> GetDosesRequest.requestLogsBetween(start, end).execute())
                .flatMap(doses -> GetSymptomsRequest.requestLogsBetween(start, end).execute())
                .flatMap(symptoms -> new GetCbcProfile().execute());
    }
}
