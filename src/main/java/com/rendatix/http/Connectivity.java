/*
 * Reports whether the device has an active network, and returns false when the app context is
 * missing or no network is active.
 */
package com.rendatix.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rendatix.App;

public class Connectivity {

    public boolean isNetworkAvailable() {
        if(App.appComponent.context() == null) return false;
        ConnectivityManager conMgr = (ConnectivityManager) App.appComponent.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return ((ni != null) && (ni.isConnectedOrConnecting()));
    }
}
