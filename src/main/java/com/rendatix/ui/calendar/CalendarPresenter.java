/*
 * Drives the calendar screen by merging symptom and dose streams into per-day CalendarDayLists,
 * turning them into one decorator per decorator class for past days, and handing that collection
 * to the view. A second stream loads the selected day's items into the agenda together with a
 * last-sync label. Date taps, swipes and delete confirmations feed back into loadAgenda or a
 * server request. Month changes move the requested range back a month at a time, tracked in
 * oldestTimeRequested, so paging forward again sends nothing. Each stream's Subscription is passed
 * to the view to hold.
 */
package com.rendatix.ui.calendar;

import android.text.format.DateUtils;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.doses.BaseDeleteRequest;
import com.rendatix.http.requests.doses.DeleteDoseRequest;
import com.rendatix.http.requests.doses.GetDosesRequest;
import com.rendatix.http.requests.symptom.DeleteSymptomRequest;
import com.rendatix.http.requests.symptom.GetSymptomsRequest;
import com.rendatix.model.Dose;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.Symptom;
import com.rendatix.ui.calendar.decorators.TecDayViewDecorator;
import com.rendatix.utils.DateConvertUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CalendarPresenter extends MvpNullObjectBasePresenter<ICalendarView>
        implements OnDateSelectedListener, Action1<CalendarDayList>, OnMonthChangedListener {
    public static final int MONTHS_IN_ADVANCE = 2;

    /**
     * Error sink for the agenda stream: the failure is printed and the subscription ends without
     * updating the agenda.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    /**
     * Earliest-happened item seen across all agenda loads; it is assigned only in
     * extractOldestDisplayable and never reset, so it only moves back in time.
     */
    private ICalendarDisplayable oldestItem;
    /**
     * Start of the earliest range sent by requestData; while null, latestRequestedDate falls back
     * to defaultDate.
     */
    ZonedDateTime oldestTimeRequested;

    /**
     * combineLatest waits until both providers have emitted, then reruns the whole chain whenever
     * either list changes, so each update rebuilds the full decorator set. Both maps run on the
     * main thread after observeOn.
     */
    public void loadData() {
        Subscription subscription = Observable
                .combineLatest(App.appComponent.symptomProvider().list(), App.appComponent.doseProvider().list(),
                        new Func2<List<Symptom>, List<Dose>, List<ICalendarDisplayable>>() {
                            @Override
                            public List<ICalendarDisplayable> call(List<Symptom> symptoms, List<Dose> doses) {
                                List<ICalendarDisplayable> list = new ArrayList<ICalendarDisplayable>();
                                list.addAll(symptoms);
                                list.addAll(doses);
                                return list;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<? extends ICalendarDisplayable>, Map<LocalDate, CalendarDayList>>() {
                    @Override
                    public Map<LocalDate, CalendarDayList> call(List<? extends ICalendarDisplayable> displayables) {
                        // Pre-filled with an empty list per past day so days without any item
                        // still reach the decorator step.
                        Map<LocalDate, CalendarDayList> map = fillAllDaysAfterAccountCreated();

                        for (int i = 0; i < displayables.size(); i++) {
                            LocalDate key = displayables.get(i).happenedAt().toLocalDate();
                            // Days outside the pre-filled range (today, later days, or days before
                            // the account existed) get their list created here on first use.
                            if (!map.keySet().contains(key))
                                map.put(key, createCalendarDayList());

                            map.get(key).add(displayables.get(i));
                        }
                        return map;
                    }
                })
                .map(new Func1<Map<LocalDate, CalendarDayList>, Collection<TecDayViewDecorator>>() {
                    @Override
                    public Collection<TecDayViewDecorator> call(Map<LocalDate, CalendarDayList> map) {
                        Map<Class<? extends TecDayViewDecorator>, TecDayViewDecorator> result = new HashMap<>();
                        // today is re-read for each key; days after it are skipped, so a
                        // future-dated item adds no decorator.
                        for (LocalDate localDate : map.keySet()) {
                            LocalDate today = LocalDate.now();
                            if (localDate.isBefore(today) || localDate.isEqual(today)) {
                                addDecoratorInstance(result, map.get(localDate).getDecorator(), localDate);
                            }
                        }
                        return result.values();
                    }
                })
                .subscribe(getView());

        // The view holds this subscription; the presenter keeps no reference to it.
        getView().setCalendarSubscription(subscription);
    }

    /**
     * Maps each local date from account creation up to, but not including, today to an empty list.
     * Example: created on the 3rd at any hour and today the 5th gives keys for the 3rd and 4th. An
     * account created today gives an empty map.
     */
    private Map<LocalDate,CalendarDayList> fillAllDaysAfterAccountCreated() {
        Map<LocalDate, CalendarDayList> map = new HashMap<>();
        ZonedDateTime createdAt = App.appComponent.accountProvider().getMainAccount().createdAt();
        LocalDate i = createdAt.toLocalDate();
        while (i.isBefore(LocalDate.now())) {
            map.put(i, new CalendarDayList());
            i = i.plusDays(1);
        }
        return map;
    }

    CalendarDayList createCalendarDayList() {
        return new CalendarDayList();
    }


    /**
     * The selected flag is ignored, so a deselect also loads that day's agenda.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        this.loadAgenda(date.getDate());
        getView().updateAgendaHeader();
    }

    public <T extends DayViewDecorator> void onDataLoaded(Collection<T> decorators) {
        getView().stopRefreshAnimation();
        getView().setDecorators(decorators);


        getView().updateAgendaHeader();
    }


    /**
     * Groups decorators by runtime class: the first instance seen for a class is stored and every
     * later date is added to it, whatever instance that day's list returned, so a later instance's
     * own state is dropped. Because the day map is a HashMap, which instance is kept depends on
     * iteration order. A null decorator leaves the map unchanged.
     */
    void addDecoratorInstance(Map<Class<? extends TecDayViewDecorator>, TecDayViewDecorator> tecDayViewDecorators,
                              TecDayViewDecorator decorator,
                              LocalDate date) {
        if (decorator != null) {
            if (!tecDayViewDecorators.containsKey(decorator.getClass())) {
                tecDayViewDecorators.put(decorator.getClass(), decorator);
            }
            tecDayViewDecorators.get(decorator.getClass()).addDate(date);
        }
    }


    /**
     * The combine step also updates oldestItem; each result reaches onAgendaDataLoaded through
     * call, and errors go to errorHandler.
     */
    public void loadAgenda(Date selectedDate) {
        LocalDate localDate = DateConvertUtils.asLocalDate(selectedDate);

        Subscription subscription = Observable
                .combineLatest(App.appComponent.symptomProvider().listForDate(localDate),
                        App.appComponent.doseProvider().listForDate(localDate),
                        new Func2<List<Symptom>, List<Dose>, List<ICalendarDisplayable>>() {
                            @Override
                            public List<ICalendarDisplayable> call(List<Symptom> symptom, List<Dose> doses) {
                                List<ICalendarDisplayable> result = new ArrayList<>();
                                result.addAll(symptom);
                                result.addAll(doses);

                                // Runs on every emission, including repeated loads of the same
                                // day.
                                extractOldestDisplayable(result);

                                return result;
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<ICalendarDisplayable>, CalendarDayList>() {
                    @Override
                    public CalendarDayList call(List<ICalendarDisplayable> content) {
                        CalendarDayList list = createCalendarDayList();
                        list.addAll(content);
                        return list;
                    }
                })
                .subscribe(this, errorHandler);

        getView().setAgendaSubscription(subscription);
    }


    /**
     * Stores an item only when strictly earlier than the current oldestItem, so ties keep the
     * existing one; a null or empty list changes nothing.
     */
    private void extractOldestDisplayable(List<ICalendarDisplayable> synchronizables) {
        if (synchronizables != null && !synchronizables.isEmpty()) {
            for (int i = 0; i < synchronizables.size(); i++) {
                if (oldestItem == null || synchronizables.get(i).happenedAt().isBefore(oldestItem.happenedAt())) {
                    oldestItem = synchronizables.get(i);
                }
            }
        }
    }

    /**
     * The sync label is refreshed on each agenda load, not only after a sync.
     */
    public void onAgendaDataLoaded(CalendarDayList synchronizables) {
        getView().setAgendaItems(synchronizables);

        updateSyncBar();
    }


    void updateSyncBar() {
        Long lastSync = App.appComponent.synchronizationPreferences().getLastSync();
        // A null or zero timestamp shows the never string; any other value becomes a relative
        // phrase.
        Object lastSyncNotification = lastSync != null && lastSync != 0 ?
                getRelativeTimeSpanString(lastSync) :
                getString(R.string.never);
        String text = getString(R.string.last_sync, lastSyncNotification);

        getView().setAgendaSyncBar(text);
    }

    /**
     * Formatted against the app clock with minute resolution and lowercased, e.g. five minutes
     * before the clock gives "5 minutes ago".
     */
    String getRelativeTimeSpanString(Long lastSync) {
        return DateUtils.getRelativeTimeSpanString(lastSync, App.appComponent.clock().millis(), DateUtils.MINUTE_IN_MILLIS)
                .toString()
                .toLowerCase();
    }

    /**
     * Formats the resource through the application context with the given arguments.
     */
    String getString(int stringRes, Object... parameters) {
        return App.appComponent.context().getString(stringRes, parameters);
    }

    /**
     * Action1 callback that receives each agenda result from loadAgenda.
     */
    @Override
    public void call(CalendarDayList children) {
        this.onAgendaDataLoaded(children);
    }


    /**
     * Swiping left selects the previous day; onAgendaSwipeRight below selects the next.
     */
    public void onAgendaSwipeLeft(CalendarDay currentDate) {
        LocalDate date = DateConvertUtils.asLocalDate(currentDate.getDate()).minusDays(1);

        onSwipe(date);
    }

    public void onAgendaSwipeRight(CalendarDay currentDate) {
        LocalDate date = DateConvertUtils.asLocalDate(currentDate.getDate()).plusDays(1);

        onSwipe(date);
    }

    /**
     * Each call starts a new agenda stream and hands its subscription to the view.
     */
    private void onSwipe(LocalDate newSelectedDate) {
        getView().setSelectedDate(newSelectedDate);

        getView().updateAgendaHeader();

        loadAgenda(DateConvertUtils.asDate(newSelectedDate));
    }


    public void onSyncbarClicked() {
        getView().startSynchronization();
        getView().animateRefresh();
    }

    /**
     * Requests older data only when getDateToRequest finds a start earlier than anything already
     * requested.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        ZonedDateTime dateToRequest = getDateToRequest(DateConvertUtils.asZonedDateTimeDefaultZone(date.getDate()));
        if (dateToRequest != null) {
            requestData(dateToRequest);
        }
    }


    /**
     * Records the new start before firing, so the next month change compares against it; both
     * requests run from dateToRequest to the current instant.
     */
    void requestData(ZonedDateTime dateToRequest) {
        if (dateToRequest != null) {
            oldestTimeRequested = dateToRequest;
            executeRequest(GetDosesRequest.requestLogsBetween(dateToRequest, ZonedDateTime.now()));
            executeRequest(GetSymptomsRequest.requestLogsBetween(dateToRequest, ZonedDateTime.now()));
        }
    }


    void executeRequest(BaseLoggedInRequest request) {
        request.executeIgnoreErrors();
    }


    /**
     * Takes midnight on the first of the month before newDate, clamps it to no earlier than
     * account creation, and returns it only when strictly before the earliest start so far.
     * Example: mid-June with nothing requested gives a limit of April 1; paging to May yields
     * April 1, not earlier, so null; paging to April yields March 1, which is returned.
     */
    ZonedDateTime getDateToRequest(ZonedDateTime newDate) {
        if (newDate == null)
            return null;

        ZonedDateTime oneMonthBefore = newDate.minusMonths(1L)
                .withDayOfMonth(1)
                .truncatedTo(ChronoUnit.DAYS);

        // A clamped value is the raw creation instant, not truncated; once it has been requested,
        // paging further back returns null.
        if (oneMonthBefore.isBefore(App.appComponent.accountProvider().getMainAccount().createdAt())) {
            oneMonthBefore = App.appComponent.accountProvider().getMainAccount().createdAt();
        }

        if (oneMonthBefore.isBefore(latestRequestedDate()))
            return oneMonthBefore;

        return null;
    }


    /**
     * Despite its name, returns the earliest start requested, or defaultDate before any request.
     */
    public ZonedDateTime latestRequestedDate() {
        if (oldestTimeRequested != null)
            return oldestTimeRequested;

        return defaultDate();
    }


    /**
     * Midnight on the first of the month MONTHS_IN_ADVANCE months before now, in the system zone;
     * mid-June gives April 1.
     */
    public static ZonedDateTime defaultDate() {
        return ZonedDateTime.now()
                .minusMonths(MONTHS_IN_ADVANCE)
                .withDayOfMonth(1)
                .truncatedTo(ChronoUnit.DAYS);
    }


    public void onAgendaItemClicked(ICalendarDisplayable item) {
        getView().confirmDelete(item);
    }


    /**
     * Dose is tested before Symptom; any other type yields null.
     */
    public BaseDeleteRequest getDeleteRequest(ICalendarDisplayable item) {
        if (item instanceof Dose)
            return new DeleteDoseRequest((Dose) item);
        if (item instanceof Symptom) {
            return new DeleteSymptomRequest((Symptom) item);
        } else {
            return null;
        }
    }


    /**
     * For an unknown item type nothing happens, not even the refresh animation.
     */
    public void onConfirmDelete(ICalendarDisplayable item) {
        BaseDeleteRequest deleteRequest = getDeleteRequest(item);

        if (deleteRequest != null) {
            getView().animateRefresh();

            executeRequest(deleteRequest);
        }
    }
}
