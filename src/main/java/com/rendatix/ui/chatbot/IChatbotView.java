/*
 * Contract between the chatbot presenter and its screen: loading, drawer, scroll, panel and
 * navigation controls, plus hooks for the timeline list and the adherence display. The view is
 * also an RxJava Action1 of timeline lists, so the view itself can be passed to a subscribe call
 * and receives each emitted list in call.
 */
package com.rendatix.ui.chatbot;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Timeline;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public interface IChatbotView extends MvpView, Action1<List<Timeline>> {
    void disableDrawer();

    void enableDrawer();

    void setListables(List<Timeline> timelines, boolean scrollToPositionStarted);

    void hideLoading();

    void showLoading();

    void navigateToSafety();

    boolean startedFromNotification();

    void onRefreshCompleted();

    Action1<? super MedicationSchedule> getAdherenceAction();

    void navigateToLogin();

    void enableChatbotScroll();

    void disableChatbotScroll();

    void showChatbot();

    void hideChatbot();

    void scrollToPosition(int position);

    void dispatchUpdates(DiffUtil.DiffResult diffResult);

    /**
     * Returns an action that takes a DiffUtil result, so it can serve as the subscriber callback
     * when list differences are computed in an observable.
     */
    Action1<DiffUtil.DiffResult> diffUtilAction();

    List<Timeline> getItems();

    Timeline getFirstVisibleItem();

    void onRefreshStarted();

    void setSubscription(Subscription subscription);

    @Override
    void call(List<Timeline> items);

    void setPanelState(PanelState panelState);

    void setAdherenceCharSequence(CharSequence charSequence);

    void collapseActionTray();

    void setDosesOnWeeklyCalendar(List<ICalendarDisplayable> iCalendarDisplayables);

    void setAdherenceSubscription(Subscription subscription);

    void showMessage(int resId);
}
