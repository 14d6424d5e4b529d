/*
 * Unsubscribes from push messages using the registration id stored by PushGcmSupport, then clears
 * that stored id and unregisters from FCM. An empty stored id is filtered out, so the chain
 * completes without any call. Local clearing happens only after the service emits a result, so a
 * failed unsubscribe keeps the id.
 */
package com.rendatix.http.requests.gcm;

import com.rendatix.App;
import com.rendatix.http.requests.BaseRequest;
import com.rendatix.http.requests.synchronization.SubscriptionResult;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.PushGcmSupport;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GcmUnregisterRequest extends BaseRequest<SubscriptionResult> {

    @Override
    public Observable<SubscriptionResult> execute() {
        return Observable.just(PushGcmSupport.getRegistrationId(App.appComponent.context()))
                .filter(s -> !LocalTextUtils.isEmpty(s))
                .flatMap(s -> mService.pushUnsubscribe(s)
                                .subscribeOn(Schedulers.io())
                )
                .map(result -> {
                    // Clearing comes before the FCM unregistration, and both run for each emitted
                    // result regardless of its contents.
                    PushGcmSupport.clearRegistrationId(App.appComponent.context());
                    return result;
                })
                .map(result -> {
                    PushGcmSupport.unRegisterFcmAsync();
                    return result;
                });
    }
}
