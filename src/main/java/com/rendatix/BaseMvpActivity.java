/*
 * Common base for the app's MVP activities. It binds ButterKnife views after layout inflation,
 * tolerates unregistering a receiver that is not registered, and logs analytics events when the
 * application has a tracker.
 */
package com.rendatix;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Binding must follow super.setContentView, because the views exist only once the layout
        // is inflated.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException for a receiver that is not registered;
        // swallowing it lets callers unregister unconditionally.
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Do nothing
        }
    }

    protected void sendEvent(String actionName, String category) {
        // Without a tracker the event is dropped silently.
        if (((App) getApplicationContext()).getDefaultTracker() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Action", actionName);
            bundle.putString("Category", category);
            bundle.putString("Label", "android");

            ((App) getApplicationContext()).getDefaultTracker().logEvent("Action", bundle);

        }
    }
}
