/*
 * Presenter for dose entries, built on the user-generated item presenter; its detachView override
 * only delegates to the base class.
 */
package com.rendatix.ui.chatbot.dose;

import com.rendatix.ui.chatbot.views.BaseUserGeneratedPresenter;

public class DosePresenter extends BaseUserGeneratedPresenter<IDoseView> {

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }
}
