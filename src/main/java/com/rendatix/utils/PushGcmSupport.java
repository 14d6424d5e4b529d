/*
 * Manages a push registration id kept in preferences, and gets or deletes the Firebase Messaging
 * token. A stored id counts as valid only while it is non-empty, its saved app version matches the
 * installed versionCode, and its expiry time has not passed. Otherwise getRegistrationId clears it
 * and returns "". needsRegister adds a Play Services check on top of that, and registerIfNeeded
 * sends GcmRegisterRequest only when needsRegister is true. Token fetch and delete results reach
 * callers asynchronously through fcmRegistrationListener.
 */
package com.rendatix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rendatix.App;
import com.rendatix.http.requests.gcm.GcmRegisterRequest;
import com.rendatix.preferences.IGcmPreferences;

public final class PushGcmSupport {

    /**
     * Looked up from the app component on every call rather than cached.
     */
    private static IGcmPreferences preferences() {
        return App.appComponent.gcmPreferences();
    }

    public static void registerIfNeeded(Context c) {
        if (needsRegister(c)) {
            new GcmRegisterRequest(null).executeIgnoreErrors();
        }
    }

    public static boolean isSupported(Context c) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(c) == ConnectionResult.SUCCESS;
    }

    public static boolean needsRegister(Context c) {
        // Without Play Services, registration is never asked for, whatever is stored.
        if (isSupported(c)) {
            // getRegistrationId may clear the stored id as a side effect before this emptiness
            // check.
            String registrationId = getRegistrationId(c);
            return registrationId.isEmpty();
        }

        return false;
    }

    public static String getRegistrationId(Context context) {
        String registrationId = preferences().regId();

        if (registrationId.isEmpty()) {
            return "";
        }

        // After an app update the versionCode differs, so the old id is wiped and "" is returned.
        if (preferences().appVersion() != getAppVersion(context)) {
            clearRegistrationId(context);
            return "";
        }

        long expirationTime = preferences().serverExpirationTime();
        // For example, an id saved at time t expires at t + 604800000 ms (one week). Any later
        // read clears it.
        if (System.currentTimeMillis() > expirationTime) {
            clearRegistrationId(context);
            return "";
        }

        return registrationId;
    }

    /**
     * Returns the raw stored value, without the version and expiry checks that getRegistrationId
     * applies.
     */
    public static String registrationId() {
        return preferences().regId() ;
    }

    public static String setRegistrationId(Context context, String regId) {
        // Stores the current versionCode with the id so that a later upgrade can be detected. A
        // non-empty id expires one week after it is stored.
        int appVersion = getAppVersion(context);
        // An empty ID is stored with expiry -1.
        long expirationTime = "".equals(regId) ? -1 : System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;

        preferences().setRegId(regId, appVersion, expirationTime);
        return regId;
    }

    public static String clearRegistrationId(Context context) {
        // Stores "" with expiry -1 and returns "".
        return setRegistrationId(context, "");
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked one, so callers see a
            // RuntimeException.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void registerFcmAsync(@NonNull final fcmRegistrationListener listener) {
        // Task listeners added without an executor run on the main thread. Exactly one of the two
        // listener callbacks fires.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    listener.onFcmRegistrationCompleted(task.getResult());
                } else {
                    listener.onFcmRegistrationFailed(task.getException());
                }
            }
        );
    }

    public static void unRegisterFcmAsync(){
        unRegisterFcmAsync(null);
    }

    public static void unRegisterFcmAsync(@Nullable final fcmRegistrationListener listener) {
        // Deletion starts whether or not a listener is given. When a listener is present, success
        // is reported as an empty token.
        Task<Void> task = FirebaseMessaging.getInstance().deleteToken();
        if (listener != null)
            task.addOnCompleteListener(completedTask -> {
                if (completedTask.isSuccessful()) {
                    listener.onFcmRegistrationCompleted("");
                } else {
                    listener.onFcmRegistrationFailed(completedTask.getException());
                }
            });
    }

    public interface fcmRegistrationListener {
        void onFcmRegistrationCompleted(String token);

        void onFcmRegistrationFailed(Exception e);
    }
}
