/*
 * Keeps the main account's stored timezone matched to the device's default timezone as a
 * background WorkManager job. scheduleWork enqueues one unique run, delayed 15 seconds and gated
 * on a network connection. startWork wraps checkTimezone in a future. Its branches finish that
 * future through asSuccess, asFailure or asRetry, and a retry lets WorkManager run the job again
 * later.
 */
package com.rendatix.scheduling.async

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.rendatix.App
import com.rendatix.http.requests.account.EditAccountRequest
import com.rendatix.http.requests.cbc.GetCbcProfile
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest
import com.rendatix.model.Account
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import rx.Observer

class TimezoneWorker(context: Context, workerParameters: WorkerParameters) : ListenableWorker(context, workerParameters) {

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer -> checkTimezone(completer) }

    private fun checkTimezone(completer: CallbackToFutureAdapter.Completer<Result>) {
        // runAttemptCount starts at 0, so the job gives up with failure once the count reaches 21,
        // which is the 22nd run.
        if (runAttemptCount > 20) return asFailure(completer)

        // With no main account there is nothing to update, so the run counts as done.
        val mainAccount = App.appComponent.accountProvider().mainAccount ?: return asSuccess(completer)
        val systemTimezone = TimeZone.getDefault().id

        //Nothing to do
        if (systemTimezone == mainAccount.timezone()) return asSuccess(completer)
        // Going offline asks for a retry rather than failing, so a later run can still send the
        // change.
        if (!isNetworkEnabled) return asRetry(completer)

        val updatedAccount = mainAccount.withTimezone(systemTimezone)
        // The completer is set from these callbacks, not from checkTimezone's return: onCompleted
        // gives success and onError gives retry.
        val observer = object : Observer<Account> {
            override fun onCompleted() = asSuccess(completer)

            override fun onError(e: Throwable) = asRetry(completer)

            // Both follow-up requests are fired here, but only onCompleted or onError decide the
            // work result.
            override fun onNext(account: Account) {
                GetMedicationSchedulesRequest().executeIgnoreErrors()
                GetCbcProfile().executeIgnoreErrors()
            }
        }

        EditAccountRequest(updatedAccount).execute(observer)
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

    private val isNetworkEnabled: Boolean get() = App.appComponent.connectivity().isNetworkAvailable()

    companion object {
        private fun buildWorkRequest(): OneTimeWorkRequest = OneTimeWorkRequest.Builder(TimezoneWorker::class.java)
                .setInitialDelay(15, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

        fun scheduleWork(context: Context) {
            // Because of the fixed unique name with KEEP, calls made while a run is still pending
            // add nothing new.
            WorkManager.getInstance(context).enqueueUniqueWork("TimezoneWorker", ExistingWorkPolicy.KEEP, buildWorkRequest())
        }
    }
}
