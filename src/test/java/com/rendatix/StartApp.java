package com.rendatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;
import com.rendatix.http.requests.SignInRequest;
import com.rendatix.ui.launch.LaunchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (see README): does the host's part (WorkManager),
 * launches the manifest's launcher activity, follows where it navigates, giving each screen five
 * seconds of real time with its main looper running so that its background loads come back, and
 * saves a PNG of the screen reached to target/screenshots/start.png. -Dstart.login=... and
 * -Dstart.password=... sign in first, as an earlier session on the device would have, so that the
 * app starts with a stored login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            new SignInRequest(new SignInRequest.SignInBody(
                    login, System.getProperty("start.password", ""))).execute().toBlocking().single();
        }
        Activity activity = Robolectric.setupActivity(LaunchActivity.class);
        for (int step = 0; step < 5; step++) {
            for (int tick = 0; tick < 50; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Started " + type.getName());
        }
        TestSupport.screenshot(activity.getWindow().getDecorView(), "start");
        System.out.println("Screen reached: " + activity.getClass().getName() + ", saved target/screenshots/start.png");
    }
}
