/*
 * Handles alarm broadcasts by finding the scheduled item named in the intent extras and showing
 * its notification. After showing it, the code forces the next data sync and schedules it.
 * onReceive checks the action. triggerAlarm then runs the lookup and display in a coroutine on
 * Dispatchers.Default, wrapped by the private goAsync so the broadcast stays open until that work
 * ends.
 */
package com.rendatix.scheduling.async

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.rendatix.App
import com.rendatix.scheduling.model.ISchedulable
import com.rendatix.scheduling.model.NotificationDisplayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AlarmReceiver : BroadcastReceiver() {

    private val notificationDisplayer = NotificationDisplayer()
    private val coroutineContext: CoroutineContext = Dispatchers.Default

    override fun onReceive(context: Context, intent: Intent) {
        // Only the trigger action does any work; any other action, including a null one, is just
        // logged.
        when(intent.action) {
            "com.myvumerity.alarm.trigger" -> triggerAlarm(context, intent)
            else -> Log.e("AlarmReceiver","Unknown ${intent.action} received")
        }
    }

    /**
     * If getSchedulable returns null, no notification is shown and no sync is forced or scheduled.
     */
    private fun triggerAlarm(context: Context, intent: Intent) = goAsync {
        getSchedulable(intent)?.let { showNotification(context, it) }
    }

    private fun showNotification(context: Context, schedulable: ISchedulable) {

        // Make sure the next sync is forced
        SynchronizationUtils.setForceNextSync()

        notificationDisplayer.show(context, schedulable)

        // Schedule synchronization to run 10 seconds after delivery
        SynchronizationUtils.scheduleSynchronization(context, 10, false)
    }

    /**
     * A medication is looked up by the id extra, which defaults to -1 when absent. The cbc_profile
     * type ignores the id and returns the current profile. A missing or unknown type gives null.
     */
    private fun getSchedulable(intent: Intent): ISchedulable? {
        val sId = intent.getLongExtra("extra_schedulable_id", -1)
        val sType = intent.getStringExtra("extra_schedulable_type")
        val isMedication = sType == "medication"
        val isCbcProfile = sType == "cbc_profile"

        return when {
            isMedication -> App.appComponent.medicationProvider().getByPlatformId(sId)
            isCbcProfile -> App.appComponent.cbcProfileProvider().get()
            else -> null
        }
    }

    private fun goAsync(block: suspend () -> Unit) {
        // The PendingResult keeps the broadcast alive after onReceive returns. finish sits in
        // finally so it is released even when block throws.
        val result: PendingResult? = goAsync()

        CoroutineScope(coroutineContext).launch {
            try {
                block()
            } finally {
                result?.finish()
            }
        }
    }
}
