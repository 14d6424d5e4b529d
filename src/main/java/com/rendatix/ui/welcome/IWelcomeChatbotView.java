/*
 * Mosby view contract for the welcome chatbot screen. It is also an rx Action1, so the view itself
 * can receive emitted timeline items through call.
 */
package com.rendatix.ui.welcome;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.rendatix.model.Timeline;

import rx.Subscription;
import rx.functions.Action1;

public interface IWelcomeChatbotView extends MvpView, Action1 {

    void addListable(Timeline newItem);

    void hideTyping();

    void showTyping();

    void setSubscription(Subscription subscription);

    void unsubscribe();

    void startLogin();

    void startSignup();

    @Override
    void call(Object o);
}
