/*
 * Subscribes the device for push messages. It uses the registration id given to the constructor
 * or, when that id is empty, asks PushGcmSupport for an FCM token asynchronously. It then sends
 * the token to the service's pushSubscribe call and saves the returned token when the result
 * reports success. Obtaining the token runs on the computation scheduler and the subscribe call on
 * io. If no token can be obtained, a new SubscriptionResult is emitted without any network call.
 */
package com.rendatix.http.requests.gcm;

import android.text.TextUtils;

import com.rendatix.App;
import com.rendatix.http.requests.BaseRequest;
import com.rendatix.http.requests.synchronization.SubscriptionParams;
import com.rendatix.http.requests.synchronization.SubscriptionResult;
import com.rendatix.utils.PushGcmSupport;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GcmRegisterRequest extends BaseRequest<SubscriptionResult> {

    private static final String TAG = "PushNotifications";

    private String mRegistrationId;

    public GcmRegisterRequest(String registrationId) {
        this.mRegistrationId = registrationId;
    }

    public GcmRegisterRequest() {
        //pull the token later
        this("");
    }

    @Override
    public Observable<SubscriptionResult> execute() {
        return Observable.just(mRegistrationId)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .onBackpressureDrop()
                .flatMap(registrationId -> {
                    if (!TextUtils.isEmpty(registrationId)) {
                        return Observable.just(registrationId);
                    } else {
                        // A PublishSubject bridges the registration callback into the stream. A
                        // failed registration is turned into an empty string, so the next step
                        // treats it as a missing token rather than an error.
                        final PublishSubject<String> subject = PublishSubject.create();

                        PushGcmSupport.registerFcmAsync(new PushGcmSupport.fcmRegistrationListener() {
                            @Override
                            public void onFcmRegistrationCompleted(String tokenId) {
                                subject.onNext(tokenId);
                            }

                            @Override
                            public void onFcmRegistrationFailed(Exception ex) {
                                subject.onNext("");
                            }
                        });

                        return subject;
                    }
                })
                .flatMap(s -> {
                    //we were unable to get the registration Id
                    if (TextUtils.isEmpty(s)) {
                        // Whether this result leads to anything being saved depends on its
                        // isSuccess in the next step.
                        return Observable.just(new SubscriptionResult());
                    } else {
                        return mService.pushSubscribe(new SubscriptionParams(s))
                                .subscribeOn(Schedulers.io());
                    }
                })
                .map(result -> {
                    if(result.isSuccess()) {
                        // The token stored is the one in the service result, not necessarily the
                        // id that was sent.
                        PushGcmSupport.setRegistrationId(App.appComponent.context(), result.token);
                    }
                    return result;
                });
    }

    @Override
    public boolean handleError(Throwable throwable) {
        return super.handleError(throwable);
    }
}
