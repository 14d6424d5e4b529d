/*
 * Registers alarms for the medication list and the current CBC profile. scheduleWork enqueues this
 * worker as unique work five seconds after the call. When run, the worker stops with failure after
 * more than 20 attempts or when no auth token is stored. It asks for a retry when the medication
 * provider is null. Otherwise it makes sure the notification channel exists, merges medications
 * and the profile into one list, and hands each non-null item to SchedulableScheduler.schedule.
 */
package com.rendatix.scheduling.async

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.rendatix.App
import com.rendatix.scheduling.model.ISchedulable
import com.rendatix.scheduling.model.NotificationDisplayer
import com.rendatix.scheduling.model.SchedulableScheduler
import java.util.concurrent.TimeUnit
import rx.Observable

class ScheduleAlarmsWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {

        fun scheduleWork(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // KEEP means a call made while an unfinished request exists is dropped, so repeated
            // calls within the delay give one run.
            workManager.enqueueUniqueWork("ScheduleAlarmsWorker", ExistingWorkPolicy.KEEP, buildWorkRequest())
        }

        private fun buildWorkRequest() =
            OneTimeWorkRequestBuilder<ScheduleAlarmsWorker>()
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build()

    }

    override fun doWork(): Result = programAlarms()

    private fun programAlarms(): Result {
        // Skip if exceeded retries
        if(runAttemptCount > 20) {
            return getAsFailure()
        }

        // Skip if not logged
        if(!isLogged()) {
            return getAsFailure()
        }

        // Retry if no resource found
        val medicationProvider = App.appComponent.medicationProvider() ?: return getAsRetry()

        // The channel is created on every run, before any alarm is scheduled.
        ensureNotificationChannel()

        val scheduler = SchedulableScheduler()

        // Observable.just emits once, so zip yields at most one combined list. The profile is read
        // when the chain is built and added only if non-null.
        Observable.zip(medicationProvider.list(),
            Observable.just(App.appComponent.cbcProfileProvider().get())) { medications, cbcProfile ->
            mutableListOf<ISchedulable>().apply {
                addAll(medications)
                cbcProfile?.let { add(it) }
            }
        }
            .flatMap { schedulables -> Observable.from(schedulables) }
            .filter { it != null }
            .subscribe {
                scheduler.schedule(it)
            }

        // Success is returned whatever was scheduled, including nothing.
        return getAsSuccess()
    }

    private fun ensureNotificationChannel() {
        NotificationDisplayer().createNotificationsChannel(App.appComponent.context())
    }

    private fun getAsSuccess() : Result = Result.success()

    private fun getAsFailure() : Result = Result.failure()

    private fun getAsRetry() : Result = Result.retry()

    private fun isLogged(): Boolean = App.appComponent.signInPreferencesProvider().hasAuthToken()
}
