/*
 * Builds the PendingIntents used for alarms and notifications: a broadcast to AlarmReceiver
 * carrying a schedulable's id and type, and activity intents that open ChatbotActivity. The
 * request code for a schedulable's intents is its unique id cast to int. So the scheduler and
 * cancelAlarm rebuild a matching intent for the same schedulable, and FLAG_UPDATE_CURRENT replaces
 * the extras of an existing one.
 */
package com.rendatix.scheduling.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;

import com.rendatix.App;
import com.rendatix.scheduling.async.AlarmReceiver;
import com.rendatix.ui.chatbot.ChatbotActivity;
import com.rendatix.utils.PendingIntentCompat;

public class PendingIntentProvider {
    public PendingIntent createTriggerPendingIntent(ISchedulable schedulable) {
        return createTriggerPendingIntent(schedulable, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @VisibleForTesting
    PendingIntent createTriggerPendingIntent(ISchedulable reminder, int flag) {
        Context context = App.appComponent.context();
        Intent triggerAlarm = new Intent(context, AlarmReceiver.class);
        triggerAlarm.setAction("com.myvumerity.alarm.trigger");
        // The type is also added as a category, so schedulables of different types with the same
        // id give distinct PendingIntents; extras are not part of that match.
        triggerAlarm.addCategory(reminder.getSchedulableType());
        // Extras
        triggerAlarm.putExtra("extra_schedulable_id", reminder.getUniqueId());
        triggerAlarm.putExtra("extra_schedulable_type", reminder.getSchedulableType());
        return PendingIntentCompat.getBroadcast(context, getNotificationId(reminder), triggerAlarm,
                flag);
    }

    public PendingIntent createChatbotPendingIntent(ISchedulable schedulable) {
        return createChatbotPendingIntent(schedulable, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createChatbotPendingIntent(ISchedulable schedulable, int flag) {
        Intent chatbot = new Intent(App.appComponent.context(), ChatbotActivity.class);
        chatbot.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntentCompat.getActivity(App.appComponent.context(), getNotificationId(schedulable), chatbot,
                flag);
    }

    public PendingIntent createContentPendingIntent(Context context) {
        return createContentPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @VisibleForTesting
    public PendingIntent createContentPendingIntent(int flag) {
        // Uses the fixed request code 93948, the same number NotificationDisplayer.showMessage
        // uses as its notification id.
        Intent chatbot = new Intent(App.appComponent.context(), ChatbotActivity.class);
        chatbot.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntentCompat.getActivity(App.appComponent.context(), 93948, chatbot, flag);
    }


    /**
     * Casting the long id to int keeps only its low 32 bits, so ids that differ only above those
     * bits share a request code.
     */
    private int getNotificationId(ISchedulable schedulable) {
        return (int) schedulable.getUniqueId();
    }


}
