/*
 * Base for requests that delete a synchronizable item on the server and then locally. runRequest
 * sends the item through the subclass's networkObservable, deletes it through the subclass's
 * provider by its id, then refreshes the timeline for the item's date, all on the io scheduler.
 * Local deletion happens only after the network call emits, so a failed call leaves the local
 * record in place. Without network the chain completes empty.
 */
package com.rendatix.http.requests.doses;

import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.model.BaseSynchronizable;
import com.rendatix.model.providers.IAddEditProvider;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseDeleteRequest<T extends BaseSynchronizable<T>> extends BaseLoggedInRequest<Void> {
    protected T item;

    public BaseDeleteRequest(T item) {
        // A null item is kept as null rather than touched. Otherwise the item stored is the one
        // returned by touchTimestampBeforeSynching.
        if(item != null) {
            this.item = item.touchTimestampBeforeSynching();
        }
    }

    @Override
    protected Observable<Void> runRequest() {
        return Observable.just(item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<T , Boolean>() {
                    @Override
                    public Boolean call(T t) {
                        return isNetworkAvailable();
                    }
                })
                .flatMap(new Func1<T, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(T item) {
                        return networkObservable(item);
                    }
                })
                .map(new Func1<Void, Void>() {
                    @Override
                    public Void call(Void aVoid) {
                        // Runs once for each value the network call emits, so the local delete
                        // depends on the call emitting, not merely completing.
                        delete();
                        return aVoid;
                    }
                })
                .map(new Func1<Void, Void>() {
                    @Override
                    public Void call(Void aVoid) {
                        refreshTimelineRecords();
                        return aVoid;
                    }
                });
    }

    public void refreshTimelineRecords() {
        // The date comes from the touched item's timestamp, and errors from the refresh are
        // ignored.
        GetTimelineRequest.forDate(item.timestamp()).executeIgnoreErrors();
    }

    protected abstract IAddEditProvider<T> getProvider();
    protected abstract Observable<Void> networkObservable(T item);


    private void delete() {
        // Removes the record by the item's id(), whatever identifier the subclass uses for the
        // server call.
        getProvider().delete(item.id());
    }
}
