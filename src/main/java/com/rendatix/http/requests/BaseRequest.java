package com.rendatix.http.requests;

import com.rendatix.App;
import com.rendatix.http.retrofit.Tecdigital;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A call to the backend. execute() builds it; execute(Observer) runs it on the io scheduler and
 * delivers on the main thread, after handleError has had its say on any failure.
 */
public abstract class BaseRequest<T> {

    /** Every running request, so that a log-out can stop them all. */
    private static final CompositeSubscription RUNNING = new CompositeSubscription();

    protected Tecdigital mService = App.appComponent.retrofitService();

    public abstract Observable<T> execute();

    public Subscription execute(final Observer<? super T> observer) {
        Subscription subscription = execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handleError(e)) {
                            observer.onCompleted();
                        } else {
                            observer.onError(e);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }
                });
        RUNNING.add(subscription);
        return subscription;
    }

    public Subscription executeIgnoreErrors() {
        Subscription subscription = execute()
                .subscribeOn(Schedulers.io())
                .subscribe(t -> { }, this::handleError);
        RUNNING.add(subscription);
        return subscription;
    }

    /** Returns true when the error was dealt with here. */
    public boolean handleError(Throwable throwable) {
        return false;
    }

    protected boolean isNetworkAvailable() {
        return App.appComponent.connectivity().isNetworkAvailable();
    }

    protected static void cancelAllRequests() {
        RUNNING.clear();
    }
}
