/*
 * Robolectric tests for the account and about settings screens. Each test first signs up a user
 * through RequestsTest.signUp and then opens the screen. It finds preferences in the screen's
 * PreferenceFragment through the shared preferences helper. It then calls their change or click
 * listeners directly, or rebinds their views. Results are checked in the stored main preferences,
 * in summaries, and in the intents taken from the application's queue of started activities.
 */
package com.rendatix.ui.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.ui.about.AboutActivity;
import com.rendatix.ui.about.BadgeEditTextPreference;
import com.rendatix.ui.about.BadgePreference;
import com.rendatix.ui.account.AccountActivity;
import com.rendatix.ui.account.PasswordEditTextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends TestSupport {

    /**
     * Idles the main looper before the lookup so that posted work, such as a pending fragment
     * commit, has run. Otherwise findFragmentByTag can return null for a fragment added while the
     * activity was being set up.
     */
    static PreferenceFragment preferences(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void notificationsSwitchTurnsRemindersOffAndOnAndWarnsWhenTheSystemBlocksThem() {
        RequestsTest.signUp("switch@example.com");
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        Preference notifications = preferences(activity, "account_tag").findPreference(activity.getString(R.string.account_prefs_notifications_key));
        // Calling the listener directly skips the checkbox view. The stored showNotifications flag
        // must follow the new value: false, and then true again.
        notifications.getOnPreferenceChangeListener().onPreferenceChange(notifications, false);
        assertFalse(App.appComponent.mainPreferences().showNotifications());
        notifications.getOnPreferenceChangeListener().onPreferenceChange(notifications, true);
        assertTrue(App.appComponent.mainPreferences().showNotifications());

        // Notifications are blocked at the system level, and a second activity is built
        // afterwards. The warning is therefore checked on a screen set up while notifications are
        // off.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AccountActivity blocked = Robolectric.setupActivity(AccountActivity.class);
        Preference warning = preferences(blocked, "account_tag").findPreference(activity.getString(R.string.account_prefs_notifications_key));
        assertEquals(activity.getString(R.string.notifications_permission_required_summary), warning.getSummary().toString());
        // A click on the warning must start the system's app notification settings screen.
        // getNextStartedActivity removes that intent from the queue as it reads it.
        warning.getOnPreferenceClickListener().onPreferenceClick(warning);
        Intent settings = shadowOf(blocked.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    @Test
    public void badgedPreferencesKeepOneBadgeWhenReboundAndNeedNoBadge() {
        RequestsTest.signUp("badge@example.com");
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        PreferenceFragment fragment = preferences(activity, "account_tag");
        for (int key : new int[]{R.string.account_prefs_name_key, R.string.account_prefs_change_password_key}) {
            Preference preference = fragment.findPreference(activity.getString(key));
            // Passing null builds a new row. Passing that row back on the next line mimics a list
            // recycling its view. The badge count below must still be 1 after the second bind, so
            // binding must not add a second ImageView beside the title.
            View row = preference.getView(null, fragment.getListView());
            preference.getView(row, fragment.getListView());
            ViewGroup titleRow = (ViewGroup) row.findViewById(android.R.id.title).getParent();
            int badges = 0;
            for (int i = 0; i < titleRow.getChildCount(); i++) {
                badges += titleRow.getChildAt(i) instanceof ImageView ? 1 : 0;
            }
            assertEquals(1, badges);
        }

        // An attribute set with no attributes checks that all three preference types can be built
        // without a badge attribute. The test only needs these constructors not to throw.
        AttributeSet noBadge = Robolectric.buildAttributeSet().build();
        new BadgePreference(activity, noBadge);
        new BadgeEditTextPreference(activity, noBadge);
        new PasswordEditTextPreference(activity, noBadge);
    }

    @Test
    public void aboutEntriesAndTheSafetyLogoOpenTheirLinks() {
        RequestsTest.signUp("about@example.com");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        PreferenceFragment fragment = preferences(about, "about_tag");
        // Each pair holds a preference key resource and the string resource of the page that
        // preference must open.
        int[][] entries = {
                {R.string.about_prefs_web_key, R.string.about_prefs_tecfidera_website},
                {R.string.about_prefs_resources_key, R.string.about_prefs_tecfidera_resources_website},
                {R.string.about_prefs_above_ms_key, R.string.about_prefs_above_ms_website},
                {R.string.about_prefs_why_key, R.string.about_prefs_why_website},
                {R.string.about_prefs_taking_tecfidera_key, R.string.about_prefs_taking_website}};
        for (int[] entry : entries) {
            Preference preference = fragment.findPreference(about.getString(entry[0]));
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            // Because getNextStartedActivity consumes the intent, each pass reads only the intent
            // started by its own click.
            assertEquals(about.getString(entry[1]), shadowOf(about.getApplication()).getNextStartedActivity().getDataString());
        }

        // Idling after the toolbar click lets the safety dialog fragment be shown, so it can be
        // found by its tag. Clicking the logo inside that dialog must then open a fixed address.
        about.findViewById(R.id.toolbar_isi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment safety = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("safety_tag");
        safety.getDialog().findViewById(R.id.isi_tecfidera_logo).performClick();
        assertEquals("https://www.medinfo.example/", shadowOf(about.getApplication()).getNextStartedActivity().getDataString());
    }
}
