/*
 * Shows a preference screen of links. onCreate inflates the about preferences XML, then
 * prepareActions enlarges the two category titles and attaches one click listener per link row.
 * Each listener logs an analytics event through sendEvent, with its ANALYTICS_ABOUT_* constant as
 * the action and the link's URL string as the label, then opens that URL with Utils.openUrl. The
 * preference keys used in code must match those in the XML, since a missing key makes
 * findPreference return null.
 */
package com.rendatix.ui.about;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.utils.Utils;

public class AboutTecfideraFragment extends PreferenceFragment {

    /**
     * Analytics action values, one per link row; they are sent under the "Action" parameter with
     * the category fixed to "about".
     */
    public static final String ANALYTICS_ABOUT_LEARN_ABOUT = "learn_about";
    public static final String ANALYTICS_ABOUT_DISCUSSION_GUIDE = "discussion_guide";
    public static final String ANALYTICS_ABOUT_PROGRAM = "program";
    public static final String ANALYTICS_ABOUT_WHY = "why";
    public static final String ANALYTICS_ABOUT_TAKING = "taking";

    /**
     * Reads the URL string at click time, so it needs the fragment attached; returning true marks
     * the click as handled by this listener.
     */
    private Preference.OnPreferenceClickListener webListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendEvent(ANALYTICS_ABOUT_LEARN_ABOUT, getString(R.string.about_prefs_tecfidera_website));
            Utils.openUrl(getActivity(), getString(R.string.about_prefs_tecfidera_website));
            return true;
        }
    };

    private Preference.OnPreferenceClickListener resourcesListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendEvent(ANALYTICS_ABOUT_DISCUSSION_GUIDE,
                    getString(R.string.about_prefs_tecfidera_resources_website));
            Utils.openUrl(getActivity(), getString(R.string.about_prefs_tecfidera_resources_website));
            return true;
        }
    };

    private Preference.OnPreferenceClickListener aboveMsListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendEvent(ANALYTICS_ABOUT_PROGRAM, getString(R.string.about_prefs_above_ms_website));
            Utils.openUrl(getActivity(), getString(R.string.about_prefs_above_ms_website));
            return true;
        }
    };

    private Preference.OnPreferenceClickListener whyListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendEvent(ANALYTICS_ABOUT_WHY, getString(R.string.about_prefs_why_website));
            Utils.openUrl(getActivity(), getString(R.string.about_prefs_why_website));
            return true;
        }
    };

    private Preference.OnPreferenceClickListener takingTecListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            sendEvent(ANALYTICS_ABOUT_TAKING, getString(R.string.about_prefs_taking_website));
            Utils.openUrl(getActivity(), getString(R.string.about_prefs_taking_website));
            return true;
        }
    };

    /**
     * The XML must be inflated before prepareActions, which looks up the preferences it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about_preferences);
        prepareActions();
    }

    /**
     * Category titles become spans so they can be drawn 1.5 times the normal size; link rows keep
     * their XML titles.
     */
    private void prepareActions() {
        PreferenceCategory resourcesCategory = (PreferenceCategory) findPreference(
                "about_tecfidera_resources_key");
        SpannableString resourcesCategoryString = new SpannableString(
                getString(R.string.about_tecfidera_resources));
        // The span covers the whole title, from index 0 to its length, with no extra flags.
        resourcesCategoryString.setSpan(new RelativeSizeSpan(1.5f), 0, resourcesCategoryString.length(), 0);
        resourcesCategory.setTitle(resourcesCategoryString);

        PreferenceCategory informationCategory = (PreferenceCategory) findPreference(
                "about_tecfidera_information_key");
        SpannableString informationCategoryString = new SpannableString(
                getString(R.string.about_tecfidera_information));
        informationCategoryString.setSpan(new RelativeSizeSpan(1.5f), 0, informationCategoryString.length(), 0);
        informationCategory.setTitle(informationCategoryString);

        // Link keys come from string resources, while the two category keys above are literals in
        // code.
        findPreference(getString(R.string.about_prefs_web_key)).setOnPreferenceClickListener(webListener);
        findPreference(getString(R.string.about_prefs_resources_key)).setOnPreferenceClickListener(
                resourcesListener);
        findPreference(getString(R.string.about_prefs_above_ms_key)).setOnPreferenceClickListener(
                aboveMsListener);
        findPreference(getString(R.string.about_prefs_why_key)).setOnPreferenceClickListener(whyListener);
        findPreference(getString(R.string.about_prefs_taking_tecfidera_key)).setOnPreferenceClickListener(
                takingTecListener);

    }

    /**
     * Looks up the FirebaseAnalytics tracker from the App instance behind the application
     * component's context; if there is none, the event is dropped without error. For the website
     * row the bundle holds Action=learn_about, Category=about and Label=the website URL string.
     */
    protected void sendEvent(String event, String label) {
        FirebaseAnalytics mFirebaseAnalytics =
                ((App) App.appComponent.context().getApplicationContext()).getDefaultTracker();
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("Action", event);
            params.putString("Category", "about");
            params.putString("Label", label);
            // Every event is logged under the same name, "Action"; the specific link is told apart
            // only by the bundle values.
            mFirebaseAnalytics.logEvent("Action", params);
        }
    }
}
