/*
 * Fetches the account from the service, merges it with the locally stored main account, and saves
 * the result through the account provider. Nothing is fetched or written when the network is
 * unavailable. Otherwise the first map chooses which copy to keep and the second map writes it.
 */
package com.rendatix.http.requests.account;

import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.model.Account;

import rx.Observable;
import rx.functions.Func1;

public class GetAccountRequest extends BaseLoggedInRequest<Account> {
    @Override
    protected Observable<Account> runRequest() {

        // only run if we have network connectivity
        if(!isNetworkAvailable()) {
            // The empty observable completes without emitting, so callers get no account and
            // nothing is written.
            return Observable.empty();
        }

        return mService.getAccount().map(new Func1<Account, Account>() {
            @Override
            public Account call(Account incomingAccount) {
                // find the existing local account
                Account existingAccount = App.appComponent.accountProvider().getMainAccount();

                return inferItemToInsert(incomingAccount, existingAccount);
            }
        }).map(new Func1<Account, Account>() {
            @Override
            public Account call(Account account) {
                // insert or update the account into the database
                App.appComponent.accountProvider().addEdit(account);
                return account;
            }
        });
    }

    /**
     * Returns the incoming account when nothing is stored locally. Otherwise it returns the stored
     * account, updated from the incoming one only when the incoming copy is at least as recent.
     */
    protected Account inferItemToInsert(Account incomingItem, Account localItem) {
        if(localItem != null) {
            if(incomingItemIsNewer(incomingItem, localItem)) {
                return localItem.update(incomingItem);
            } else {
                return localItem;
            }
        } else {
            return incomingItem;
        }
    }

    private boolean incomingItemIsNewer(Account incomingItem, Account localItem) {
        // Ties count as newer: when both timestamps are equal, isAfter is false, so the local
        // account is updated. A null incoming account is never treated as newer.
        return localItem == null || (incomingItem != null && !localItem.timestamp().isAfter(incomingItem.timestamp()));
    }
}
