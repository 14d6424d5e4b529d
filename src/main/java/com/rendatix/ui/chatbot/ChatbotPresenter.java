/*
 * Drives the chatbot screen through a Mosby null-object presenter, so view calls do nothing while
 * no view is attached. onResume fetches timeline updates from the server, starts sync, subscribes
 * to the local timeline and adherence, and listens on the event bus for panel state. Each emission
 * of the local timeline is debounced, gets a today placeholder appended when needed, and is diffed
 * against the view's current items. The diff goes to the view. previousFirstVisibleItem links
 * pull-to-refresh to later loads: while set, it blocks scroll-to-bottom and animation until the
 * position is restored. onPause ends the event bus and weekly calendar subscriptions.
 */
package com.rendatix.ui.chatbot;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerViewUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.rendatix.App;
import com.rendatix.http.requests.pdf.CreatePdfRequest;
import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.Dose;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Symptom;
import com.rendatix.model.Timeline;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.ui.chatbot.drawer.AdherenceCircleSpan;
import com.rendatix.ui.chatbot.drawer.AdherenceProgressSpan;
import com.rendatix.utils.DateConvertUtils;
import com.rendatix.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ChatbotPresenter extends MvpNullObjectBasePresenter<IChatbotView> implements SwipeRefreshLayout.OnRefreshListener, Action1<List<ICalendarDisplayable>> {

    public static final String TAG = "ChatbotPresenter";
    ChatbotPresenter presenter;
    private List<Timeline> items;

    /**
     * Shared error path for the timeline and weekly calendar streams: prints the stack trace and
     * shows a generic error message.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            getView().showMessage(R.string.error_something_went_wrong);
        }
    };

    /**
     * Emissions from the timeline store closer together than this many milliseconds collapse into
     * the last one, so a burst of writes produces a single diff.
     */
    static int QUERY_DEBOUNCE = 500;
    private static final int ITEMS_LIMIT = 25;

    /**
     * The anchor row saved before a refresh. While it is non-null, shouldScrollToBottom and
     * shouldAnimate return false. It is cleared once restored or once a diff is applied.
     */
    Timeline previousFirstVisibleItem;
    /**
     * The newest real item that last caused a scroll to the bottom; later loads compare against
     * it.
     */
    Timeline previousLastItem;
    Timeline previousNewestTimestampItem;

    private Subscription tecbotTypingSubscription;
    private Subscription weeklyCalendarSubscription;

    public void onCreate() {
        presenter = this;
        // Without an auth token or a main account, the screen sends the user to login.
        if (isLoggedOutOrHasEmptyAccount()) {
            getView().navigateToLogin();
        }
    }

    private boolean isLoggedOutOrHasEmptyAccount() {
        return !App.appComponent.signInPreferencesProvider().hasAuthToken() ||
                App.appComponent.accountProvider().getMainAccount() == null;
    }

    public void onResume() {
        // The server fetch, sync and local subscription all start here together; the local
        // timeline subscription does not wait for the fetch.
        getTimeLine();
        synchronizeIfNeeded();
        loadTimeline();
        loadAdherence();
        listenToEventBus();
    }

    void synchronizeIfNeeded() {
        SynchronizationUtils.INSTANCE.synchronizeIfNeeded(App.appComponent.context());
    }

    void onPause() {
        unsubscribeFromEventBus();
        // The next adherence update after resume loads the weekly calendar again.
        if (weeklyCalendarSubscription != null) {
            weeklyCalendarSubscription.unsubscribe();
        }
    }

    private void unsubscribeFromEventBus() {
        if (tecbotTypingSubscription != null && !tecbotTypingSubscription.isUnsubscribed()) {
            tecbotTypingSubscription.unsubscribe();
        }
    }

    private void listenToEventBus() {
        // This runs on every resume and replaces the previous subscription, which onPause ends.
        // Events other than the two panel states are ignored.
        tecbotTypingSubscription = App.appComponent.eventBus()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        if (event.equals(PanelState.EXPANDED.toString())) {
                            getView().disableChatbotScroll();
                        } else if (event.equals(PanelState.COLLAPSED.toString())) {
                            getView().enableChatbotScroll();
                        }
                    }
                });
    }

    private void loadAdherence() {
        // The subscription goes to the view, which owns when it ends.
        Subscription subscription = App.appComponent.medicationProvider()
                .tecfideraObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getView().getAdherenceAction());
        getView().setAdherenceSubscription(subscription);
    }

    public String getString(int stringRes, Object... parameters) {
        return App.appComponent.context().getString(stringRes, parameters);
    }

    public void onShowOfflineLayout() {
        getView().hideChatbot();
        getView().disableDrawer();
    }

    public void onRemoveOfflineLayout() {
        getView().showChatbot();
        getView().enableDrawer();
        loadTimeline();
    }

    public List<Timeline> getItems() {
        return items;
    }

    public void loadTimeline() {
        // Typing starts here. It stops through the list update callback, onItemsLoaded, or
        // onDiffResultApplied when the diff is empty.
        App.appComponent.eventBus().onNext("event_tecbot_is_typing");

        Subscription subscription = App.appComponent.timelineProvider()
                .listForChatbot()
                .subscribeOn(Schedulers.computation())
                .debounce(QUERY_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<Timeline>, Observable<DiffUtil.DiffResult>>() {
                    @Override
                    public Observable<DiffUtil.DiffResult> call(List<Timeline> items) {
                        // addTodayItemIfNecessary changes the list in place and returns the same
                        // list, so the stored field and the new side of the diff share one list,
                        // placeholder included.
                        ChatbotPresenter.this.items = addTodayItemIfNecessary(items);
                        // The diff runs on the main thread after observeOn. It uses the view's
                        // current items as the old list, and true asks DiffUtil to detect moves.
                        return Observable.just(DiffUtil.calculateDiff(
                                new ChatbotDiffCallback(getView().getItems(), items),
                                true));
                    }
                })
                .subscribe(getView().diffUtilAction(), errorHandler);
        getView().setSubscription(subscription);
    }

    public void onItemsLoaded(List<Timeline> items) {
        sendStopTypingEvent();

        // The return value is not needed because the placeholder is appended to the passed list
        // itself.
        addTodayItemIfNecessary(items);
        // The scroll-to-bottom decision is made before restoring a saved position;
        // shouldScrollToBottom returns false while an anchor is set.
        getView().setListables(items, shouldScrollToBottom(items));

        if (previousFirstVisibleItem != null) {
            restorePreviousPosition(items);
        }
    }

    void restorePreviousPosition(List<Timeline> items) {
        // indexOf uses equals. If that fails, the loop falls back to matching platformId, which
        // finds the anchor even when the reloaded list holds a different instance of it.
        int index = items.indexOf(previousFirstVisibleItem);
        if (index == -1) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).platformId() != null && items.get(i).platformId().equals(previousFirstVisibleItem.platformId())) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            getView().scrollToPosition(index);
        }
        // The anchor is cleared whether or not it was found, so a failed restore does not keep
        // blocking scroll-to-bottom.
        previousFirstVisibleItem = null;
    }

    private List<Timeline> addTodayItemIfNecessary(List<Timeline> items) {
        if (!items.isEmpty()) {
            // truncatedTo(DAYS) gives midnight today in the system zone. For example, if the last
            // item is at 22:00 yesterday, a FAKE_DATE placeholder is appended; if it is at 08:00
            // today, nothing is added. An empty list gets no placeholder, and the list must accept
            // add.
            ZonedDateTime todayDateTime = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS);

            if (items.get(items.size() - 1).happenedAt().isBefore(todayDateTime)) {
                items.add(Timeline.createEmpty(CARD_TYPE.FAKE_DATE));
            }
        }
        return items;
    }

    private boolean shouldScrollToBottom(List<Timeline> items) {
        if (items.isEmpty() || previousFirstVisibleItem != null) {
            return false;
        }

        Timeline newItem = extractMostRecent(items);

        // The first load always scrolls. After that, it scrolls only when the newest real item is
        // no older than the recorded one and has a different platformId. For example, recorded A
        // at 09:00 and newest B at 09:30 scrolls, while newest A again does not. A list holding
        // only the placeholder gives null, which does not scroll once something has been recorded.
        if (previousLastItem == null ||
                newItem != null &&
                        !previousLastItem.happenedAt().isAfter(newItem.happenedAt()) &&
                        !newItem.platformId().equals(previousLastItem.platformId())
                ) {
            previousLastItem = newItem;
            return true;
        }

        return false;
    }

    private Timeline extractMostRecent(List<Timeline> items) {
        Timeline newItem = items.get(items.size() - 1);
        // A trailing placeholder is skipped so the comparison uses the newest real item; a list
        // holding only the placeholder gives null.
        if (newItem.type().equals(CARD_TYPE.FAKE_DATE)) {
            if (items.size() > 1) {
                return items.get(items.size() - 2);
            } else {
                return null;
            }
        }
        return newItem;
    }

    public void onAdherenceUpdated(MedicationSchedule adherence) {
        // A missing schedule or value shows 0, and intValue drops any fraction.
        int percentage = (adherence != null && adherence.adherence() != null) ? adherence.adherence().intValue() : 0;
        String desc = getString(R.string.adherence_value, String.valueOf(percentage));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(desc);
        int indexOfPercent = desc.indexOf("%");

        // Only the number is enlarged, to 20 dp (true means dip units): the span covers everything
        // before the first '%'. For example, '87% ...' enlarges '87'.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(20, true), 0, indexOfPercent, 0);
        spannableStringBuilder.setSpan(AdherenceCircleSpan.forDrawer(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(AdherenceProgressSpan.forDrawer(percentage), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getView().setAdherenceCharSequence(spannableStringBuilder);
    }

    public void onSafetyClicked() {
        getView().navigateToSafety();
    }

    public void onShareLogClicked(Activity activity) {
        // The weak reference lets the request callback run without keeping the Activity alive; the
        // email is skipped if the Activity is gone.
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        if (!App.appComponent.connectivity().isNetworkAvailable()) {
            Toast.makeText(
                    App.appComponent.context(),
                    getString(R.string.error_action_needs_connectivity),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            getView().showLoading();

            new CreatePdfRequest().execute(new Observer<String>() {
                @Override
                public void onCompleted() {
                    getView().hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    Toast.makeText(
                            App.appComponent.context(),
                            getString(R.string.error_something_went_wrong),
                            Toast.LENGTH_SHORT
                    ).show();
                    e.printStackTrace();
                }

                @Override
                public void onNext(String link) {
                    getView().hideLoading();
                    // The PDF link goes into the email body, and the recipient is the main
                    // account's address.
                    if (weakActivity.get() != null) {
                        Utils.sendEmail(
                                weakActivity.get(),
                                App.appComponent.accountProvider().getMainAccount().email(),
                                getString(R.string.send_email_subject),
                                getString(R.string.send_email_body_html, link)
                        );
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        Timeline oldestItem = App.appComponent.timelineProvider().oldestItem();

        if (oldestItem != null) {
            // The row on screen is saved before loading older items so that the next load can
            // scroll back to it instead of to the bottom.
            previousFirstVisibleItem = getView().getFirstVisibleItem();

            // The page is anchored on the oldest stored item's time and platformId and limited to
            // ITEMS_LIMIT. The fetched list is not used here; the refresh indicator ends on
            // completion or error.
            GetTimelineRequest.happenedBefore(oldestItem.happenedAt())
                    .withLimit(ITEMS_LIMIT)
                    .withBeforeAnchorId(oldestItem.platformId())
                    .execute(new Observer<List<Timeline>>() {
                        @Override
                        public void onCompleted() {
                            getView().onRefreshCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onRefreshCompleted();
                        }

                        @Override
                        public void onNext(List<Timeline> timelines) {

                        }
                    });
        } else {
            getView().onRefreshCompleted();
        }
    }

    public void getTimeLine() {
        // The sync time is saved only in onNext, so after an error the next resume asks again from
        // the same point.
        GetTimelineRequest.updatedAfter(App.appComponent.synchronizationPreferences().getLastTimeLineSync())
                .execute(new Observer<List<Timeline>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<Timeline> timelineList) {
                        App.appComponent.synchronizationPreferences().saveLastTimeLineSync(System.currentTimeMillis());
                    }
                });
    }

    public boolean shouldAnimate() {
        List<Timeline> items = getView().getItems();
        if (items == null) {
            return false;
        }
        // False while the view is empty, as on first load, or while a refresh anchor is pending,
        // so only updates to an already-shown list animate.
        return !getView().getItems().isEmpty() && previousFirstVisibleItem == null;
    }

    public void onDiffResultApplied(DiffUtil.DiffResult diffResult) {
        // An empty diff fires no update callbacks, so ChatbotListUpdateCallBack would never post
        // stop-typing; it is posted here instead.
        if (!RecyclerViewUtils.hasChangesToBeApplied(diffResult)) {
            sendStopTypingEvent();
        }
        previousFirstVisibleItem = null;
    }

    void sendStopTypingEvent() {
        App.appComponent.eventBus().onNext("event_tecbot_stop_typing");
    }

    public void loadDosesForWeeklyCalendar(Date dateInit, Date dateEnd) {

        LocalDate startDate = DateConvertUtils.asLocalDate(dateInit);
        LocalDate endDate = DateConvertUtils.asLocalDate(dateEnd);

        // combineLatest emits only after both sources have emitted, then again on every change to
        // either. Symptoms are the full list; only doses are limited to the date range. The
        // previous load's subscription ends, so only the current range is followed.
        if (weeklyCalendarSubscription != null) {
            weeklyCalendarSubscription.unsubscribe();
        }
        // Symptoms come first in the combined list, followed by doses. Each combined result
        // reaches the view through call below, because this presenter is the subscriber.
        weeklyCalendarSubscription = Observable.combineLatest(
                App.appComponent.symptomProvider().list(),
                App.appComponent.doseProvider().listForDateInitDateEnd(startDate, endDate),
                new Func2<List<Symptom>, List<Dose>, List<ICalendarDisplayable>>() {
                    @Override
                    public List<ICalendarDisplayable> call(List<Symptom> symptomList, List<Dose> doseList) {
                        List<ICalendarDisplayable> iCalendarDisplayables = new ArrayList<>();
                        iCalendarDisplayables.addAll(symptomList);
                        iCalendarDisplayables.addAll(doseList);
                        return iCalendarDisplayables;
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this, errorHandler);
    }

    @Override
    public void call(List<ICalendarDisplayable> iCalendarDisplayables) {
        getView().setDosesOnWeeklyCalendar(iCalendarDisplayables);
    }
}
