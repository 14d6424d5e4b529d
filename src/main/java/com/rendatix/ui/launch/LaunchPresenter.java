/*
 * Picks the first screen by whether a sign-in auth token is stored: with a token it schedules
 * synchronization and opens the chatbot, otherwise get-started.
 */
package com.rendatix.ui.launch;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.rendatix.App;

public class LaunchPresenter extends MvpNullObjectBasePresenter<ILaunchView>  {

    public void onPostResume() {
        if (App.appComponent.signInPreferencesProvider().hasAuthToken()) {
            getView().launchSynchronization();
            getView().navigateToChatbot();
        } else {
            getView().navigateToGetStarted();
        }
    }

}
