/*
 * Static helpers: intents that open a link or compose an e-mail, null-tolerant checks for sign-up
 * input, and dp-to-pixel conversion.
 */
package com.rendatix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

public final class Utils {
    static final int MIN_PASSWORD_LENGTH = 8;

    private Utils() {
    }

    /** Opens the link in the browser; works from any context. */
    public static void openUrl(Context context, String url) {
        // Without the new-task flag, starting an activity from a non-activity context fails.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null is invalid rather than throwing; the whole text must match Android's EMAIL_ADDRESS
        // pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidName(CharSequence name) {
        // A name made only of whitespace fails.
        return name != null && name.toString().trim().length() > 0;
    }

    public static boolean isValidPassword(CharSequence password) {
        // For example, 7 characters fail and 8 pass; spaces count toward the length.
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /** Opens the e-mail app with the message filled in. */
    public static void sendEmail(Activity activity, String to, String subject, String htmlBody) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/html")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{to})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, LocalTextUtils.fromHtml(htmlBody));
        // The chooser lists apps that handle text/html sends and is titled with the subject.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 16 dp at density 1.5 gives 24 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
