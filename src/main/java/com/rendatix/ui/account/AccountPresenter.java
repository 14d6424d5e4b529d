/*
 * Empty presenter; Mosby's null-object base presenter supplies all its behaviour.
 */
package com.rendatix.ui.account;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class AccountPresenter extends MvpNullObjectBasePresenter<IAccountView> {

}
