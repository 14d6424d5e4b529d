/*
 * Signs in with a login and password. On success it saves the returned auth token, stores the
 * returned email as the login, and stores the account before passing it on.
 */
package com.rendatix.http.requests;

import com.rendatix.App;
import com.rendatix.model.Account;

import rx.Observable;
import rx.functions.Func1;

public class SignInRequest extends BaseRequest<Account> {

    private final SignInBody signInBody;

    public SignInRequest(SignInBody signInBody) {
        this.signInBody = signInBody;
    }

    @Override
    public Observable<Account> execute() {
        return
                mService.login(signInBody)
                        .map(new Func1<Account, Account>() {
                            @Override
                            public Account call(Account account) {
                                // These writes happen only after the server has returned an
                                // account, so a failed call leaves the stored sign-in data
                                // untouched.
                                App.appComponent.signInPreferencesProvider().saveAuthToken(account.authToken());
                                App.appComponent.signInPreferencesProvider().saveLogin(account.email());
                                App.appComponent.accountProvider().addEdit(account);
                                return account;
                            }
                        });
    }

    @Override
    public boolean handleError(Throwable throwable) {
        return super.handleError(throwable);
    }

    public static class SignInBody {
        public String login;
        public String password;

        public SignInBody(String login, String password) {
            this.login = login;
            this.password = password;
        }
    }
}
