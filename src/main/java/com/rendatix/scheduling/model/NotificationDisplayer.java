package com.rendatix.scheduling.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.model.MedicationSchedule;

import java.util.Calendar;
import java.util.Random;

/**
 * Builds reminder notifications on channel "RendatixPushChannelID" and posts them only while the
 * user's show-notifications setting is on.
 */
public class NotificationDisplayer {

    private static final String TAG = NotificationDisplayer.class.getSimpleName();
    PendingIntentProvider pendingIntentProvider = new PendingIntentProvider();

    public void show(Context context, ISchedulable schedulable) {
        // Medication schedules are recognised by class, others by type string; any other type
        // shows nothing.
        if (schedulable instanceof MedicationSchedule) {
            showMedicationNotification(context, (MedicationSchedule) schedulable);
        } else if (schedulable.getSchedulableType().equals("cbc_profile")) {
            showCbcNotification(context, schedulable);
        }
    }

    /**
     * Runs on every notification build. Creating a channel that already exists with the same id
     * does not add a second one.
     */
    public void createNotificationsChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String name = "Log Reminder";
            // This id must match the one in baseBuilder, or notifications on API 26+ target a
            // channel that was never created and are not shown.
            NotificationChannel mChannel = new NotificationChannel("RendatixPushChannelID", name, importance);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * The schedulable's id is the notification id, so a later reminder for the same id replaces
     * the earlier one.
     */
    private void showCbcNotification(Context context, ISchedulable schedulable) {
        // Build the notification
        NotificationCompat.Builder mNotificationBuilder = baseBuilder(context)
                .setContentText(context.getString(R.string.notifications_cbc_content))
                .setContentIntent(pendingIntentProvider.createChatbotPendingIntent(schedulable));

        // Show
        notify(context, (int) schedulable.getUniqueId(), mNotificationBuilder.build());
    }

    /*Show notification to remind user to log their Medication*/
    void showMedicationNotification(Context context, MedicationSchedule medicationSchedule) {
        // Title
        String title = "";
        // Last Notification
        String lastNotificationDay = "1st";
        // Calendar for Today's date
        Calendar todayDate = Calendar.getInstance();
        // Get current day of year
        int dayOfYear = todayDate.get(Calendar.DAY_OF_YEAR);

        // Calender for date of last Notification
        Calendar lastDate = Calendar.getInstance();
        // The timestamp is saved after notify even when notifications are turned off, so it
        // records reminders handled, not reminders displayed.
        lastDate.setTimeInMillis(App.appComponent.mainPreferences().getMillisLastNotificationShown());
        // Get the Day Of Year of last Notification date
        int lastNotificationDayOfYear = lastDate.get(Calendar.DAY_OF_YEAR);

        // Year and day of year must both match; matching the day alone would treat the same date
        // last year as today.
        if (todayDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR)
                && dayOfYear == lastNotificationDayOfYear) {
            // 2nd medication notification of the day
            lastNotificationDay = "2nd";
        }
        // Chooses one of two title templates, each with probability 1/2.
        int i = NotificationDisplayer.generateRandomIntInRange(1, 2);
        if (i == 1) {
            // The template receives "1st" or "2nd" as its format argument.
            title = String.format(context.getString(R.string.notifications_title1), lastNotificationDay);
        } else {
            title = String.format(context.getString(R.string.notifications_title2), lastNotificationDay);
        }
        // Build the notification
        NotificationCompat.Builder mNotificationBuilder = baseBuilder(context)
                .setContentTitle(title)
                .setContentIntent(pendingIntentProvider.createChatbotPendingIntent(medicationSchedule));

        // Show
        notify(context, (int) medicationSchedule.getUniqueId(), mNotificationBuilder.build());
        // Update last notification time in milliseconds
        App.appComponent.mainPreferences().setMillisLastNotificationShown(System.currentTimeMillis());
    }

    /**
     * Generate a random Integer with a given range of integers
     *
     * @param min : Minimum Value to be generated
     * @param max : Maximum Value to be generated
     * @return An Integer with a certain maximum and minimum possible values
     */
    public static int generateRandomIntInRange(int min, int max) {
        // Both ends are inclusive: for 1..2, nextInt(2) gives 0 or 1, plus 1 gives 1 or 2. If max
        // < min, the bound is 0 or less and nextInt throws IllegalArgumentException.
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public void showMessage(Context context, String message) {
        // These settings come after baseBuilder, so low priority replaces its high default.
        NotificationCompat.Builder builder = baseBuilder(context)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingIntentProvider.createContentPendingIntent(context));
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);
        // The fixed id 93948 makes each new message replace the previous one. It matches the
        // request code in createContentPendingIntent.
        notify(context, 93948, builder.build());
    }

    private NotificationCompat.Builder baseBuilder(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "RendatixPushChannelID")
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_notification))
                .setContentTitle(context.getString(R.string.notifications_title))
                .setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_ALARM);
        // Makes sure the channel exists before any notification built here is posted on API 26+.
        createNotificationsChannel(context);
        return builder;
    }

    private void notify(Context context, int id, Notification notification) {
        // The icon change happens before the setting check, so it also runs for notifications that
        // are not posted.
        hideSmallIcon(context, notification);

        // Don't show if selected
        if (App.appComponent.mainPreferences().showNotifications()) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat
                    .from(context);
            notificationManagerCompat.notify(id, notification);
        } else {
            // Log Intentionally in case of debugging
            Log.d(TAG, "Not showing notifications intentionally");
        }
    }

    private void hideSmallIcon(Context context, Notification notification) {
        // Only below API 24, this looks up the platform "right_icon" view by name and hides it in
        // each content view present. A lookup result of 0 leaves the notification unchanged.
        if (Build.VERSION.SDK_INT < 24) {
            Resources res = context.getResources();
            // Uses android.R's package, so the lookup searches platform resources rather than the
            // app's.
            String packageName = android.R.class.getPackage().getName();
            int id = res.getIdentifier("right_icon", "id", packageName);
            if (id != 0) {
                if (notification.contentView != null) {
                    notification.contentView.setViewVisibility(id, View.INVISIBLE);
                }
                if (notification.headsUpContentView != null) {
                    notification.headsUpContentView.setViewVisibility(id, View.INVISIBLE);
                }
                if (notification.bigContentView != null) {
                    notification.bigContentView.setViewVisibility(id, View.INVISIBLE);
                }
            }
        }
    }
}
