/*
 * Downloads the Cbc profile on the io scheduler and writes each received profile through the Cbc
 * profile provider before passing it on. Unlike the edit request, it does not check network
 * availability first.
 */
package com.rendatix.http.requests.cbc;

import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.model.CbcProfile;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetCbcProfile extends BaseLoggedInRequest<CbcProfile> {

    @Override
    protected Observable<CbcProfile> runRequest() {

        return mService.getCbcProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<CbcProfile, CbcProfile>() {
                    @Override
                    public CbcProfile call(CbcProfile item) {
                        // The response itself is emitted, not the provider's return value.
                        App.appComponent.cbcProfileProvider().addEdit(item);
                        return item;
                    }
                });
    }

}
