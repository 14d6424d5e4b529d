/*
 * Runs a scripted welcome chat. loadTimeline shows a typing indicator, adds the first greeting at
 * once, then sends three more message cards about 1.5 seconds apart by zipping a fixed list with
 * an interval timer. Cards reach the view on the main thread, so the view must also act as an
 * Action1 that takes each Timeline. When the list is used up, the completion handler releases the
 * view's subscription and hides typing. Message text comes from the app component context, and
 * button clicks are passed straight to the view.
 */
package com.rendatix.ui.welcome;

import androidx.annotation.StringRes;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.Timeline;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WelcomeChatbotPresenter extends MvpNullObjectBasePresenter<IWelcomeChatbotView> {
    /**
     * Runs once, after the last zipped message has been delivered. It tells the view to drop the
     * subscription it stored and then removes the typing indicator.
     */
    private Action0 onCompletedHandler = new Action0() {
        @Override
        public void call() {
            getView().unsubscribe();
            getView().hideTyping();
        }
    };

    /**
     * Errors are only printed. The completion handler does not run after an error, so the typing
     * indicator stays up.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    public void loadTimeline() {
        getView().showTyping();
        CARD_TYPE type = CARD_TYPE.MESSAGE;
        onNewItemLoaded(Timeline.createEmpty(type).withMessage(getString(R.string.welcome_first_message)));
        // zip pairs each message with one interval tick, so message n waits for tick n: the cards
        // arrive at about 1500, 3000 and 4500 ms. After three pairs the finite source is used up,
        // so zip completes and stops the endless interval.
        Subscription subscription = Observable.zip(Observable.just(
                Timeline.createEmpty(type).withMessage(getString(R.string.welcome_second_message)),
                Timeline.createEmpty(type).withMessage(getString(R.string.welcome_third_message)),
                Timeline.createEmpty(type).withMessage(getString(R.string.login_message))
        ), Observable.interval(1500, TimeUnit.MILLISECONDS), new Func2<Timeline, Long, Timeline>() {
            @Override
            public Timeline call(Timeline timeline, Long aLong) {
                return timeline;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1) getView(), errorHandler, onCompletedHandler);
        // The view keeps this handle so it can be unsubscribed later, including from
        // onCompletedHandler.
        getView().setSubscription(subscription);
    }

    public void onNewItemLoaded(Timeline items) {
        getView().addListable(items);
    }

    private String getString(@StringRes int stringId) {
        return App.appComponent.context().getString(stringId);
    }

    public void onSignUpClicked() {
        getView().startSignup();
    }

    public void onLoginClicked() {
        getView().startLogin();
    }
}
