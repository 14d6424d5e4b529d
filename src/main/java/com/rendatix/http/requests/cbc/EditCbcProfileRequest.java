/*
 * Pushes an edited Cbc profile to the service, then schedules and stores what the service returns
 * and refreshes the timeline for that profile's date. The profile's timestamp is touched once in
 * the constructor, before any network work. The chain runs on the io scheduler. Without network
 * the profile is filtered out and the observable completes empty, so nothing is sent or stored.
 */
package com.rendatix.http.requests.cbc;

import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.model.CbcProfile;
import com.rendatix.scheduling.model.SchedulableScheduler;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditCbcProfileRequest extends BaseLoggedInRequest<CbcProfile> {
    private final CbcProfile cbcProfile;

    public EditCbcProfileRequest(CbcProfile cbcProfile) {
        // The value returned by touchTimestampBeforeSynching is what gets sent, so the request
        // carries the refreshed timestamp.
        this.cbcProfile = cbcProfile.touchTimestampBeforeSynching();
    }

    @Override
    protected Observable<CbcProfile> runRequest() {
        return Observable.just(cbcProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<CbcProfile, Boolean>() {
                    @Override
                    public Boolean call(CbcProfile t) {
                        return isNetworkAvailable();
                    }
                })
                .flatMap(new Func1<CbcProfile, Observable<CbcProfile>>() {
                    @Override
                    public Observable<CbcProfile> call(CbcProfile item) {
                        return mService.updateCbcProfile(item);
                    }
                })
                .map(new Func1<CbcProfile, CbcProfile>() {
                    @Override
                    public CbcProfile call(CbcProfile incomingItem) {
                        // A null response is neither scheduled nor stored. It becomes null here
                        // and the next filter drops it, so the timeline step never receives null.
                        if(incomingItem != null) {
                            // Scheduling happens before the profile is written through the
                            // provider. The provider's return value, not the raw response, is what
                            // flows on.
                            new SchedulableScheduler().schedule(incomingItem);
                            return App.appComponent.cbcProfileProvider().addEdit(incomingItem);
                        }
                        return null;
                    }
                })
                .filter(new Func1<CbcProfile, Boolean>() {
                    @Override
                    public Boolean call(CbcProfile item) {
                        return item != null;
                    }
                })
                .map(new Func1<CbcProfile, CbcProfile>() {
                    @Override
                    public CbcProfile call(CbcProfile item) {
                        // The timeline refresh uses the stored profile's timestamp and ignores
                        // errors, so a failed refresh does not fail the edit.
                        GetTimelineRequest.forDate(item.timestamp()).executeIgnoreErrors();
                        return item;
                    }
                });
    }
}
