/*
 * Runs the account settings screen, where the user's name and email are shown and edited, the
 * password changed, notifications toggled and logout started. On each resume it subscribes to the
 * main account stream, and every emitted account, received through call, is stored and copied into
 * the name and email rows, which also attaches their change listeners. Edits go through
 * onPreferenceChange, which checks connectivity and input, then sends an EditAccountRequest while
 * a progress dialog shows; failures restore the rows from the stored account. The notifications
 * switch follows the system notification permission, rechecked on every resume.
 */
package com.rendatix.ui.account;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.http.requests.LogOutRequest;
import com.rendatix.http.requests.account.EditAccountRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.http.requests.utils.TecResponse;
import com.rendatix.model.Account;
import com.rendatix.ui.utils.ProgressFragmentDialog;
import com.rendatix.utils.Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountPreferenceFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener, Action1<Account> {

    /**
     * Latest account from the provider; edits build a modified copy through its with-methods and
     * send that. The name, email and password change listeners are attached only in
     * fillFromAccount, after this is set.
     */
    Account account;
    private Subscription subscription;

    /**
     * Starts true and is refreshed from the system on each resume; the switch's change and click
     * listeners read it.
     */
    private boolean hasNotificationPermissions = true;

    /**
     * Stores the switch's new state; returning true lets the switch show it. Without notification
     * access the change is refused and the click listener opens the system settings instead.
     */
    private final Preference.OnPreferenceChangeListener notificationsClickListener = (preference, newValue) -> {
        if (!hasNotificationPermissions) {
            return false;
        }
        // A SwitchPreference passes its new state as a Boolean; it is saved in the app's main
        // preferences, not in this screen's shared preferences.
        Boolean checked = (Boolean) newValue;
        App.appComponent.mainPreferences().setShowNotifications(checked);
        return true;
    };

    /**
     * Only asks for confirmation; the logout request is sent from the dialog's OK button.
     */
    private final Preference.OnPreferenceClickListener logoutClickListener = preference -> {
        confirmLogout();
        return true;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.account_preferences);

        prepareActions();
    }

    /**
     * The account is re-subscribed and the permission rechecked on every resume, so returning from
     * the system notification settings updates the switch.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAccount();
        checkNotificationPermissions();
    }

    /**
     * Work runs on the io scheduler and results arrive on the main thread, where this fragment's
     * call receives each account; the subscription is kept so onPause can end it.
     */
    void loadAccount() {
        subscription = App.appComponent.accountProvider()
                .getMainAccountObservable().subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears every entry in this screen's shared preferences file whenever it stops, so typed
        // values do not outlive the screen; the rows are refilled from the account on the next
        // resume.
        getPreferenceManager().getSharedPreferences().edit().clear().apply();
    }

    /**
     * Runs once from onCreate after the XML is inflated; keys must match the XML or findPreference
     * returns null and the following calls fail.
     */
    private void prepareActions() {
        PreferenceCategory accountSettingsCategory = (PreferenceCategory) findPreference(
                "pref_key_account_settings");
        SpannableString accountSettingsCategoryString = new SpannableString(
                getString(R.string.account_prefs_title));
        accountSettingsCategoryString.setSpan(new RelativeSizeSpan(1.5f),
                0,
                accountSettingsCategoryString.length(),
                0);
        accountSettingsCategory.setTitle(accountSettingsCategoryString);

        Preference logoutPreference = findPreference(getString(R.string.account_prefs_logout_key));
        SpannableString logoutSpan = new SpannableString(getString(R.string.account_logout));
        logoutSpan.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(App.appComponent.context(), R.color.rendatix_accent)),
                0,
                logoutSpan.length(),
                0);
        logoutPreference.setTitle(logoutSpan);
        logoutPreference.setOnPreferenceClickListener(logoutClickListener);

        SwitchPreference notificationsPreference =
                (SwitchPreference) findPreference(getString(R.string.account_prefs_notifications_key));
        notificationsPreference.setChecked(App.appComponent.mainPreferences().showNotifications());
        notificationsPreference.setOnPreferenceChangeListener(notificationsClickListener);
    }

    /**
     * Sets both text and summary so the dialog opens with the current value and the row shows it.
     * Also called after a failed update to put back the values of the unchanged stored account.
     */
    private void fillFromAccount() {
        EditTextPreference accountNamePreference =
                (EditTextPreference) findPreference(getString(R.string.account_prefs_name_key));
        accountNamePreference.setText(account.name());
        accountNamePreference.setSummary(account.name());
        EditTextPreference accountEmailPreference =
                (EditTextPreference) findPreference(getString(R.string.account_prefs_email_key));
        accountEmailPreference.setSummary(account.email());
        accountEmailPreference.setText(account.email());
        accountNamePreference.setOnPreferenceChangeListener(this);
        accountEmailPreference.setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.account_prefs_change_password_key)).setOnPreferenceChangeListener(
                this);
    }

    private void confirmLogout() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setMessage(
                R.string.logout_confirmation);
        alertDialog.setPositiveButton(android.R.string.ok,
                (dialog, which) -> new LogOutRequest().executeIgnoreErrors());

        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            // no-op
        });

        alertDialog.create().show();
    }

    /**
     * Offline, it shows an offline error and returns false, so the old value stays. Online, for
     * the email, name and password rows it validates and sends the edit, or shows an error
     * snackbar if the value is invalid; either way it then removes the key's stored entry and
     * returns true. Example: an online email edit "a@b" that fails isValidEmail shows
     * error_invalid_email and still returns true.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String valueString = newValue.toString();
        boolean updateAccount = false;

        if (isNetworkAvailable()) {
            if (preference.getKey().equals(getString(R.string.account_prefs_email_key))) {
                if (Utils.isValidEmail(valueString)) {
                    updateAccount(account.withEmail(valueString));
                } else {
                    onInvalidEmail(valueString);
                }
                updateAccount = true;
            } else if (preference.getKey().equals(getString(R.string.account_prefs_name_key))) {
                if (Utils.isValidName(valueString)) {
                    updateAccount(account.withName(valueString));
                } else {
                    onInvalidName(valueString);
                }
                updateAccount = true;
            } else if (preference.getKey().equals(getString(R.string.account_prefs_change_password_key))) {
                // A password is sent only if it is valid and equals the repeated entry; a success
                // snackbar is requested only for this case.
                if (Utils.isValidPassword(valueString)) {
                    if (passwordsMatch(valueString)) {
                        updateAccount(account.withPassword(valueString), R.string.account_password_updated);
                    } else {
                        onPasswordsDontMatch();
                    }
                } else {
                    onInvalidPassword(valueString);
                }
                updateAccount = true;
            }
        } else {
            showErrorSnackbar(R.string.error_action_needs_connectivity);
        }

        if (updateAccount) {
            preference.getEditor().remove(preference.getKey()).apply();
            return true;
        }
        return false;
    }

    /**
     * True only when the repeated password is non-empty and equal to the new one: "abc" with "abc"
     * gives true, "abc" with "" or "abd" gives false.
     */
    private boolean passwordsMatch(String valueString) {
        PasswordEditTextPreference passwordPreference =
                (PasswordEditTextPreference) findPreference(getString(R.string.account_prefs_change_password_key));
        CharSequence repeated = passwordPreference.repeatedPassword();

        return !(TextUtils.isEmpty(repeated) || !repeated.toString().equals(valueString));
    }

    private void onPasswordsDontMatch() {
        showErrorSnackbar(R.string.account_passwords_dont_match);
    }

    private void onInvalidName(String newName) {
        showErrorSnackbar(R.string.invalid_name);
    }

    private void onInvalidPassword(String newPassword) {
        showErrorSnackbar(R.string.error_invalid_password);
    }

    private void onInvalidEmail(String newEmail) {
        showErrorSnackbar(R.string.error_invalid_email);
    }

    /**
     * Takes raw text so server-supplied error messages can be shown as they are.
     */
    private void showErrorSnackbar(CharSequence message) {
        showSnackbar(message, R.color.white_pressed, R.color.rust_red);
    }

    private void showErrorSnackbar(@StringRes int messageResource) {
        showSnackbar(getString(messageResource), R.color.white_pressed, R.color.rust_red);
    }

    private void showSuccessSnackbar(@StringRes int successMessage) {
        showSnackbar(getString(successMessage), R.color.white, R.color.greeny_blue);
    }

    /**
     * The text colour is applied as a span over the whole message and the background is set on the
     * snackbar's own view. It is anchored to the activity's settings holder view, so the host
     * layout must contain account_settings_holder.
     */
    private void showSnackbar(CharSequence message, @ColorRes int textColor, @ColorRes int background) {
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), textColor)),
                0,
                text.length(),
                0);
        Snackbar snackbar =
                Snackbar.make(getActivity().findViewById(R.id.account_settings_holder), text, Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        view.setBackgroundResource(background);
        snackbar.show();
    }

    /**
     * Shows the progress dialog, then sends the edited account. onCompleted or onError hides the
     * dialog; onError shows the server's message if the error carries one, otherwise a generic
     * server error, and refills the rows from the stored account. A successMessage of 0 means no
     * success snackbar.
     */
    void updateAccount(final Account account, @StringRes final int successMessage) {
        showLoading();

        new EditAccountRequest(account).execute(new Observer<Account>() {

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable error) {
                hideLoading();
                // The user may have left the screen while the request ran.
                if (!isAdded()) {
                    return;
                }

                TecResponse response = RequestUtils.extractTecResponse(error);
                boolean serverWithMessage = false;
                if (response != null) {
                    serverWithMessage = true;
                    showErrorSnackbar(response.message);
                }

                if (!serverWithMessage) {
                    showErrorSnackbar(R.string.error_server);
                }

                fillFromAccount();
            }

            @Override
            public void onNext(Account account) {
                if (successMessage != 0 && isAdded()) {
                    showSuccessSnackbar(successMessage);
                }
            }
        });
    }

    void updateAccount(final Account account) {
        updateAccount(account, 0);
    }

    private void showLoading() {
        if (getProgressDialog() == null) {
            ProgressFragmentDialog.newInstance().show(getSupportFragmentManager(), ProgressFragmentDialog.TAG);
        }
    }

    /**
     * Returns quietly when detached or when no dialog is present; an IllegalStateException from
     * dismiss is swallowed so the request callback does not crash.
     */
    public void hideLoading() {
        if (!isAdded() || getSupportFragmentManager() == null) {
            return;
        }

        DialogFragment dialog = getProgressDialog();
        if (dialog == null) {
            return;
        }

        try {
            dialog.dismiss();
        } catch (IllegalStateException e) {
            // no-op
        }
    }

    protected DialogFragment getProgressDialog() {
        return (DialogFragment) getSupportFragmentManager().findFragmentByTag(ProgressFragmentDialog.TAG);
    }

    /**
     * The host activity must be an AppCompatActivity; the progress dialog lives in its support
     * fragment manager, not in the framework manager that holds this fragment.
     */
    private FragmentManager getSupportFragmentManager() {
        return ((AppCompatActivity) getActivity()).getSupportFragmentManager();
    }

    private boolean isNetworkAvailable() {
        return App.appComponent.connectivity().isNetworkAvailable();
    }

    /**
     * Stores the system's notification state for the listeners, then updates the switch's summary,
     * checked state and click handling to match.
     */
    public void checkNotificationPermissions() {
        hasNotificationPermissions = App.appComponent.notificationPermissionsSupport().areNotificationsEnabled();
        if (hasNotificationPermissions) {
            onNotificationPermissionsEnabled();
        } else {
            onNotificationPermissionsDisabled();
        }
    }

    private void onNotificationPermissionsEnabled() {
        SwitchPreference notifications =
                (SwitchPreference) findPreference(getString(R.string.account_prefs_notifications_key));
        notifications.setSummary(null);
        notifications.setChecked(App.appComponent.mainPreferences().showNotifications());
        notifications.setOnPreferenceClickListener(null);
    }

    /**
     * Shows the switch as off without changing the stored choice, so that choice comes back when
     * permission returns. Tapping the row opens the system notification settings, while the change
     * listener refuses the toggle.
     */
    private void onNotificationPermissionsDisabled() {
        SwitchPreference notifications =
                (SwitchPreference) findPreference(getString(R.string.account_prefs_notifications_key));
        notifications.setSummary(R.string.notifications_permission_required_summary);
        notifications.setChecked(false);
        notifications.setOnPreferenceClickListener(preference -> {
            if (!hasNotificationPermissions) {
                onNotificationsWarningClicked();
                return true;
            }

            return false;
        });
    }

    public void onNotificationsWarningClicked() {
        App.appComponent.notificationPermissionsSupport().openNotificationSettings();
    }

    /**
     * Called for each account the stream emits, on the main thread; replaces the stored account
     * and redraws the rows.
     */
    @Override
    public void call(Account account) {
        this.account = account;
        fillFromAccount();
    }
}
