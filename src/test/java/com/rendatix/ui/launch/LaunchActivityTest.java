/*
 * Checks the launch routing. With no stored auth token, the launch screen starts the splash, which
 * after 10 seconds of main-looper time starts the welcome chat. With a saved token, it goes
 * straight to the chat.
 */
package com.rendatix.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.ui.SplashActivity;
import com.rendatix.ui.chatbot.ChatbotActivity;
import com.rendatix.ui.welcome.WelcomeChatbotActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends TestSupport {

    @Test
    public void withoutLoginOpensSplashThenWelcome() {
        Activity launch = Robolectric.setupActivity(LaunchActivity.class);
        Intent splashIntent = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(WelcomeChatbotActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoredLoginOpensChat() {
        // Any stored token is enough for the route asserted here.
        App.appComponent.signInPreferencesProvider().saveAuthToken("token");
        Activity launch = Robolectric.setupActivity(LaunchActivity.class);
        assertEquals(ChatbotActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
