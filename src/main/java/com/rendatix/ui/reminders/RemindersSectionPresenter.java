/*
 * Builds the reminders list and applies the user's edits to it. onCreate subscribes to the
 * medication provider's schedule list on an IO thread and hands results to call() on the main
 * thread. call() keeps the first schedule and rebuilds four dose rows plus a lab-test row through
 * fillListView. Time and date edits run through executeRequest, which disables item clicks and
 * posts progress events on the app event bus until restoreDefaultState turns clicks back on.
 * Between onResume and onPause, any change in the "tec_preferneces" preferences also rebuilds the
 * list, and onPause ends the schedule subscription.
 */
package com.rendatix.ui.reminders;

import android.content.SharedPreferences;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.cbc.EditCbcProfileRequest;
import com.rendatix.http.requests.medications.AddEditMedicationScheduleRequest;
import com.rendatix.model.CbcProfile;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.preferences.TecPreferences;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RemindersSectionPresenter extends MvpNullObjectBasePresenter<IRemindersSectionView> implements Action1<List<MedicationSchedule>>, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Handle to the schedule stream opened in onCreate; the null check in onPause covers a pause
     * with no subscription.
     */
    private Subscription subscription;

    /**
     * First schedule delivered to call(). It stays null until then, and fillListView adds dose
     * rows only once it is set.
     */
    MedicationSchedule tecfidera;

    /**
     * Gate read by onReminderClicked. It is false while a request runs or while the offline layout
     * is shown.
     */
    private boolean isItemClickedEnabled = true;

    public void onCreate() {
         // The presenter is itself the Action1, so each emitted list lands in call() on the main
         // thread.
         subscription = App.appComponent.medicationProvider()
                .listMedicationsWithSchedule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    public void onResume() {
        listenToCbcProfileChanges();
        checkNotificationPermissions();
    }

    public void onPause() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        stopListeningToCbcProfileChanges();
    }

    private void stopListeningToCbcProfileChanges() {
        TecPreferences.getPrefs("tec_preferneces").unregisterOnSharedPreferenceChangeListener(this);
    }

    private void listenToCbcProfileChanges() {
        TecPreferences.getPrefs("tec_preferneces").registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Uses index 0 of the weekday and weekend hour arrays as the AM row and index 1 as the PM row,
     * so both arrays need at least two entries; the last argument marks weekend rows. The lab-test
     * row is always appended, with a null date when there is no CBC profile, and
     * restoreDefaultState then re-enables clicks.
     */
    public void fillListView() {
        List<ReminderDisplayable> list = new ArrayList<>();
            if (getTecfidera() != null) {
            list.add(ReminderDisplayable.createFromMedication(getTecfidera(), getString(R.string.reminders_title_am, getTecfidera().medication().toUpperCase()), getTecfidera().getWeekdayHourArray()[0], false));
            list.add(ReminderDisplayable.createFromMedication(getTecfidera(), getString(R.string.reminders_title_pm, getTecfidera().medication().toUpperCase()), getTecfidera().getWeekdayHourArray()[1], false));
            list.add(ReminderDisplayable.createFromMedication(getTecfidera(), getString(R.string.reminders_title_am, getTecfidera().medication().toUpperCase()), getTecfidera().getWeekendHourArray()[0], true));
            list.add(ReminderDisplayable.createFromMedication(getTecfidera(), getString(R.string.reminders_title_pm, getTecfidera().medication().toUpperCase()), getTecfidera().getWeekendHourArray()[1], true));
        }
        list.add(ReminderDisplayable.createFromCbc(getString(R.string.lab_test_title), getCbcDate()));
        getView().setItems(list);
        restoreDefaultState();
    }

    /**
     * Returns null when the provider has no CBC profile; both the lab row and the date dialog
     * accept that null.
     */
    private LocalDate getCbcDate() {
        CbcProfile cbcProfile = App.appComponent.cbcProfileProvider().get();
        if (cbcProfile != null) {
            return cbcProfile.nextCbcDate();
        } else {
            return null;
        }
    }

    MedicationSchedule getTecfidera() {
        return tecfidera;
    }

    @Override
    public void call(List<MedicationSchedule> medication) {
        // An empty list changes nothing: no rows are rebuilt and no event is posted.
        if (!medication.isEmpty()) {
            tecfidera = medication.get(0);
            if (tecfidera == null) {
                // A null first entry is replaced by an empty schedule named "Rendatix", saved
                // through addEdit, and the saved result is kept.
                tecfidera = App.appComponent.medicationProvider().addEdit(MedicationSchedule.createEmpty("Rendatix"));
            }
            App.appComponent.eventBus().onNext("event_reminders_request_completed");
            fillListView();
        }
    }

    public void onItemsUpdated(RemindersDisplayableAdapter adapter, List<ReminderDisplayable> medications) {
        adapter.replaceItems(medications);
    }

    public String getString(int stringRes, Object... parameters) {
        return App.appComponent.context().getString(stringRes, parameters);
    }

    /**
     * Rows carrying a medication open the time picker; the lab row has none and opens the date
     * picker, seeded with the current CBC date.
     */
    public void onReminderClicked(ReminderDisplayable item) {
        if (isItemClickedEnabled) {
            if (item.medication() != null) {
                getView().selectNewTime(item);
            } else {
                getView().askForCbcDate(item, getCbcDate());
            }
        }
    }

    public void onTimeSet(ReminderDisplayable displayable, int newHour, int newMinute, boolean isWeekend) {
        displayable.ongoingRequest = true;
        App.appComponent.eventBus().onNext("event_reminders_request_started");
        LocalTime newTime = LocalTime.of(newHour, newMinute);
        // The duplicate check uses the row's own weekend flag, while replaceTime receives the
        // picker's isWeekend argument. Example: with weekday hours 08:00 and 20:00, choosing 08:00
        // on a weekday row shows the duplicate warning and sends nothing.
        if(displayable.isWeekend ? !isDuplicateHourWeekEnd(newTime): !isDuplicateHourWeekday(newTime)){
            executeAddEditMedicationRequest(getTecfidera().replaceTime(displayable.displayedLocalTime().toLocalTime(), newTime, isWeekend));
        } else {
            restoreDefaultState();
            getView().showMessage(R.string.reminders_warning_duplicate);
        }
    }

    /**
     * Compares with LocalTime.equals, which includes seconds and nanoseconds; LocalTime.of(h, m)
     * has zero for both.
     */
    private boolean isDuplicateHourWeekEnd(LocalTime newTime) {
        for(int i = 0; i < getTecfidera().getWeekdayHourArray().length; i++){
            if(getTecfidera().getWeekendHourArray()[i].equals(newTime)){
                return true;
            }
        }
        return false;
    }

    private boolean isDuplicateHourWeekday(LocalTime newTime) {
        for(int i = 0; i < getTecfidera().getWeekdayHourArray().length; i++){
            if(getTecfidera().getWeekdayHourArray()[i].equals(newTime)){
                return true;
            }
        }
        return false;
    }

    public void onCbcDateSelected(ReminderDisplayable displayable, int year, int month, int dayOfMonth) {
        displayable.ongoingRequest = true;
        App.appComponent.eventBus().onNext("event_reminders_request_started");
        // LocalDate.of expects a month from 1 to 12 and throws DateTimeException for an impossible
        // date.
        LocalDate newDate = LocalDate.of(year, month, dayOfMonth);
        // Dates before today are ignored, and today itself is accepted. Nothing is sent when there
        // is no CBC profile, and the row and clicks are released at once.
        if (!newDate.isBefore(LocalDate.now())) {
            CbcProfile cbcProfile = App.appComponent.cbcProfileProvider().get();
            if (cbcProfile != null) {
                executeRequest(new EditCbcProfileRequest(cbcProfile.withNextCbcDate(newDate)));
                // Returning here skips the reset below; the request observer restores the click
                // state when the request ends.
                return;
            }
        }
        displayable.ongoingRequest = false;
        restoreDefaultState();
    }

    void executeAddEditMedicationRequest(MedicationSchedule medicationSchedule) {
        executeRequest(new AddEditMedicationScheduleRequest(medicationSchedule));
    }

    <T> void executeRequest(final BaseLoggedInRequest<T> request) {
        // Clicks stay disabled from here until the observer's onCompleted or onError calls
        // restoreDefaultState; the response value itself is ignored.
        processItemClicks(false);
        request.execute(new Observer<T>() {
            @Override
            public void onCompleted() {
                restoreDefaultState();
            }

            @Override
            public void onError(Throwable e) {
                restoreDefaultState();
                // A failure is only printed; the view gets no message.
                e.printStackTrace();
            }

            @Override
            public void onNext(T response) {
                //do nothing
            }
        });
    }

    /**
     * Runs after every list rebuild and after every request, duplicate warning or rejected date.
     */
    void restoreDefaultState() {
        processItemClicks(true);
        App.appComponent.eventBus().onNext("event_reminders_request_completed");
    }

    private void processItemClicks(boolean enabled) {
        isItemClickedEnabled = enabled;
        // Mirrors the flag on the event bus as an enable or disable event.
        App.appComponent.eventBus().onNext(isItemClickedEnabled ? "event_enable_click_process" : "event_disable_click_process");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires for any key in that preferences file, and always rebuilds the whole list.
        fillListView();
    }

    public void onShowOfflineLayout() {
        processItemClicks(false);
    }

    public void onRemoveOfflineLayout() {
        processItemClicks(true);
    }

    public void checkNotificationPermissions() {
        // Shows or hides the notification banner on every resume, so it follows changes made in
        // system settings.
        if (App.appComponent.notificationPermissionsSupport().areNotificationsEnabled()) {
            getView().dismissActivateNotifications();
        } else {
            getView().requestActivateNotifications();
        }
    }

    public void onNotificationsWarningClicked() {
        App.appComponent.notificationPermissionsSupport().openNotificationSettings();
    }
}
