/*
 * Startup screen that leaves the routing decision to LaunchPresenter and carries out its commands:
 * schedule synchronization, then open either the chatbot or the get-started flow. Each navigation
 * calls finish(), so this screen does not stay on the back stack behind the next one.
 */
package com.rendatix.ui.launch;

import android.content.Intent;
import android.os.Bundle;

import com.rendatix.BaseMvpActivity;
import com.rendatix.scheduling.async.SynchronizationUtils;
import com.rendatix.ui.SplashActivity;
import com.rendatix.ui.chatbot.ChatbotActivity;

public class LaunchActivity extends BaseMvpActivity<ILaunchView, LaunchPresenter> implements ILaunchView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per creation, right after super.onCreate, not on each resume as the method
        // name suggests.
        getPresenter().onPostResume();
    }

    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter();
    }

    @Override
    public void navigateToGetStarted() {
        startActivity(new Intent(LaunchActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    public void navigateToChatbot() {
        startActivity(ChatbotActivity.createStartChatbotIntent());
        finish();
    }

    @Override
    public void launchSynchronization() {
        SynchronizationUtils.INSTANCE.scheduleSynchronization(getApplicationContext());
    }
}
