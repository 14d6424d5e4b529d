/*
 * Mosby presenter for UserMvpView with no behaviour beyond its null-object base.
 */
package com.rendatix.ui.user;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class UserPresenter extends MvpNullObjectBasePresenter<UserMvpView> {
}
