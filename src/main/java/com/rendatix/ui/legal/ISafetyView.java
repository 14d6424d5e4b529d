/*
 * Empty view contract; it adds nothing to MvpView.
 */
package com.rendatix.ui.legal;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ISafetyView extends MvpView {

}
