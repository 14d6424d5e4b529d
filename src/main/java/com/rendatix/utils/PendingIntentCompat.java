/*
 * Wraps PendingIntent's broadcast and activity factories with the same shape. Callers pass their
 * own flags, and the wrapper chooses which flag set reaches the platform based on SDK_INT.
 */
package com.rendatix.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Helper that adds the IMMUTABLE flag to PendingIntents on API 23 and above.
 */
public final class PendingIntentCompat {
    public final static PendingIntent getBroadcast(Context context, int requestCode,
                                                   Intent intent, int flags) {
        // OR-ing keeps whatever the caller passed. For example, FLAG_UPDATE_CURRENT becomes
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. FLAG_IMMUTABLE is only defined from API 23, which
        // is why this branch exists.
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getBroadcast(context, requestCode, intent,
                    flags | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        }
    }

    public final static PendingIntent getActivity(Context context, int requestCode,
                                                  @NonNull Intent intent, int flags) {
        // Same flag rule as getBroadcast, applied to activity intents.
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getActivity(context, requestCode, intent,
                    flags | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }
}
