/*
 * Receives push messages and registration tokens. A new token is stored and sent to the server,
 * and each message is parsed into GcmInfo and routed by category to sync, logout or notification
 * handling. Syncs run only when the message timestamp is later than the last sync time kept by
 * SynchronizationUtils.
 */
package com.rendatix.http.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rendatix.http.requests.BaseRequest;
import com.rendatix.http.requests.LogOutRequest;
import com.rendatix.http.requests.gcm.GcmRegisterRequest;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.scheduling.model.NotificationDisplayer;
import com.rendatix.utils.PushGcmSupport;

import java.util.Map;

public class GcmReceiverService extends FirebaseMessagingService {

    private static final String TAG = GcmReceiverService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The previous id is cleared before the empty check, so an empty token leaves no id stored
        // and nothing registered.
        PushGcmSupport.clearRegistrationId(this);
        if (!token.isEmpty()) {
            PushGcmSupport.setRegistrationId(this, token);
            new GcmRegisterRequest(token).executeIgnoreErrors();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Bundle bundle = new Bundle();
        // Every data value is copied as a string, which is the form GcmInfo reads back.
        for (Map.Entry<String, String> item : remoteMessage.getData().entrySet()) {
            bundle.putString(item.getKey(), item.getValue());
        }
        GcmInfo info = new GcmInfo(bundle);
        Log.d(TAG, "Notification received " + info.category + "\nactor: " + info.actor + "\ntargetType: " + info.target_type);

        // Because the category falls back to OTHER, exactly one branch runs per message; account,
        // medication and other messages show their text even when no sync follows.
        if (info.isContent()) {
            onContentChanged(info);
        } else if (info.isAccount()) {
            onAccountChanged(info);
            showNotificationIfNeeded(info);
        } else if (info.isMedication()) {
            onMedicationChanged(info);
            showNotificationIfNeeded(info);
        } else if (info.isOther()) {
            onOtherChanged(info);
            showNotificationIfNeeded(info);
        }
    }

    private void showNotificationIfNeeded(GcmInfo info) {
        if (!TextUtils.isEmpty(info.message)) {
            showNotification(info.message);
        }
    }

    private void onOtherChanged(GcmInfo info) {
        // Other means we do nothing!
    }

    private void onMedicationChanged(GcmInfo info) {
        if (shouldRefreshItems(info.timestamp)) {
            forceSynchronization();
        }
    }

    private void onContentChanged(final GcmInfo info) {
        if (shouldRefreshItems(info.timestamp)) {
            // A content message only flags the next sync as forced rather than scheduling one, and
            // its notification shows only when the timestamp is newer.
            SynchronizationUtils.INSTANCE.setForceNextSync();
            showNotificationIfNeeded(info);
        }
    }

    protected void forceSynchronization() {
        SynchronizationUtils.INSTANCE.scheduleSynchronization(getApplicationContext());
    }

    private void onAccountChanged(GcmInfo info) {
        // Both a destroy and a logout verb end the session through LogOutRequest, so only other
        // account messages can trigger a sync.
        if (info.isDelete()) {
            executeRequest(new LogOutRequest());
        } else if (info.isLogout()) {
            executeRequest(new LogOutRequest());
        } else if (shouldRefreshItems(info.timestamp)) {
            forceSynchronization();
        }
    }

    public void executeRequest(BaseRequest request) {
        request.executeIgnoreErrors();
    }

    protected boolean shouldRefreshItems(long incomingTimestamp) {
        // A message without a timestamp carries 0, so it refreshes only if the last sync value is
        // below zero.
        return SynchronizationUtils.INSTANCE.getLastSync() < incomingTimestamp;
    }

    protected void showNotification(String message) {
        getNotificationDisplayer()
                .showMessage(this, message);
    }

    protected NotificationDisplayer getNotificationDisplayer() {
        return new NotificationDisplayer();
    }
}
