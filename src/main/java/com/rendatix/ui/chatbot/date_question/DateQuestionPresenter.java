/*
 * Sets the date prompt on the view as soon as a view is attached.
 */
package com.rendatix.ui.chatbot.date_question;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseActionsPresenter;

public class DateQuestionPresenter extends BaseActionsPresenter<IDateQuestionView> {

    @Override
    public void attachView(IDateQuestionView view) {
        super.attachView(view);
        // Runs after super.attachView so that getView() returns the view just attached.
        getView().setText(R.string.enter_cbc_date);
    }
}
