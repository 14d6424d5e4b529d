/*
 * Displays the chatbot's date question on the actions layout base, supplying view_date_question as
 * its layout and a DateQuestionPresenter. It adds no view logic of its own, and the prompt text is
 * pushed by the presenter when it attaches.
 */
package com.rendatix.ui.chatbot.date_question;

import android.content.Context;
import android.util.AttributeSet;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.views.BaseActionsLayout;

public class DateQuestionLayout
        extends BaseActionsLayout<IDateQuestionView, DateQuestionPresenter>
        implements IDateQuestionView {

    /**
     * All four constructors only forward to the base layout, which covers the standard View
     * inflation signatures.
     */
    public DateQuestionLayout(Context context) {
        super(context);
    }

    public DateQuestionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DateQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_date_question;
    }

    @Override
    public DateQuestionPresenter createPresenter() {
        return new DateQuestionPresenter();
    }
}
