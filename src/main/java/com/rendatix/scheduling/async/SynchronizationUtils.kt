/*
 * Wraps the synchronization preferences and the app clock to decide whether a sync is due and to
 * enqueue SynchronizationWorker. Callers set the force flag. The worker clears it and records the
 * sync time after a response arrives.
 */
package com.rendatix.scheduling.async

import android.content.Context
import com.rendatix.App

object SynchronizationUtils {

    fun touchLastSync() = App.appComponent.synchronizationPreferences().saveLastSync(App.appComponent.clock().millis())

    val lastSync: Long get() = App.appComponent.synchronizationPreferences().lastSync.toLong()

    fun setForceNextSync() = App.appComponent.synchronizationPreferences().forceNextSync(true)
    fun clearForceNextSync() = App.appComponent.synchronizationPreferences().forceNextSync(false)
    val isForceSync: Boolean get() = App.appComponent.synchronizationPreferences().forceNextSync

    fun scheduleSynchronization(context: Context) {
        SynchronizationWorker.scheduleWork(context)
    }

    /**
     * delay is in seconds. force makes the worker replace any pending sync request instead of
     * keeping it.
     */
    fun scheduleSynchronization(context: Context, delay: Long = 0, force: Boolean = false) {
        SynchronizationWorker.scheduleWork(context, delay, force)
    }

    /**
     * A sync is due when no sync time is stored (zero or below), when a force is pending, or after
     * three hours. It is also due when the CBC profile's next event is at or before the last sync.
     * Example: lastSync 1000 and clock 10_801_000 gives 1000 + 10_800_000 = 10_801_000, so it has
     * expired.
     */
    fun syncMustBeTriggered() : Boolean {
        val lastSync = lastSync
        return (lastSync <= 0 || isForceSync || lastSyncExpired(lastSync) || cbcNextDateNeedsToSync(lastSync))
    }

    private fun cbcNextDateNeedsToSync(lastSync: Long): Boolean {
        // With no profile, this check never requests a sync.
        val cbcProfile = App.appComponent.cbcProfileProvider().get() ?: return false
        return cbcProfile.nextEventAt().toInstant().toEpochMilli() <= lastSync

    }

    private fun lastSyncExpired(lastSync: Long): Boolean {
        if(lastSync <= 0) return true
        val threeHoursInMilliseconds = 3 * 3600 * 1000
        return (App.appComponent.clock().millis() >= (lastSync + threeHoursInMilliseconds))
    }

    fun synchronizeIfNeeded(context: Context) {
        if(syncMustBeTriggered()) {
            scheduleSynchronization(context)
        }
    }
}
