/*
 * Tests the section screens: the calendar agenda and month paging, the reminders list with its
 * time and lab-date pickers and notifications banner, the account preferences, and how the
 * half-ring drawable uses the canvas. Most tests sign up against the test server, open an activity
 * with Robolectric and act through clicks or preference listeners. They then wait until the test
 * server and the local providers hold the expected state.
 */
package com.rendatix.ui.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.requests.cbc.GetCbcProfile;
import com.rendatix.http.requests.doses.AddEditDoseRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.Account;
import com.rendatix.model.Dose;
import com.rendatix.ui.account.AccountActivity;
import com.rendatix.ui.calendar.CalendarActivity;
import com.rendatix.ui.calendar.SemiRingDrawable;
import com.rendatix.ui.reminders.RemindersSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

@RunWith(RobolectricTestRunner.class)
public class SectionJobsTest extends TestSupport {

    /**
     * Sign-up followed by a medication schedule fetch, the starting state most tests here need.
     */
    static void signUpWithSchedule(String email) {
        RequestsTest.signUp(email);
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
    }

    static void click(RecyclerView list, int position) {
        // Both specs of 0 are UNSPECIFIED, and the 320 x 800 layout binds the rows. Idling the
        // main looper after the click lets its dialog or posted work run before the caller reads
        // it.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoseDeletedFromTheAgendaIsGoneOnTheServerAndLocally() {
        signUpWithSchedule("del@example.com");
        // One dose logged on the server gives the agenda one item.
        RequestsTest.single(new AddEditDoseRequest(Dose.fromMedicationSchedule(App.appComponent.medicationProvider().tecfidera())).execute());
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        RecyclerView agenda = activity.findViewById(R.id.agenda_list);
        await(() -> agenda.getAdapter().getItemCount() == 1);

        // The click opens a confirmation dialog, and only its OK button deletes the dose.
        click(agenda, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_error_login_password_tv_ok).performClick();
        await(() -> server.dosesOf("del@example.com").isEmpty() && App.appComponent.doseProvider().count() == 0);
        await(() -> agenda.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aNewReminderTimeIsSavedAndAUsedTimeIsRefused() {
        signUpWithSchedule("time@example.com");
        RemindersSectionActivity activity = Robolectric.setupActivity(RemindersSectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.reminders_list);
        // Five rows: rows 0 and 1 open time pickers, and row 4 opens the lab-test date picker.
        await(() -> list.getAdapter().getItemCount() == 5);

        click(list, 0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time is expected zero-padded, so 7:45 must appear as 07:45 in the first weekday_hour
        // entry.
        await(() -> "07:45".equals(server.scheduleOf("time@example.com").getAsJsonObject("schedule")
                .getAsJsonArray("weekday_hour").get(0).getAsString()));

        // The second pick waits for the list to be enabled again after the first save.
        await(() -> list.getAdapter().getItemCount() == 5 && list.isEnabled());
        click(list, 1);
        TimePickerDialog second = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The same 7:45 on a second row must be refused with the duplicate warning toast.
        second.updateTime(7, 45);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.reminders_warning_duplicate), ShadowToast.getTextOfLatestToast());

        // without a lab-test profile a picked date sends nothing and the rows stay usable
        assertNull(App.appComponent.cbcProfileProvider().get());
        click(list, 4);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again so the holder for position 4 is bound for the lookup.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView.isEnabled());
    }

    @Test
    public void aHalfRingLeavesTheCanvasAsItFoundIt() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        SemiRingDrawable ring = new SemiRingDrawable(Color.RED, SemiRingDrawable.Direction.RIGHT);
        ring.setBounds(0, 0, 40, 40);
        // Equal save counts before and after draw mean each save inside draw is matched by a
        // restore.
        int saved = canvas.getSaveCount();
        ring.draw(canvas);
        assertEquals(saved, canvas.getSaveCount());
    }

    @Test
    public void accountEditsAreSavedAndInvalidOnesRefused() throws Exception {
        RequestsTest.signUp("taken@example.com");
        // The first account is cleared locally so that the second sign-up becomes the main
        // account. The first address stays taken on the server for the refused email edit below.
        App.appComponent.accountProvider().truncate();
        RequestsTest.signUp("me@example.com");
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("account_tag");
        Preference name = fragment.findPreference(activity.getString(R.string.account_prefs_name_key));

        // A blank name is refused, so the server keeps the name given at sign-up.
        name.getOnPreferenceChangeListener().onPreferenceChange(name, " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", server.accountOf("me@example.com").get("name").getAsString());

        // A real name must reach both the server and the local main account.
        name.getOnPreferenceChangeListener().onPreferenceChange(name, "Meg Ray");
        await(() -> "Meg Ray".equals(server.accountOf("me@example.com").get("name").getAsString()));
        await(() -> "Meg Ray".equals(App.appComponent.accountProvider().getMainAccount().name()));

        // an edit the server refuses after the user has left the screen
        ActivityController<AccountActivity> leaving = Robolectric.buildActivity(AccountActivity.class).setup();
        Preference email = SettingsJobsTest.preferences(leaving.get(), "account_tag").findPreference(activity.getString(R.string.account_prefs_email_key));
        // Waits until the fragment has set its listener.
        await(() -> email.getOnPreferenceChangeListener() != null);
        email.getOnPreferenceChangeListener().onPreferenceChange(email, "taken@example.com");
        leaving.pause().stop().destroy();
        // Real time passes for the refused request to come back. The main looper is then drained
        // with a handler that records any uncaught exception, and the old handler is put back
        // before the check.
        Thread.sleep(2000);
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);

        // Logout is driven from the first screen's fragment and confirmed in its dialog. The token
        // and the main account must be cleared, and the sign-up/login screen started.
        Preference logout = fragment.findPreference(activity.getString(R.string.account_prefs_logout_key));
        logout.getOnPreferenceClickListener().onPreferenceClick(logout);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !App.appComponent.signInPreferencesProvider().hasAuthToken());
        await(() -> App.appComponent.accountProvider().getMainAccount() == null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("SignUpLoginActivity"));
    }

    @Test
    public void changingMonthFetchesThatWindowFromTheServer() {
        signUpWithSchedule("month@example.com");
        // The 15th of the month three months back. The dose ends up only on the server, since the
        // local doses are cleared right after.
        String past = ZonedDateTime.now().minusMonths(3).withDayOfMonth(15).toOffsetDateTime().toString();
        Dose old = RetrofitService.createGsonBuilder().create().fromJson(
                "{\"medication\":\"Rendatix\",\"happened_at\":\"" + past + "\",\"timestamp\":\"" + past + "\"}", Dose.class);
        RequestsTest.single(new AddEditDoseRequest(old).execute());
        App.appComponent.doseProvider().truncate();
        Account account = App.appComponent.accountProvider().getMainAccount(); // a year-old account
        // The account's creation date is moved a year back, earlier than the dose's month.
        App.appComponent.accountProvider().addEdit(account.withCreatedAt(account.createdAt().minusYears(1)));

        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        MaterialCalendarView calendar = activity.findViewById(R.id.calendar);
        // Three steps back reach the dose's month; the calendar must fetch that window and store
        // the one dose locally.
        for (int i = 0; i < 3; i++) {
            calendar.goToPrevious();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> App.appComponent.doseProvider().count() == 1);
    }

    @Test
    public void aLabTestDateIsSavedAndBlockedNotificationsShowTheBanner() {
        signUpWithSchedule("lab@example.com");
        RequestsTest.single(new GetCbcProfile().execute());
        // With notifications turned off, the banner must show, and tapping it must open the app
        // notification settings.
        shadowOf((NotificationManager) App.appComponent.context().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        RemindersSectionActivity activity = Robolectric.setupActivity(RemindersSectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.reminders_list);
        await(() -> list.getAdapter().getItemCount() == 5);
        View banner = activity.findViewById(R.id.reminders_notifications_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        // Row 4 opens the lab-date picker. With the profile fetched above, a date 20 days ahead
        // must reach the server.
        click(list, 4);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().plusDays(20);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.cbcProfileOf("lab@example.com").has("next_cbc_date")
                && date.toString().equals(server.cbcProfileOf("lab@example.com").get("next_cbc_date").getAsString()));
    }
}
