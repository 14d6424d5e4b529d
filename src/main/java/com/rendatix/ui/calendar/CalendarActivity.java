/*
 * Screen that shows a month calendar with per-day decorations and, under it, an agenda list for
 * the selected day, handing every decision to CalendarPresenter through the ICalendarView methods.
 * onResume asks the presenter for calendar data and for the selected day's agenda. The presenter
 * hands back the Rx subscriptions and pushes results through setDecorators and setAgendaItems, and
 * onPause cancels every subscription. Horizontal swipes over the agenda, taps on agenda rows, the
 * sync bar and date or month changes in the calendar all go to the presenter. Deletion goes
 * through a confirmation dialog that keeps the pending item until the user confirms.
 */
package com.rendatix.ui.calendar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.rendatix.App;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.ui.calendar.decorators.CurrentDayDecorator;
import com.rendatix.ui.calendar.decorators.SelectorDecorator;
import com.rendatix.ui.calendar.decorators.TecDayViewDecorator;
import com.rendatix.ui.calendar.formatters.TecDayFormatter;
import com.rendatix.ui.calendar.formatters.TecTitleFormatter;
import com.rendatix.ui.calendar.formatters.TecWeekdayFormatter;
import com.rendatix.ui.chatbot.views.ChatbotDateView;
import com.rendatix.ui.reminders.BaseSectionActivity;
import com.rendatix.ui.utils.ConfirmDeleteDialogFragment;
import com.rendatix.ui.utils.HorizontalSwipeListener;
import com.rendatix.ui.utils.ScrollableLayoutManager;
import com.rendatix.utils.DateConvertUtils;
import com.rendatix.utils.DateUtils;
import com.rendatix.utils.LocalTextUtils;
import com.rendatix.utils.SuperScriptSpanRegistered;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Random;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class CalendarActivity extends BaseSectionActivity<ICalendarView, CalendarPresenter> implements ICalendarView, ConfirmDeleteDialogFragment.IDeleteListener {
    /**
     * The pattern yields text such as "March 5 activity" in the default locale; updateAgendaHeader
     * then capitalizes its first letter.
     */
    private static final SimpleDateFormat AGENDA_DATE_FORMAT = new SimpleDateFormat("MMMM d 'activity'");
    private static final String TAG = CalendarActivity.class.getSimpleName();
    private static final String DELETE_TAG = "delete_tag";

    @BindView(R.id.calendar)
    MaterialCalendarView calendarView;
    @BindView(R.id.agenda_list)
    RecyclerView agendaListView;
    @BindView(R.id.agenda_holder)
    View agendaHolder;
    @BindView(R.id.agenda_header_title)
    TextView agendaHeaderTextView;
    @BindView(R.id.agenda_sync_bar)
    View agendaSyncBar;
    @BindView(R.id.agenda_footer_text)
    TextView agendaSyncTextView;
    @BindView(R.id.agenda_refresh)
    ImageView agendaRefreshImageView;
    AgendaRecyclerAdapter adapter;
    GestureDetectorCompat gestureDetector;
    /**
     * One list instance is shared with the adapter; setAgendaItems refills it in place instead of
     * replacing it, so the adapter keeps seeing current data.
     */
    CalendarDayList agendaItems = new CalendarDayList();
    ObjectAnimator refreshObjectAnimator;
    private Subscription agendaSubscription;
    private Subscription calendarSubscription;
    private Subscription agendaItemClickSubscription;
    /**
     * Item waiting in the delete dialog; it is cleared once the deletion is handed to the
     * presenter.
     */
    private ICalendarDisplayable itemToDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setISIString();

        prepareAgenda();
        customizeCalendar();

        calendarView.setSelectedDate(new Date());
        setToolbarTitle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads are restarted on every resume because onPause cancels their subscriptions.
        getPresenter().loadData();
        getPresenter().loadAgenda(getSelectedDate());
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
    }

    private void setToolbarTitle() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.calendar_activity_title));
    }

    private void prepareAgenda() {
        agendaListView.setHasFixedSize(false);
        ScrollableLayoutManager layoutManager = new ScrollableLayoutManager(this);
        layoutManager.setCanScroll(false);
        agendaListView.setLayoutManager(layoutManager);

        // Swipes move the agenda to another day. The presenter receives the currently selected
        // CalendarDay, which can be null if nothing is selected.
        gestureDetector = new GestureDetectorCompat(this, new HorizontalSwipeListener(agendaListView) {
            @Override
            public boolean onSwipeRight() {
                getPresenter().onAgendaSwipeRight(calendarView.getSelectedDate());
                return true;
            }

            @Override
            public boolean onSwipeLeft() {
                getPresenter().onAgendaSwipeLeft(calendarView.getSelectedDate());
                return true;
            }
        });
        // The list and its holder feed the same detector, so a swipe anywhere over the agenda is
        // recognized. Returning the detector's result lets touches it does not consume reach the
        // normal handling.
        agendaListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        agendaHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Falls back to the current moment when the calendar has no selection, so loadAgenda always
     * gets a date.
     */
    private Date getSelectedDate() {
        if (calendarView.getSelectedDate() != null) {
            return calendarView.getSelectedDate().getDate();
        }
        else {
            return new Date();
        }
    }

    @Override
    public void setCalendarSubscription(Subscription subscription) {
        // A new load replaces the old one. The earlier subscription is cancelled first, so a stale
        // result cannot arrive after the newer one.
        if (calendarSubscription != null) {
            unsubscribe(calendarSubscription);
        }
        calendarSubscription = subscription;
    }

    @Override
    public void setAgendaSubscription(Subscription subscription) {
        if (agendaSubscription != null) {
            unsubscribe(agendaSubscription);
        }
        agendaSubscription = subscription;
    }

    /**
     * Called from onPause. The item-click subscription is cancelled too, and setAgendaItems
     * creates it again when the next agenda arrives.
     */
    void unsubscribe() {
        unsubscribe(agendaSubscription);
        unsubscribe(calendarSubscription);
        unsubscribe(agendaItemClickSubscription);
    }

    /**
     * Skips null subscriptions and ones already cancelled, so repeated calls do no harm.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private void customizeCalendar() {
        calendarView.setWeekDayFormatter(new TecWeekdayFormatter());
        calendarView.setTitleFormatter(new TecTitleFormatter());
        calendarView.setDayFormatter(new TecDayFormatter());

        // The presenter itself is the date and month listener, so tapping a day or paging months
        // goes straight to it.
        calendarView.setOnDateChangedListener(getPresenter());
        calendarView.setOnMonthChangedListener(getPresenter());
    }


    @OnClick(R.id.agenda_sync_bar)
    void onSyncbarClicked() {
        getPresenter().onSyncbarClicked();
    }

    @Override
    public CalendarPresenter createPresenter() {
        return new CalendarPresenter();
    }

    @Override
    public void call(Collection<TecDayViewDecorator> decorators) {
        // Callback entry point that passes freshly built day decorators to the presenter's
        // onDataLoaded.
        getPresenter().onDataLoaded(decorators);
    }

    @Override
    public <T extends DayViewDecorator> void setDecorators(Collection<T> decorators) {

        // The decorations are rebuilt from scratch on each call. The selection and current-day
        // decorators are re-added before the data decorators, and invalidateDecorators makes the
        // calendar redraw its days with the new set.
        calendarView.removeDecorators();
        calendarView.addDecorator(new SelectorDecorator());
        calendarView.addDecorator(new CurrentDayDecorator());

        calendarView.addDecorators(decorators);

        calendarView.invalidateDecorators();
    }

    @Override
    public void setAgendaItems(CalendarDayList calendarDayList) {
        agendaItems.clear();
        agendaItems.addAll(calendarDayList);

        // The adapter and its click subscription are created on the first agenda delivery. Later
        // deliveries subscribe again only when needed and then refresh every row.
        if (adapter == null) {
            adapter = new AgendaRecyclerAdapter(agendaItems);
            subscribeToItemClick();
            agendaListView.setAdapter(adapter);
        }
        else {
            // the click subscription is dropped in onPause, so restore it
            if (agendaItemClickSubscription == null || agendaItemClickSubscription.isUnsubscribed()) {
                subscribeToItemClick();
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void subscribeToItemClick() {
        agendaItemClickSubscription = adapter.getPositionClicks().subscribe(new Action1<ICalendarDisplayable>() {
            @Override
            public void call(ICalendarDisplayable calendarDisplayable) {
                getPresenter().onAgendaItemClicked(calendarDisplayable);
            }
        });
    }

    @Override
    public void updateAgendaHeader() {
        // Uses the same fallback as getSelectedDate: with no selection the header shows today.
        Date currentDate;
        if (calendarView.getSelectedDate() != null) {
            currentDate = calendarView.getSelectedDate().getDate();
        }
        else {
            currentDate = new Date();
        }
        agendaHeaderTextView.setText(LocalTextUtils.capitalizeFirstLetter(AGENDA_DATE_FORMAT.format(currentDate)));
    }

    @Override
    public void setAgendaSyncBar(CharSequence updatedStatus) {
        agendaSyncTextView.setText(updatedStatus);
    }

    @Override
    public void setSelectedDate(LocalDate newSelectedDate) {
        // setCurrentDate with animation pages the calendar to the month holding the date before
        // the date is selected, so the selection is in view.
        calendarView.setCurrentDate(CalendarDay.from(DateConvertUtils.asDate(newSelectedDate)), true);
        calendarView.setSelectedDate(CalendarDay.from(DateConvertUtils.asDate(newSelectedDate)));
    }

    @Override
    public void startSynchronization() {
        SynchronizationUtils.INSTANCE.scheduleSynchronization(getApplicationContext(), 0L, true);
    }

    @Override
    public void animateRefresh() {
        refreshObjectAnimator = ObjectAnimator
                .ofFloat(agendaRefreshImageView, "rotation", 0.0f, 360f);
        // nextInt(6) gives 0 to 5, so the repeat count is 5 to 10 and the icon spins 6 to 11 full
        // turns, unless stopRefreshAnimation ends it first. For example, 3 + 5 = 8 repeats means 9
        // turns.
        refreshObjectAnimator.setRepeatCount(new Random().nextInt(6) + 5);
        refreshObjectAnimator.setRepeatMode(ValueAnimator.RESTART);
        refreshObjectAnimator.setInterpolator(new LinearInterpolator());
        refreshObjectAnimator.start();
    }

    @Override
    public void stopRefreshAnimation() {
        if (refreshObjectAnimator != null) {
            // end() jumps to the final 360-degree value, which looks the same as the starting
            // angle. Dropping the reference makes this method do nothing until animateRefresh runs
            // again.
            refreshObjectAnimator.end();
            refreshObjectAnimator = null;
        }
    }

    @Override
    public void confirmDelete(ICalendarDisplayable item) {
        // Only one delete dialog exists at a time. While one is showing under DELETE_TAG, further
        // requests are ignored and itemToDelete keeps the first item.
        if (getSupportFragmentManager().findFragmentByTag(DELETE_TAG) == null) {
            ConfirmDeleteDialogFragment deleteDialog = ConfirmDeleteDialogFragment.newInstance();
            deleteDialog.setListener(this);
            this.itemToDelete = item;
            deleteDialog.show(getSupportFragmentManager(), DELETE_TAG);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // The field is cleared after use, so a second confirmation without a new confirmDelete
        // call does nothing.
        if (itemToDelete != null) {
            getPresenter().onConfirmDelete(itemToDelete);
            itemToDelete = null;
        }
    }

    private void setISIString() {
        TextView toolbarTitle = findViewById(R.id.toolbar_isi);
        toolbarTitle.setText(SuperScriptSpanRegistered
                .getRegisteredSpanable(getString(R.string.drawer_isi_new), 8));
    }

    /**
     * Adapter over the activity's shared CalendarDayList. Row taps are published on a
     * PublishSubject, so only subscribers attached at tap time receive them, and taps made while
     * nobody is subscribed are lost.
     */
    static class AgendaRecyclerAdapter extends RecyclerView.Adapter<AgendaRecyclerAdapter.AgendaViewHolder> {
        private CalendarDayList dataset;
        private final PublishSubject<ICalendarDisplayable> onClickSubject = PublishSubject.create();

        public AgendaRecyclerAdapter(CalendarDayList calendarDayList) {
            dataset = calendarDayList;
        }

        @Override
        public AgendaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_item, parent, false);
            return new AgendaViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AgendaViewHolder holder, final int position) {
            // The whole list is passed along because the row title depends on how many entries the
            // day has.
            holder.bind(position, dataset.get(position), dataset);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up when the tap happens, using the position captured at
                    // bind time.
                    onClickSubject.onNext(getItem(position));
                }
            });
        }

        public Observable<ICalendarDisplayable> getPositionClicks() {
            // asObservable hides the subject, so callers can subscribe but cannot emit clicks
            // themselves.
            return onClickSubject.asObservable();
        }

        @Override
        public int getItemCount() {
            return dataset.size();
        }

        public ICalendarDisplayable getItem(int position) {
            return dataset.get(position);
        }


        static class AgendaViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.agenda_item_time)
            TextView time;
            @BindView(R.id.agenda_item_title)
            TextView title;

            public AgendaViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Picks the title from the list size. With exactly two entries, the first row gets
             * calendar_dose_am and the second calendar_dose_pm, whatever their times. With exactly
             * one entry, DateUtils.isBeforeNoon on its time chooses between the two. Any other
             * size, and a null list, keeps calendar_dose_am. "RENDATIX" fills the placeholder of
             * either string.
             */
            public void bind(int position, ICalendarDisplayable item, CalendarDayList calendarDayList) {
                int resId = R.string.calendar_dose_am;
                String titleText = App.appComponent.context().getString(resId, "RENDATIX");
                if (calendarDayList != null) {
                    if (calendarDayList.size() == 2) {
                        if (position == 0) {
                            titleText = App.appComponent.context().getString(R.string.calendar_dose_am, "RENDATIX");
                        }
                        else if (position == 1) {
                            titleText = App.appComponent.context().getString(R.string.calendar_dose_pm, "RENDATIX");
                        }
                    }
                    else if (calendarDayList.size() == 1) {
                        resId = DateUtils.isBeforeNoon(item.happenedAt()) ? R.string.calendar_dose_am : R.string.calendar_dose_pm;
                        titleText = App.appComponent.context().getString(resId, "RENDATIX");
                    }
                }
                title.setText(titleText);
                time.setText(item.happenedAt().format(ChatbotDateView.TIME_FORMATTER));
            }
        }
    }

}
