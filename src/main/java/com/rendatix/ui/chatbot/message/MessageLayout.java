/*
 * A chat card view built on BaseActionsLayout that supplies MessagePresenter as its presenter. Its
 * four constructors pass the standard Android view constructor arguments straight to the base
 * layout.
 */
package com.rendatix.ui.chatbot.message;

import android.content.Context;
import android.util.AttributeSet;

import com.rendatix.ui.chatbot.views.BaseActionsLayout;

/** The chat's default card: a message and its buttons, in the base actions layout. */
public class MessageLayout extends BaseActionsLayout<IMessageView, MessagePresenter> implements IMessageView {

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call builds a new MessagePresenter with no arguments, so the presenter takes no state
     * from the layout at construction.
     */
    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }
}
