/*
 * Hosts the chat timeline list, an end-side navigation drawer with adherence text and a weekly
 * dose calendar, and a sliding-up panel that holds the action tray fragment. The presenter drives
 * the screen. It pushes items either wholesale through setListables or incrementally through the
 * DiffUtil action, and it hands over Rx subscriptions that the activity cancels in onPause.
 * onCreate must bind views before it builds the drawer, list and tray, and it calls the
 * presenter's onCreate last. A drawer pick is held in sectionToStartClass until the drawer
 * finishes closing, and only then is the section started.
 */
package com.rendatix.ui.chatbot;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.myvumerity.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.rendatix.App;
import com.rendatix.BaseLoggedInMvpActivity;
import com.rendatix.model.ICalendarDisplayable;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Timeline;
import com.rendatix.ui.about.AboutActivity;
import com.rendatix.ui.account.AccountActivity;
import com.rendatix.ui.calendar.CalendarActivity;
import com.rendatix.ui.chatbot.action_tray.ActionTrayFragment;
import com.rendatix.ui.component.WeeklyCalendar;
import com.rendatix.ui.legal.SafetyDialogFragment;
import com.rendatix.ui.reminders.RemindersSectionActivity;
import com.rendatix.ui.utils.ProgressFragmentDialog;
import com.rendatix.ui.utils.ScrollableLayoutManager;
import com.rendatix.ui.utils.VerticalSpacingDecorator;
import com.rendatix.utils.SnackbarUtils;
import com.rendatix.utils.SuperScriptSpanRegistered;
import com.rendatix.utils.ThemeUtils;
import com.rendatix.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ChatbotActivity extends BaseLoggedInMvpActivity<IChatbotView, ChatbotPresenter>
        implements IChatbotView {

    private static final String TAG = "ChatbotActivity";
    /**
     * Fragment tag used both to add the action tray and to look it up again, so a re-created
     * activity finds the restored tray instead of adding a second one.
     */
    private static final String ACTION_TRAY_TAG = "action_tray_tag";
    /**
     * Bundle key for the last visible list position; written in onSaveInstanceState and read back
     * in onRestoreInstanceState.
     */
    private static final String EXTRA_LAST_VISIBLE_POSITION = "extra_last_visible_position";
    /**
     * Boolean intent extra read by startedFromNotification; when the extra is absent the answer is
     * false.
     */
    private static final String EXTRA_ORIGIN_NOTIFICATION = "extra_origin_notification";

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpLayout;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.design_navigation_view)
    RecyclerView drawerRecyclerView;

    @BindView(R.id.chatbot_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Given to the adapter when it is created; setListables clears and refills this same list
     * object rather than assigning a new one.
     */
    List<Timeline> items = new ArrayList<>();
    ChatbotAdapter adapter;
    /**
     * Created at field initialisation; disableChatbotScroll and enableChatbotScroll toggle its
     * scrolling together with swipe refresh.
     */
    ScrollableLayoutManager layoutManager = new ScrollableLayoutManager(this);
    /**
     * Presenter-supplied subscription, cancelled in onPause only if it is set and still active.
     */
    private Subscription subscription;
    /**
     * Section queued while the drawer is open; startSectionSmooth sets it, and onDrawerClosed
     * starts it and then clears it.
     */
    Class<? extends AppCompatActivity> sectionToStartClass;
    ActionBarDrawerToggle toggle;
    View drawerClose;
    View drawerCalendar;
    TextView drawerAdherence;
    /**
     * Adherence stream handed over by the presenter; it is cancelled in onPause alongside
     * subscription.
     */
    Subscription adherenceSubscription;
    WeeklyCalendar mWeeklyCalendar;

    private Snackbar offlineSnackbar;

    /**
     * Position to restore after re-creation; null means scroll to the last item, and setListables
     * consumes it once and then resets it to null.
     */
    Integer lastVisiblePosition;

    public SlidingUpPanelLayout getSlidingUpLayout() {
        return slidingUpLayout;
    }

    public static Intent createStartChatbotIntent() {
        // Built from the application context rather than an activity, which is why NEW_TASK is
        // required; CLEAR_TASK makes this activity the only one in that new task.
        Intent intent = new Intent(App.appComponent.context(), ChatbotActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The runtime theme is applied before super.onCreate and setContentView so that the
        // inflated views pick it up.
        ThemeUtils.ensureRuntimeTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        // Uses findViewById directly, so it needs only setContentView to have run, not the
        // ButterKnife binding.
        setISIString();
        // Every later step uses the bound fields, so moving this call after any of them would
        // leave those fields null.
        ButterKnife.bind(this);
        initDrawer();
        // Creates the adapter before presenter.onCreate runs, because setListables, the diff
        // action and setDosesOnWeeklyCalendar all dereference adapter.
        prepareChatbotView(savedInstanceState);
        prepareActionTray();
        // Tapping the faded area outside an expanded panel collapses the tray.
        slidingUpLayout.setFadeOnClickListener(view -> collapseActionTray());
        fixPanelBug(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // findLastVisibleItemPosition counts partly visible rows; for example, with rows 10 to 14
        // on screen it stores 14. When nothing is laid out it returns -1, and that value is stored
        // as it is.
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        outState.putInt(EXTRA_LAST_VISIBLE_POSITION, lastVisiblePosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The containsKey check leaves lastVisiblePosition null when no position was saved, so the
        // list scrolls to the end.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_LAST_VISIBLE_POSITION)) {
            lastVisiblePosition = savedInstanceState.getInt(EXTRA_LAST_VISIBLE_POSITION);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_chatbot, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The single menu item opens the drawer from the end edge; any other item falls through to
        // the superclass.
        if (id == R.id.menu_activity_chatbot) {
            drawer.openDrawer(GravityCompat.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After a restore, toggles an expanded panel to collapsed and back to expanded again.
     *
     * @param savedInstanceState
     */
    private void fixPanelBug(Bundle savedInstanceState) {
        // Runs only on re-creation, since a fresh start has a null bundle, and only when the panel
        // comes back expanded.
        if (savedInstanceState != null && slidingUpLayout.getPanelState().equals(PanelState.EXPANDED)) {
            slidingUpLayout.setPanelState(PanelState.COLLAPSED);
            slidingUpLayout.setPanelState(PanelState.EXPANDED);
        }
    }

    private void initDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden, and the custom toolbar_title view shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.chatbot_activity_toolbar_title));
        // The toggle subclass forwards drawer-closed events, so a queued section launch runs only
        // after the close has finished.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ChatbotActivity.this.onDrawerClosed();
            }
        };
        drawer.addDrawerListener(toggle);
        initDrawerHeader();
    }

    private void initDrawerHeader() {
        NavigationView view = findViewById(R.id.nav_view);
        // All drawer controls are looked up in header view 0 of the NavigationView.
        view.getHeaderView(0).findViewById(R.id.drawer_calendar)
                .setOnClickListener(view1 -> openCalendar());

        view.getHeaderView(0).findViewById(R.id.drawer_close)
                .setOnClickListener(view1 -> closeDrawer());

        // Kept as a field because setAdherenceCharSequence writes to it later; mWeeklyCalendar is
        // kept for configWeeklyCalendar and setDosesOnWeeklyCalendar in the same way.
        drawerAdherence = view.getHeaderView(0).findViewById(R.id.drawer_adherence);
        drawerCalendar = view.getHeaderView(0).findViewById(R.id.drawer_calendar);
        drawerClose = view.getHeaderView(0).findViewById(R.id.drawer_close);
        mWeeklyCalendar = view.getHeaderView(0).findViewById(R.id.nav_header_weekly_calendar);

        configOnClickListenerNavigationView(view);

        mWeeklyCalendar.setOnClickListener(view1 -> openCalendar());
    }

    private void openCalendar() {
        startSectionSmooth(CalendarActivity.class);
        sendEvent("open_calendar", "sidebar");
    }

    private void configOnClickListenerNavigationView(NavigationView navigationView) {
        // Each section item calls startSectionSmooth before closeDrawer. The first call queues the
        // launch while the drawer is open, and the second triggers onDrawerClosed, which performs
        // the launch.
        navigationView.getHeaderView(0).findViewById(R.id.nav_header_about).setOnClickListener(view -> {
            startSectionSmooth(AboutActivity.class);
            closeDrawer();
        });

        navigationView.getHeaderView(0).findViewById(R.id.nav_header_account).setOnClickListener(view -> {
            startSectionSmooth(AccountActivity.class);
            closeDrawer();
        });

        navigationView.getHeaderView(0).findViewById(R.id.nav_header_email).setOnClickListener(view -> {
            // The share-log action is given this activity as its argument, and the drawer closes
            // right afterwards.
            getPresenter().onShareLogClicked(this);
            closeDrawer();
        });

        navigationView.getHeaderView(0).findViewById(R.id.nav_header_prescribing_information).setOnClickListener(view -> {
            Utils.openUrl(this, getString(R.string.prescribing_information_website));
            closeDrawer();
        });

        navigationView.getHeaderView(0).findViewById(R.id.nav_header_reminders).setOnClickListener(view -> {
            startSectionSmooth(RemindersSectionActivity.class);
            closeDrawer();
        });
    }

    void closeDrawer() {
        drawer.closeDrawers();
    }

    @Override
    public void setAdherenceCharSequence(CharSequence adherenceStringColored) {
        // The update is ignored when the header view has not been stored yet.
        if (drawerAdherence != null) {
            drawerAdherence.setText(adherenceStringColored);
            // Each adherence update also reloads the doses for the week currently shown in the
            // drawer calendar.
            configWeeklyCalendar();
        }
    }

    private void configWeeklyCalendar() {
        // The date range comes from the first and last days the calendar currently displays, given
        // in milliseconds.
        Date startDate = new Date(mWeeklyCalendar.getMillisFirstDayShown());
        Date endDate = new Date(mWeeklyCalendar.getMillisLastDayShown());
        presenter.loadDosesForWeeklyCalendar(startDate, endDate);
    }

    /**
     * Held in a field so that getAdherenceAction returns the same instance each time; each emitted
     * schedule is forwarded to the presenter.
     */
    private Action1<? super MedicationSchedule> adherenceAction = schedule -> getPresenter().onAdherenceUpdated(schedule);

    @Override
    public Action1<? super MedicationSchedule> getAdherenceAction() {
        return adherenceAction;
    }

    @Override
    public void dispatchUpdates(DiffUtil.DiffResult diffResult) {

    }

    @Override
    public void setAdherenceSubscription(Subscription subscribe) {
        this.adherenceSubscription = subscribe;
    }


    @Override
    public void hideChatbot() {
        // INVISIBLE hides the list but keeps its layout space, unlike GONE.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showChatbot() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableChatbotScroll() {
        // List scrolling and pull-to-refresh are locked together, so neither gesture can move the
        // list.
        layoutManager.setCanScroll(false);
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void enableChatbotScroll() {
        layoutManager.setCanScroll(true);
        swipeRefresh.setEnabled(true);
    }

    public void setRequestedOrientation(int requestedOrientation) {
        // ignores orientation change requests
    }

    private void prepareActionTray() {
        // The fragment manager restores the tray under its tag after re-creation, so a new tray is
        // added only when none is found.
        Fragment actionTray = findActionTray();
        if (actionTray == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.action_tray_container, ActionTrayFragment.newInstance(), ACTION_TRAY_TAG)
                    .commit();
        }
    }

    private Fragment findActionTray() {
        return getSupportFragmentManager().findFragmentByTag(ACTION_TRAY_TAG);
    }

    /**
     * All three safety-information views in the toolbar share this one handler, which defers to
     * the presenter.
     */
    @OnClick({R.id.toolbar_isi, R.id.toolbar_isi_subtext, R.id.toolbar_isi_more})
    void onSafetyClicked() {
        getPresenter().onSafetyClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
        // Each subscription is cancelled only if it is present and still active, so pausing before
        // the presenter has set them does nothing to them.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (adherenceSubscription != null && !adherenceSubscription.isUnsubscribed())
            adherenceSubscription.unsubscribe();

        releaseVideoResources();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Makes the panel visible again after startSectionSmooth hid it, once the launched section
        // has covered this screen.
        slidingUpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then collapses an expanded tray, and only after both
        // leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else if (actionTrayIsExpanded()) {
            collapseActionTray();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);
    }

    void releaseVideoResources() {
    }

    boolean actionTrayIsExpanded() {
        return (slidingUpLayout.getPanelState().equals(PanelState.EXPANDED));
    }

    @Override
    public void call(List<Timeline> listables) {
        presenter.onItemsLoaded(listables);
    }

    @Override
    public Action1<DiffUtil.DiffResult> diffUtilAction() {
        return result -> {
            // shouldAnimate is read before the data swap and is passed to the callback that
            // replays the diff on the list.
            boolean scrollEnabled = getPresenter().shouldAnimate();
            // The adapter receives the presenter's new list before the diff is dispatched, so the
            // insert, remove and move notifications describe data the adapter already holds.
            adapter.setData(getPresenter().getItems());
            result.dispatchUpdatesTo(new ChatbotListUpdateCallBack(adapter, recyclerView, scrollEnabled));
            // The presenter is told last, once the adapter and the list view are in sync.
            getPresenter().onDiffResultApplied(result);
        };
    }

    @Override
    public void showMessage(int textId) {
        Toast.makeText(this, getString(textId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean startedFromNotification() {
        return getIntent().getBooleanExtra(EXTRA_ORIGIN_NOTIFICATION, false);
    }

    @Override
    public void navigateToLogin() {
        toLoginScreen();
    }

    @Override
    public void setDosesOnWeeklyCalendar(List<ICalendarDisplayable> dosesList) {
        // The same dose list feeds both the drawer calendar and the adapter.
        mWeeklyCalendar.setDosesOnWeeklyCalendar(dosesList);
        adapter.setDosesOnWeeklyCalendar(dosesList);
    }

    @Override
    public void setListables(List<Timeline> items, boolean scrolldown) {
        // Refills the field list in place and then does a full notifyDataSetChanged instead of a
        // diff.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        if (scrolldown) {
            // Uses the restored position once if there is one, otherwise the last index of the
            // parameter list. For example, 20 items with no saved position scroll to 19, and an
            // empty list gives -1.
            int position = lastVisiblePosition == null ? items.size() - 1 : lastVisiblePosition;
            scrollToPosition(position);
            // Cleared so that later refreshes scroll to the end instead of the old position.
            lastVisiblePosition = null;
        }
    }

    private void prepareChatbotView(Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new VerticalSpacingDecorator());
        adapter = new ChatbotAdapter(items);
        // Stacking from the end keeps a short list at the bottom of the view, as a chat does.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The presenter itself is the refresh listener, and onRefreshStarted and
        // onRefreshCompleted drive the spinner.
        swipeRefresh.setOnRefreshListener(getPresenter());
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    public void onRefreshCompleted() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefreshStarted() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public Timeline getFirstVisibleItem() {
        // Returns null for an empty adapter before it asks the layout for a position.
        if (adapter.getItemCount() == 0) return null;
        int index = layoutManager.findFirstVisibleItemPosition();
        return adapter.getItemAt(index);
    }

    @Override
    public List<Timeline> getItems() {
        // Returns a fresh empty list while prepareChatbotView has not yet created the adapter.
        return adapter == null ? new ArrayList<>() : adapter.getData();
    }

    @Override
    public void scrollToPosition(int position) {
        // An offset of 0 places the row's top at the list's top edge.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void navigateToSafety() {
        SafetyDialogFragment
                .newInstance()
                .show(getSupportFragmentManager(), "safety_tag");
    }

    @Override
    public void setPanelState(PanelState expanded) {
        slidingUpLayout.setPanelState(expanded);
    }

    @Override
    public ChatbotPresenter createPresenter() {
        return new ChatbotPresenter();
    }

    @Override
    public void collapseActionTray() {
        slidingUpLayout.setPanelState(PanelState.COLLAPSED);
    }

    void startSectionSmooth(Class<? extends AppCompatActivity> sectionToStart) {
        // While the drawer is open, the panel is hidden and the launch waits for onDrawerClosed;
        // otherwise the section starts at once.
        if (drawerIsOpen()) {
            slidingUpLayout.setVisibility(View.GONE);
            sectionToStartClass = sectionToStart;
            closeDrawer();
        } else {
            startSection(sectionToStart);
        }
    }

    private void startSection(Class<? extends AppCompatActivity> sectionToStart) {
        Intent intent = new Intent(ChatbotActivity.this, sectionToStart);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
    }

    private boolean drawerIsOpen() {
        return drawer.isDrawerOpen(GravityCompat.END);
    }

    void onDrawerClosed() {
        // Starts a section only if one was queued, then clears it so that a later manual close
        // does not launch it again.
        if (sectionToStartClass != null) {
            startSection(sectionToStartClass);
            sectionToStartClass = null;
        }
        // The drawer list returns to the top for its next opening.
        drawerRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void showOfflineLayout() {
        super.showOfflineLayout();
        getPresenter().onShowOfflineLayout();
        // Only one offline snackbar exists at a time, so repeated offline signals do not stack new
        // ones.
        if (offlineSnackbar == null) {
            offlineSnackbar = SnackbarUtils.permanentSnackbar(
                    recyclerView,
                    SnackbarUtils.noInternetMessage(),
                    appBarLayout);
            offlineSnackbar.show();
        }
    }

    @Override
    protected void removeOfflineLayout() {
        super.removeOfflineLayout();
        getPresenter().onRemoveOfflineLayout();
        if (offlineSnackbar != null) {
            // The view is hidden at once, before dismiss; the field is then reset so the next
            // offline event builds a new snackbar.
            offlineSnackbar.getView().setVisibility(View.GONE);
            offlineSnackbar.dismiss();
            offlineSnackbar = null;
        }
    }

    @Override
    public void showLoading() {
        // Looks the dialog up by tag, so repeated calls show at most one progress dialog.
        if (getProgressDialog() == null) {
            ProgressFragmentDialog.newInstance().show(getSupportFragmentManager(), ProgressFragmentDialog.TAG);
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is skipped while the activity is finishing.
        if (!isFinishing() && getSupportFragmentManager() != null) {
            DialogFragment dialog = getProgressDialog();
            if (dialog != null) {
                try {
                    // An IllegalStateException from dismiss is caught and dropped, so hideLoading
                    // never passes it on.
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                }
            }
        }
    }

    @Override
    public void disableDrawer() {
        // LOCKED_CLOSED keeps the drawer shut and stops the swipe gesture from opening it, until
        // enableDrawer unlocks it again.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void enableDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    protected DialogFragment getProgressDialog() {
        return (DialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressFragmentDialog.TAG);
    }

    private void setISIString() {
        TextView isi = findViewById(R.id.toolbar_isi);
        SpannableString isiSpannableString = SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.drawer_isi_new), 8);
        isi.setText(isiSpannableString);
    }
}
