/*
 * Registers a new account through a multipart call. The constructor checks the account, builds the
 * form parts and clears any stored account. execute sends the call, saves the returned token and
 * login, merges the server account into the local one and stores it.
 */
package com.rendatix.http.requests;

import com.rendatix.App;
import com.rendatix.model.Account;
import com.rendatix.utils.LocalTextUtils;

import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.functions.Func1;

public class CreateAccountRequest extends BaseRequest<Account> {

    private static final String GOOGLE_PROVIDER = "google";
    /**
     * Language and time zone are read once, when the class is initialised, and every instance
     * shares them.
     */
    private static final RequestBody language =
            RequestBody.create(MediaType.parse("multipart/form-data"), Locale.getDefault().getLanguage());
    private static final RequestBody timezone =
            RequestBody.create(MediaType.parse("multipart/form-data"), TimeZone.getDefault().getID());
    private final Account account;
    private final RequestBody name;
    private final RequestBody email;
    private final RequestBody inTreatmentSince;

    public CreateAccountRequest(Account account) {
        this.account = account;
        // Password, name and email are required; a missing one throws IllegalArgumentException
        // before any part is built or any data is cleared.
        if (LocalTextUtils.isEmpty(account.password()))
            throw new IllegalArgumentException("Account must have a password set");
        if (LocalTextUtils.isEmpty(account.name()))
            throw new IllegalArgumentException("Account must have a name set");
        if (LocalTextUtils.isEmpty(account.email()))
            throw new IllegalArgumentException("Account must have an email set");

        name =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        LocalTextUtils.isEmpty(account.name())
                                ? ""
                                : account.name());
        email =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        LocalTextUtils.isEmpty(account.email()) ? "" : account.email());
        // The start date is sent as ISO yyyy-MM-dd text, or as an empty part when unset.
        inTreatmentSince =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        account.inTreatmentSince() != null
                                ? account.inTreatmentSince().format(DateTimeFormatter.ISO_LOCAL_DATE)
                                : "");
        // Clear any stored account before creating a new one.
        App.appComponent.accountProvider().truncate();
    }

    @Override
    public Observable<Account> execute() {
        return createAccountNetworkCall()
                .map(new Func1<Account, Account>() {
                    @Override
                    public Account call(Account newAccount) {
                        // The token and login come from the server reply, and the stored account
                        // is the local one merged with that reply rather than the reply alone.
                        App.appComponent.signInPreferencesProvider().saveAuthToken(newAccount.authToken());
                        App.appComponent.signInPreferencesProvider().saveLogin(newAccount.email());
                        return account.update(newAccount);
                    }
                })
                .map(new Func1<Account, Account>() {
                    @Override
                    public Account call(Account accountToStore) {
                        persist(accountToStore);
                        return accountToStore;
                    }
                });
    }

    private Account persist(Account accountToStore) {
        return App.appComponent.accountProvider().addEdit(accountToStore);
    }

    /**
     * Subclasses can override this to change how the account is created.
     */
    protected Observable<Account> createAccountNetworkCall() {
        return createStandardAccount();
    }

    @Override
    public boolean handleError(Throwable throwable) {
        return super.handleError(throwable);
    }

    private Observable<Account> createStandardAccount() {
        // The password part is built only when the call is made, so it is not kept as a field.
        RequestBody password =
                RequestBody.create(MediaType.parse("multipart/form-data"), account.password());
        return mService.createAccount(this.name, this.email, password, inTreatmentSince, timezone, language);
    }


}
