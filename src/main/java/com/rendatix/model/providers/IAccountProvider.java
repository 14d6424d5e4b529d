/*
 * Account storage that adds lookups of the main account, directly or as an Observable, and of all
 * accounts.
 */
package com.rendatix.model.providers;

import com.rendatix.model.Account;

import java.util.List;

import rx.Observable;

public interface IAccountProvider extends IAddEditProvider<Account> {

    Account getMainAccount();

    Observable<Account> getMainAccountObservable();

    Observable<List<Account>> get();
}
