/*
 * Turns a schedulable's next due time into an exact wake-up alarm that fires AlarmReceiver's
 * broadcast, and can cancel that alarm. Both paths get their PendingIntent from the same
 * PendingIntentProvider, so cancelAlarm finds an alarm set for the same schedulable.
 */
package com.rendatix.scheduling.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.rendatix.App;

public class SchedulableScheduler {
    private final PendingIntentProvider pendingIntentProvider;

    public SchedulableScheduler() {
        pendingIntentProvider = new PendingIntentProvider();
    }

    public void schedule(ISchedulable schedulable) {
        // A null schedulable is ignored here; scheduleAlarm itself does no null check.
        if (schedulable == null) return;

        scheduleAlarm(schedulable);
    }

    void scheduleAlarm(ISchedulable schedulable) {
        AlarmManager alarmManager = getAlarmManager();
        // Converts the ZonedDateTime to epoch milliseconds, the wall-clock base that RTC_WAKEUP
        // uses; nextSchedule must not return null.
        long time = schedulable.nextSchedule().toInstant().toEpochMilli();
        PendingIntent intent = pendingIntentProvider.createTriggerPendingIntent(schedulable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // to improve time accuracy indifferent to doze mode on Android >= 6.0.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, intent);
        }
    }

    private AlarmManager getAlarmManager() {
        Context context = App.appComponent.context();
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void cancelAlarm(ISchedulable schedulable) {
        getAlarmManager().cancel(pendingIntentProvider.createTriggerPendingIntent(schedulable));
    }


}
