/*
 * Marker view contract without methods, implemented by the account and about activities.
 */
package com.rendatix.ui.account;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface IAccountView extends MvpView {
}
