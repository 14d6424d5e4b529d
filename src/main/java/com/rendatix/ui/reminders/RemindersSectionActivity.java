/*
 * Shows the reminder rows in a RecyclerView and forwards each user action to
 * RemindersSectionPresenter, which answers through the IRemindersSectionView methods. Row taps go
 * to onReminderClicked. The pickers opened by selectNewTime and askForCbcDate report back through
 * onTimeSet and onCbcDateSelected. New rows pass through the presenter's onItemsUpdated together
 * with the adapter. While resumed, the screen follows the app event bus to switch the rows off and
 * on.
 */
package com.rendatix.ui.reminders;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.ui.utils.DatePickerDialogFragment;
import com.rendatix.utils.DateUtils;
import com.rendatix.utils.SuperScriptSpanRegistered;

import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** The reminder times of the app's medication and the next lab-test date. */
public class RemindersSectionActivity extends BaseSectionActivity<IRemindersSectionView, RemindersSectionPresenter>
        implements IRemindersSectionView {

    @BindView(R.id.reminders_list)
    RecyclerView list;
    @BindView(R.id.reminders_notifications_banner)
    View notificationsBanner;

    private RemindersDisplayableAdapter adapter;
    private Subscription eventSubscription;

    @Override
    public RemindersSectionPresenter createPresenter() {
        return new RemindersSectionPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);
        ((TextView) findViewById(R.id.toolbar_isi)).setText(
                SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.drawer_isi_new), 8));
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.reminders_activity_title);
        // The lambda looks up getPresenter at tap time, so a tap reaches whatever presenter the
        // activity holds then.
        adapter = new RemindersDisplayableAdapter(item -> getPresenter().onReminderClicked(item));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @OnClick(R.id.reminders_notifications_banner)
    void onNotificationsBannerClicked() {
        getPresenter().onNotificationsWarningClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets onCreate and then onResume on every resume, not once per activity
        // creation.
        getPresenter().onCreate();
        getPresenter().onResume();
        // The subscription is made here and dropped in onPause, so events posted while the screen
        // is paused are not applied. Observing on the main thread is needed because the handler
        // changes the adapter and its views.
        eventSubscription = App.appComponent.eventBus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Two pairs of event strings switch the rows off and on; any other event is
                    // ignored.
                    if ("event_disable_click_process".equals(event) || "event_reminders_request_started".equals(event)) {
                        adapter.setEnabled(false);
                    } else if ("event_enable_click_process".equals(event) || "event_reminders_request_completed".equals(event)) {
                        adapter.setEnabled(true);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
        eventSubscription.unsubscribe();
    }

    @Override
    public void setItems(List<ReminderDisplayable> items) {
        // The rows are not put into the adapter here; the presenter receives both the adapter and
        // the rows and applies them.
        getPresenter().onItemsUpdated(adapter, items);
    }

    @Override
    public void selectNewTime(ReminderDisplayable item) {
        // This needs a row whose time is set, such as a dose row. The picker opens on that hour
        // and minute and follows the device's 12- or 24-hour setting.
        LocalDateTime time = item.displayedLocalTime();
        new TimePickerDialog(this, (view, hourOfDay, minute) -> getPresenter().onTimeSet(item, hourOfDay, minute, item.isWeekend),
                time.getHour(), time.getMinute(), DateFormat.is24HourFormat(this)).show();
    }

    @Override
    public void askForCbcDate(ReminderDisplayable item, @Nullable LocalDate currentNextCbc) {
        // The tag lookup stops a second date picker from opening while one is already shown.
        if (getSupportFragmentManager().findFragmentByTag(DatePickerDialogFragment.TAG) == null) {
            // The picker's month is 0-based and is shifted before it reaches the presenter; for
            // example, 0 for January arrives as 1.
            DateUtils.createCbcDatePicker(this, (view, year, monthOfYear, dayOfMonth) ->
                            getPresenter().onCbcDateSelected(item, year, monthOfYear + 1, dayOfMonth), currentNextCbc)
                    .show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
        }
    }

    @Override
    public void showMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissActivateNotifications() {
        notificationsBanner.setVisibility(View.GONE);
    }

    @Override
    public void requestActivateNotifications() {
        // Tapping the banner shown here calls the presenter's onNotificationsWarningClicked.
        notificationsBanner.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showOfflineLayout() {
        super.showOfflineLayout();
        // The presenter hears of offline layout changes only after the base class has applied
        // them.
        getPresenter().onShowOfflineLayout();
    }

    @Override
    protected void removeOfflineLayout() {
        super.removeOfflineLayout();
        getPresenter().onRemoveOfflineLayout();
    }
}
