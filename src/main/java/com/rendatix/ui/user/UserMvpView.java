/*
 * Empty Mosby view contract for the user screen, with no callbacks of its own.
 */
package com.rendatix.ui.user;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface UserMvpView extends MvpView {
}
