/*
 * Checks the work the app does outside direct requests: alarms armed after schedules are fetched,
 * the alarm receiver's notifications and forced sync, the sync and timezone workers, and push
 * messages. runUniqueWork marks every enqueued instance of a named unique work as having its
 * constraints and initial delay met, so the test WorkManager set up in TestSupport runs it.
 * notifications reads everything posted through the shadow notification manager. Each test first
 * signs up its own account so that requests carry a token.
 */
package com.rendatix.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.push.GcmReceiverService;
import com.rendatix.http.requests.cbc.EditCbcProfileRequest;
import com.rendatix.http.requests.cbc.GetCbcProfile;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.scheduling.async.AlarmReceiver;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.scheduling.async.TimezoneWorker;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest extends TestSupport {
    private final Context context = App.appComponent.context();

    static void runUniqueWork(Context context, String name) throws Exception {
        // Only work already enqueued under the name is driven; get() blocks on the WorkManager
        // future for the list.
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()) {
            // The test driver runs the work only once both its constraints and its initial delay
            // are marked as met.
            WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(info.getId());
            WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(info.getId());
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void fetchedSchedulesArmAnExactAlarmForEachReminderAndTheLabTest() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed exact alarms
        RequestsTest.signUp("alarm@example.com");
        // Fetching the profile and then editing it sets a lab date five days out, which gives the
        // profile an event time to alarm on.
        RequestsTest.single(new GetCbcProfile().execute());
        RequestsTest.single(new EditCbcProfileRequest(App.appComponent.cbcProfileProvider().get()
                .withNextCbcDate(LocalDate.now().plusDays(5))).execute());
        // Fetching the schedules is what starts alarm scheduling: a broadcast on the main looper,
        // then unique ScheduleAlarmsWorker work.
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        shadowOf(Looper.getMainLooper()).idle(); // delivers the schedule broadcast
        runUniqueWork(context, "ScheduleAlarmsWorker");

        MedicationSchedule schedule = App.appComponent.medicationProvider().tecfidera();
        long cbcAt = App.appComponent.cbcProfileProvider().get().nextEventAt().toInstant().toEpochMilli();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Two alarms are expected, one for the schedule's next reminder and one for the CBC event,
        // and both trigger times are matched to the millisecond.
        await(() -> alarms.getScheduledAlarms().size() == 2);
        Set<Long> times = alarms.getScheduledAlarms().stream().map(a -> a.getTriggerAtMs()).collect(Collectors.toSet());
        assertTrue(times.contains(schedule.nextReminderAt().toInstant().toEpochMilli()));
        assertTrue(times.contains(cbcAt));
    }

    @Test
    public void aFiredAlarmShowsTheReminderUnlessNotificationsAreOff() {
        RequestsTest.signUp("remind@example.com");
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        MedicationSchedule schedule = App.appComponent.medicationProvider().tecfidera();
        // The extras carry the schedulable's platform id and its type: medication here,
        // cbc_profile further down.
        Intent fired = new Intent("com.myvumerity.alarm.trigger")
                .putExtra("extra_schedulable_id", schedule.platformId())
                .putExtra("extra_schedulable_type", "medication");

        new AlarmReceiver().onReceive(context, fired);
        await(() -> notifications().size() == 1);
        String title = notifications().get(0).extras.getString(Notification.EXTRA_TITLE);
        // The title must name the dose as 1st or 2nd; the assertion message shows the title when
        // it fails.
        assertTrue(title, title.contains("1st") || title.contains("2nd"));
        // Firing a medication reminder also marks the next sync as forced.
        assertTrue(SynchronizationUtils.INSTANCE.isForceSync());

        RequestsTest.single(new GetCbcProfile().execute());
        new AlarmReceiver().onReceive(context, new Intent("com.myvumerity.alarm.trigger")
                .putExtra("extra_schedulable_id", -1L).putExtra("extra_schedulable_type", "cbc_profile"));
        await(() -> notifications().size() == 2);
        assertTrue(notifications().stream().anyMatch(n -> context.getString(R.string.notifications_cbc_content)
                .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                && context.getString(R.string.app_name).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With notifications turned off, the same reminder must still force a sync and enqueue
        // SynchronizationWorker, but it must post nothing.
        App.appComponent.mainPreferences().setShowNotifications(false);
        // Clearing the flag first means the await below shows that this firing set it again.
        SynchronizationUtils.INSTANCE.clearForceNextSync();
        new AlarmReceiver().onReceive(context, fired);
        await(() -> SynchronizationUtils.INSTANCE.isForceSync());
        await(() -> {
            try { // the receiver schedules the sync after deciding on the notification
                return WorkManager.getInstance(context).getWorkInfosForUniqueWork("SynchronizationWorker").get().size() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The count is read only after the sync work is enqueued, so zero means no notification
        // was posted at all.
        assertEquals(0, notifications().size());
    }

    @Test
    public void theSyncWorkerRunsTheChainWhenASyncIsDue() throws Exception {
        RequestsTest.signUp("sync@example.com");
        // A new account has never synced, so a sync is due.
        assertTrue(SynchronizationUtils.INSTANCE.syncMustBeTriggered());
        // This only enqueues SynchronizationWorker; runUniqueWork then lets it run.
        SynchronizationUtils.INSTANCE.synchronizeIfNeeded(context);
        runUniqueWork(context, "SynchronizationWorker");
        // The chain is finished once the medication schedule is stored and a last-sync time is
        // recorded, after which no sync is due.
        await(() -> App.appComponent.medicationProvider().tecfidera() != null && SynchronizationUtils.INSTANCE.getLastSync() > 0);
        assertFalse(SynchronizationUtils.INSTANCE.syncMustBeTriggered());
    }

    @Test
    public void aContentPushForcesTheNextSyncAndANewTokenIsSubscribed() {
        RequestsTest.signUp("push@example.com");
        GcmReceiverService service = Robolectric.setupService(GcmReceiverService.class);
        // A content push whose timestamp is a minute ahead, in Unix seconds, must force the next
        // sync and post one notification.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("category", "content")
                .addData("message", "A new article").addData("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 60)).build());
        assertTrue(SynchronizationUtils.INSTANCE.isForceSync());
        assertEquals(1, notifications().size());

        service.onNewToken("fresh-token");
        // The new token reaches the server only after the call returns, so the test awaits it.
        await(() -> server.pushTokensOf("push@example.com").containsValue("fresh-token"));

        // An account push with the verb destroy logs the user out and clears the token.
        service.onMessageReceived(new RemoteMessage.Builder("sender").addData("category", "account").addData("verb", "destroy").build());
        await(() -> !App.appComponent.signInPreferencesProvider().hasAuthToken());
    }

    @Test
    public void theTimezoneWorkerSendsTheDevicesNewZone() throws Exception {
        RequestsTest.signUp("zone@example.com");
        // The default time zone is global to the JVM, so the finally block restores it for the
        // tests that follow.
        TimeZone original = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            // scheduleWork enqueues unique TimezoneWorker work. Once driven, it sends the current
            // default zone, which the test then reads from the server's account.
            TimezoneWorker.Companion.scheduleWork(context);
            runUniqueWork(context, "TimezoneWorker");
            await(() -> "Asia/Tokyo".equals(server.accountOf("zone@example.com").get("timezone").getAsString()));
        } finally {
            TimeZone.setDefault(original);
        }
    }
}
