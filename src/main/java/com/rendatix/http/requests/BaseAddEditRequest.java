/*
 * Base for requests that send one local item to the server and store the result. The item's
 * timestamp is touched at construction; runRequest sends it when online, merges the server copy
 * into the local one, persists it, refreshes the timeline and notifies listeners. handleError
 * reconciles 404 and 409 responses with the local store before deferring to the logged-in base
 * class. Subclasses supply the network call, the provider and the notification.
 */
package com.rendatix.http.requests;

import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.BaseSynchronizable;
import com.rendatix.model.providers.IAddEditProvider;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseAddEditRequest<T extends BaseSynchronizable<T>> extends BaseLoggedInRequest<T> {

    protected T item;

    public BaseAddEditRequest(T itemToSave) {
        if (itemToSave != null) {
            item = itemToSave.touchTimestampBeforeSynching();
        }
    }

    @Override
    protected Observable<T> runRequest() {
        // Work starts on the io scheduler, and the later steps run on computation.
        return Observable.just(item)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T itemToSave) {
                        // When offline, the item is dropped here and the stream completes empty,
                        // with no network call and no save.
                        return isNetworkAvailable();
                    }
                })
                .flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T itemToSave) {
                        return networkObservable();
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T incomingItem) {
                        // The server reply is merged into the item held by the request rather than
                        // replacing it; a null reply yields null, which the next filter drops.
                        return incomingItem != null ? item.update(incomingItem) : null;
                    }
                })
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T item) {
                        return item != null;
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T item) {
                        return persist(item);
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T item) {
                        // refreshTimelineRecords picks the timeline date from the field item,
                        // which onResponseReceived replaces only in the next step.
                        if(refreshTimelineAfterSuccess())
                            refreshTimelineRecords();
                        return item;
                    }
                })
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T item) {
                        onResponseReceived(item);
                        return item;
                    }
                });
    }

    public void refreshTimelineRecords() {
        GetTimelineRequest.forDate(item.timestamp())
                .executeIgnoreErrors();
    }

    protected abstract Observable<T> networkObservable();

    protected T persist(T item) {
        return getProvider().addEdit(item);
    }

    protected abstract void notifyUpdated();

    public void onResponseReceived(T item) {
        this.item = item;
        notifyUpdated();
    }

    @Override
    public boolean handleError(Throwable throwable) {
        if (RequestUtils.throwableIsHttpException(throwable)) {
            Response response = RequestUtils.extractHttpException(throwable).response();
            if (response != null) {
                switch (response.code()) {
                    case 404:
                        // A 404 means the server no longer has the item, so the local row with the
                        // same id is deleted and the error counts as handled.
                        getProvider().delete(item.id());
                        notifyUpdated();
                        return true;
                    case 409:
                        try {
                            // The conflict body is parsed with the Retrofit converter for the
                            // item's own class and then merged into the local item.
                            Converter<ResponseBody, T> errorConverter =
                                    RetrofitService.getInstance()
                                            .createRetrofit()
                                            .responseBodyConverter(item.getClass(), new Annotation[0]);
                            T newItem = errorConverter.convert(response.errorBody());
                            item = item.update(newItem);
                        } catch (IOException ioException) {
                            // Keep the local item if the conflict body can't be read.
                        } finally {
                            // This runs whether or not parsing succeeded, so the item is saved and
                            // listeners are told even when the body could not be read.
                            persist(item);
                            notifyUpdated();
                        }
                        return true;
                    case 422:
                        // A 422 is returned as unhandled without reaching the base class handling.
                        return false;
                }
            }
        }
        return super.handleError(throwable);
    }

    protected abstract IAddEditProvider<T> getProvider();

    /**
     * Subclasses override this to skip the timeline refresh after a save.
     */
    protected boolean refreshTimelineAfterSuccess(){
        return true;
    }
}
