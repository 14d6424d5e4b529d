/*
 * Runs requests only when an auth token is stored, and turns a missing or rejected token into a
 * logout; subclasses put their work in runRequest.
 */
package com.rendatix.http.requests;

import com.rendatix.App;
import com.rendatix.http.requests.utils.RequestUtils;

import retrofit2.Response;

import rx.Observable;

public abstract class BaseLoggedInRequest<T> extends BaseRequest<T> {

    @Override
    public Observable<T> execute() {
        // Without a token, the request logs out and returns an empty observable instead of
        // running.
        if (isLogged()) {
            return runRequest();
        } else {
            onEmptyAuthToken();
        }
        return Observable.empty();
    }

    public boolean isLogged() {
        return App.appComponent.signInPreferencesProvider().hasAuthToken();
    }

    protected abstract Observable<T> runRequest();

    @Override
    public boolean handleError(Throwable throwable) {
        if (RequestUtils.throwableIsHttpException(throwable)) {
            Response response = RequestUtils.extractHttpException(throwable).response();
            // A 401 logs out and counts as handled; other errors go to BaseRequest.
            if (response != null && response.code() == 401) {
                logOut();
                return true;
            }
        }
        return super.handleError(throwable);
    }

    protected void onEmptyAuthToken() {
        logOut();
    }

    public void logOut() {
        // Pending requests are cancelled before the logout request starts.
        cancelAllRequests();
        new LogOutRequest().executeIgnoreErrors();
    }
}
