/*
 * Robolectric tests for the splash screen, the welcome chat, and the wrong-password path of the
 * log-in. The shared next helper takes the class name of the most recently started activity.
 * Controllers drive lifecycle changes such as pausing, resuming and recreating. The main looper is
 * advanced by fixed durations, or awaited, so that timed and asynchronous work runs before each
 * check.
 */
package com.rendatix.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.ui.SplashActivity;
import com.rendatix.ui.signup.email.SignUpEmailActivity;
import com.rendatix.ui.signup.login.SignUpLoginActivity;
import com.rendatix.ui.signup.login_password.NavigateToLoginDialog;
import com.rendatix.ui.signup.login_password.SignUpLoginPasswordActivity;
import com.rendatix.ui.utils.TecbotTypingTextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndLoginTest extends TestSupport {

    /**
     * Removes the intent from the started-activity queue. It throws a NullPointerException if
     * nothing was started.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashInformationButtonsOpenTheirPagesInsteadAndTheSplashGoesOnOnceBack() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.splash_patient_information).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(splash.getString(R.string.patient_information_website), page.getDataString());
        // Even after ten seconds the splash must not move on while its information page was
        // opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // back from the page, and once more after a short leave, the welcome screen opens once
        controller.pause().resume().pause().resume();
        // After two pause and resume cycles, exactly one welcome screen must start. The second
        // null check confirms that the repeated resume did not schedule a second start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(WelcomeChatbotActivity.class.getName(), next(splash));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void welcomeMessagesArriveOneByOneAndTheButtonsLeadOnUnlessOffline() {
        ActivityController<WelcomeChatbotActivity> controller = Robolectric.buildActivity(WelcomeChatbotActivity.class).setup();
        WelcomeChatbotActivity welcome = controller.get();
        RecyclerView chat = welcome.findViewById(R.id.chatbot_recyclerview);
        // At first, fewer than 4 messages are shown and the typing indicator is visible. The
        // remaining messages arrive over time, until there are 4.
        assertTrue(chat.getAdapter().getItemCount() < 4);
        assertTrue(((TecbotTypingTextView) welcome.findViewById(R.id.welcome_tecbot_typing)).getText().toString()
                .contains(welcome.getString(R.string.tecbot_typing)));
        await(() -> chat.getAdapter().getItemCount() == 4);

        welcome.findViewById(R.id.welcome_signup).performClick();
        assertEquals(SignUpEmailActivity.class.getName(), next(welcome));
        // Idling between the two clicks lets the first click's posted work finish before the
        // second button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.welcome_login).performClick();
        assertEquals(SignUpLoginActivity.class.getName(), next(welcome));

        ConnectivityManager connectivity = (ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast puts the screen offline. One
        // second of idling lets the broadcast be handled, after which both buttons must be
        // disabled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        welcome.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(welcome.findViewById(R.id.welcome_signup).isEnabled());
        assertFalse(welcome.findViewById(R.id.welcome_login).isEnabled());

        // turned, the screen shows the messages again
        RecyclerView turned = controller.recreate().get().findViewById(R.id.chatbot_recyclerview);
        // After the recreate, the new adapter must again reach 4 messages.
        await(() -> turned.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aWrongPasswordShowsTheDialogWhoseOkReturnsToTheEmailStep() {
        RequestsTest.signUp("wrong@example.com");
        // With the auth token cleared, the log-in screen must still prefill the e-mail from the
        // earlier sign-up.
        App.appComponent.signInPreferencesProvider().saveAuthToken(null);
        SignUpLoginActivity email = Robolectric.setupActivity(SignUpLoginActivity.class);
        assertEquals("wrong@example.com", ((EditText) email.findViewById(R.id.signup_edittext)).getText().toString());

        Intent toPassword = new Intent(email, SignUpLoginPasswordActivity.class).putExtra("extra_username", "wrong@example.com");
        SignUpLoginPasswordActivity password = Robolectric.buildActivity(SignUpLoginPasswordActivity.class, toPassword).setup().get();
        ((EditText) password.findViewById(R.id.signup_edittext)).setText("not-the-password");
        password.findViewById(R.id.signup_continue).performClick();
        // The wait ends when the error dialog fragment is added. Its dialog is then the latest
        // dialog, and pressing its OK button must finish the password screen.
        await(() -> password.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NavigateToLoginDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_error_login_password_tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back to the e-mail step", password.isFinishing());

        password.findViewById(R.id.signup_forgot_password).performClick();
        // The forgot-password link opens the test server's page with the e-mail URL-encoded, so
        // "@" becomes "%40".
        assertEquals(server.url() + "/mobile/password/new?email=wrong%40example.com", shadowOf(password).getNextStartedActivity().getDataString());
    }
}
