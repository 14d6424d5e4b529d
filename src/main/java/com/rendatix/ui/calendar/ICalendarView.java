package com.rendatix.ui.calendar;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.ui.calendar.decorators.TecDayViewDecorator;

import java.util.Collection;

import org.threeten.bp.LocalDate;

import rx.Subscription;
import rx.functions.Action1;

/**
 * View for the calendar screen. As an Action1, it is the subscriber for the decorator
 * collection built in CalendarPresenter.loadData.
 */
public interface ICalendarView extends MvpView, Action1<Collection<TecDayViewDecorator>> {

    /**
     * Sets the subscription to the main calendar data.
     *
     * @param subscription new subscription
     */
    void setCalendarSubscription(Subscription subscription);


    /**
     * Sets the subscription to the data for the agenda list.
     *
     * @param subscription new subscription.
     */
    void setAgendaSubscription(Subscription subscription);

    /**
     * Displays a confirmation for delete to the user
     */
    void confirmDelete(ICalendarDisplayable item);

    /**
     * Sets the day decorators shown on the calendar.
     *
     * @param decorators set of decorators
     */
    <T extends DayViewDecorator> void setDecorators(Collection<T> decorators);

    /**
     * Sets the list of items to be displayed.
     */
    void setAgendaItems(CalendarDayList agendaItems);

    /**
     * Moves the calendar selection; called when the agenda is swiped to the adjacent day.
     */
    void setSelectedDate(LocalDate newSelectedDate);

    void updateAgendaHeader();

    void setAgendaSyncBar(CharSequence text);

    void startSynchronization();

    void animateRefresh();

    void stopRefreshAnimation();
}
