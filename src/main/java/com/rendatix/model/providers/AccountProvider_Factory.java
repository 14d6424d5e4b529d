/*
 * Supplies AccountProvider instances as a javax.inject Provider. create shares one lazily built
 * factory, while get and newInstance build a new provider on each call.
 */
package com.rendatix.model.providers;

import javax.inject.Provider;

public final class AccountProvider_Factory implements Provider<AccountProvider> {
  @Override
  public AccountProvider get() {
    return newInstance();
  }

  public static AccountProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountProvider newInstance() {
    return new AccountProvider();
  }

  private static final class InstanceHolder {
    private static final AccountProvider_Factory INSTANCE = new AccountProvider_Factory();
  }
}
