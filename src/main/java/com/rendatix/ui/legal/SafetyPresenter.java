/*
 * Presenter for ISafetyView with no behaviour beyond the Mosby null-object base.
 */
package com.rendatix.ui.legal;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class SafetyPresenter extends MvpNullObjectBasePresenter<ISafetyView> {

}
