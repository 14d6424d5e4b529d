/*
 * Base for activities that need a signed-in user and live connectivity. While resumed, it listens
 * for an in-process "log_out_order" broadcast and for the system connectivity broadcast, and
 * onPause drops both. Connectivity broadcasts are debounced on a Handler and then checked against
 * App.appComponent.connectivity(). onOnline and onOffline act only when the isOffline flag
 * changes; each then publishes an event on the shared bus and calls a layout hook. A log-out
 * broadcast, or a missing auth token at resume, replaces the task with the login screen.
 */
package com.rendatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.rendatix.ui.signup.login.SignUpLoginActivity;

public abstract class BaseLoggedInMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpActivity<V, P> {

    public static final String TAG = "BaseLoggedInMvpActivity";

    /**
     * Strings published on the shared event bus when connectivity changes; subscribers compare
     * incoming events against these constants.
     */
    public static final String EVENT_ONLINE = "event_online";
    public static final String EVENT_OFFLINE = "event_offline";

    private Handler handler;
    private BroadcastReceiver logOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toLoginScreen();
        }
    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "BroadcastReceiver");
            // Removing the pending check and posting it again collapses a burst into one check,
            // 150 ms after the last broadcast. For example, broadcasts at 0, 50 and 100 ms give a
            // single check at 250 ms.
            handler.removeCallbacks(notifyNetworkChange);
            handler.postDelayed(notifyNetworkChange, 150);
        }
    };

    /**
     * The last connectivity state acted on. onOnline and onOffline compare against it, so repeated
     * broadcasts for the same state publish nothing.
     */
    private boolean isOffline = false;

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("log_out_order");
        LocalBroadcastManager.getInstance(this).registerReceiver(logOutReceiver, intentFilter);

        // Must come before registerForNetworkStatus, because networkReceiver dereferences handler
        // as soon as a broadcast arrives.
        handler = new Handler();

        registerForNetworkStatus();
        isOffline = App.appComponent.connectivity().isNetworkAvailable();
        if (!App.appComponent.connectivity().isNetworkAvailable()) {
            onOffline();
        } else {
            onOnline();
        }

        // Checked on every resume, so an activity that returns to the foreground after the token
        // was cleared still leaves for login.
        if (!App.appComponent.signInPreferencesProvider().hasAuthToken()) {
            toLoginScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(logOutReceiver);

        unregisterFromNetworkStatus();
    }

    /**
     * The isFinishing guard stops a second login launch when the log-out broadcast and the token
     * check both fire; after finish() the next call does nothing.
     */
    protected void toLoginScreen() {
        if (!isFinishing()) {
            startActivity(createLoginAsNewRootIntent(BaseLoggedInMvpActivity.this));
            finish();
        }
    }

    public static Intent createLoginAsNewRootIntent(Context context) {
        Intent intentToReturn;

        Intent intent = new Intent(context, SignUpLoginActivity.class);

        // makeRestartActivityTask starts a new task and clears the existing one, so the login
        // screen becomes its only activity and back cannot return here.
        intentToReturn = Intent.makeRestartActivityTask(intent.getComponent());
        intentToReturn.putExtra("extra_avoid_back_transition", true);

        return intentToReturn;
    }

    private void registerForNetworkStatus() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager
                .CONNECTIVITY_ACTION));
    }

    private void unregisterFromNetworkStatus() {
        unregisterReceiver(networkReceiver);
    }

    private void onOnline() {
        if (isOffline) {
            isOffline = false;
            App.appComponent.eventBus().onNext(EVENT_ONLINE);
            removeOfflineLayout();
        }
    }

    private void onOffline() {
        if (!isOffline) {
            isOffline = true;
            App.appComponent.eventBus().onNext(EVENT_OFFLINE);
            showOfflineLayout();
        }
    }

    /**
     * Empty by default; subclasses override this pair to show or hide their own offline UI.
     */
    protected void showOfflineLayout() {

    }

    protected void removeOfflineLayout() {

    }

    Runnable notifyNetworkChange = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Running runnable " + App.appComponent.connectivity().isNetworkAvailable());

            if (!App.appComponent.connectivity().isNetworkAvailable()) {
                onOffline();
            } else {
                onOnline();
            }

            Log.d(TAG, "end runnable");
        }
    };

}
