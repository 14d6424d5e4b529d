/*
 * Abstract generic base that adds no members, giving chatbot screens the logged-in MVP activity
 * behaviour unchanged.
 */
package com.rendatix.ui.chatbot;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.rendatix.BaseLoggedInMvpActivity;

public abstract class BaseChatbotActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseLoggedInMvpActivity<V, P> {
}
