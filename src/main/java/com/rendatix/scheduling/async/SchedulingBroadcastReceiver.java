/*
 * Only broadcasts with the ACTION_SCHEDULE action are acted on, by handing the re-arming of the
 * reminder alarms to ScheduleAlarmsWorker's scheduleWork.
 */
package com.rendatix.scheduling.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Re-arms the reminder alarms after the medication schedules changed. */
public class SchedulingBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_SCHEDULE = "com.myvumerity.alarm.schedule";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant's side keeps a null action from throwing; any other action
        // is ignored.
        if (ACTION_SCHEDULE.equals(intent.getAction())) {
            ScheduleAlarmsWorker.Companion.scheduleWork(context);
        }
    }
}
