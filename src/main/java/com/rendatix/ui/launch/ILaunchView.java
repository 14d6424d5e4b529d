/*
 * Commands LaunchPresenter issues: open the get-started or chatbot screen, or schedule
 * synchronization.
 */
package com.rendatix.ui.launch;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ILaunchView extends MvpView {
    void navigateToGetStarted();
    void navigateToChatbot();
    void launchSynchronization();
}
