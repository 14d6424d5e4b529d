/*
 * Runs the server sync as a ListenableWorker whose Result is set from RxJava Observer callbacks
 * through CallbackToFutureAdapter. synchronize fails after more than 20 attempts, asks for a retry
 * with no network, and fails when no auth token is stored. Only after those checks does it issue
 * SynchronizationRequest. Each emission clears the force flag, refreshes push registration,
 * schedules TimezoneWorker and records the sync time. Completion gives success and an error gives
 * retry. scheduleWork enqueues one unique request that waits for a connected network.
 */
package com.rendatix.scheduling.async

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.rendatix.App
import com.rendatix.http.Connectivity
import com.rendatix.http.requests.synchronization.SynchronizationRequest
import com.rendatix.utils.PushGcmSupport
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observer

class SynchronizationWorker(context: Context, workerParameters: WorkerParameters) : ListenableWorker(context, workerParameters) {

    init {
        // Injection runs in init, so connectivity is set before startWork can be called.
        App.appComponent.inject(this)
    }

    @Inject
    lateinit var connectivity: Connectivity

    /**
     * The future only resolves when the completer is set. Every path in synchronize ends in
     * asSuccess, asFailure or asRetry.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer -> synchronize(completer) }

    private fun synchronize(completer: CallbackToFutureAdapter.Completer<Result>) {
        // Skip if exceeded retries
        if (runAttemptCount > 20) {
            asFailure(completer)
            return
        }

        // Retry if not network available
        if (!networkEnabled) {
            asRetry(completer)
            return
        }

        // Skip if not logged
        if (!isLogged) {
            asFailure(completer)
            return
        }

        // onNext runs before the terminal callback. If the request emits and then errors, the
        // force flag is already cleared and the sync time touched, yet the worker still retries.
        SynchronizationRequest()
            .execute(object: Observer<Any> {
                override fun onCompleted() {
                    asSuccess(completer)
                }

                override fun onError(e: Throwable) {
                    asRetry(completer)
                }

                override fun onNext(account: Any) {
                    // Clearing the flag here means a forced sync is not repeated once the server
                    // has answered.
                    SynchronizationUtils.clearForceNextSync()

                    // Check if push registration must be refreshed
                    refreshGcmSubscription()

                    // Check if timezone has changed
                    checkIfTimezoneHasChanged()

                    // touch last successfully sync
                    SynchronizationUtils.touchLastSync()
                }
            })
    }

    private fun asSuccess(completer: CallbackToFutureAdapter.Completer<Result>) {
        completer.set(Result.success())
    }

    private fun asFailure(completer: CallbackToFutureAdapter.Completer<Result>) {
        completer.set(Result.failure())
    }

    private fun asRetry(completer: CallbackToFutureAdapter.Completer<Result>) {
        completer.set(Result.retry())
    }

    private val networkEnabled: Boolean get() = App.appComponent.connectivity().isNetworkAvailable

    private val isLogged: Boolean get() = App.appComponent.signInPreferencesProvider().hasAuthToken()

    companion object {
        fun scheduleWork(context: Context) {
            scheduleWork(context, 0L, false)
        }

        fun scheduleWork(context: Context, delay: Long, force: Boolean) {
            val workManager = WorkManager.getInstance(context)
            // REPLACE cancels any unfinished sync request and enqueues this one. KEEP leaves an
            // unfinished request in place and drops the new one. For example, AlarmReceiver passes
            // delay 10 and force false, so a sync already queued is kept.
            workManager.enqueueUniqueWork("SynchronizationWorker", if(force) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP, buildWorkRequest(delay))
        }

        private fun buildWorkRequest(delay: Long): OneTimeWorkRequest {
            // The request waits in WorkManager until a connected network is available.
            val networkConstraint = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val builder = OneTimeWorkRequestBuilder<SynchronizationWorker>()

            // Set delay if need it
            if(delay > 0) {
                builder.setInitialDelay(delay, TimeUnit.SECONDS)
            }

            // Set constraint and build
            return builder
                .setConstraints(networkConstraint)
                .build()
        }
    }

    protected fun refreshGcmSubscription() {
            // Passes the application context to PushGcmSupport.registerIfNeeded.
            PushGcmSupport.registerIfNeeded(applicationContext)
    }

    private fun checkIfTimezoneHasChanged() {
        // Only enqueues TimezoneWorker; no timezone comparison is made in this class.
        TimezoneWorker.scheduleWork(applicationContext)
    }
}
