/*
 * Robolectric tests that walk the sign-up and log-in screens. The step helper builds one screen
 * from an intent, fills it in, presses continue and returns the next intent. Each test chains
 * those intents so that data entered in one step reaches the next. Steps that call the test server
 * use await instead of a single idle, because their result arrives later. The test then checks
 * both the next screen and the account the server stored.
 */
package com.rendatix.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.myvumerity.R;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.model.Account;
import com.rendatix.ui.chatbot.ChatbotActivity;
import com.rendatix.ui.signup.email.SignUpEmailActivity;
import com.rendatix.ui.signup.login.SignUpLoginActivity;
import com.rendatix.ui.signup.login_password.SignUpLoginPasswordActivity;
import com.rendatix.ui.signup.name.SignUpNameActivity;
import com.rendatix.ui.signup.password.SignUpPasswordActivity;
import com.rendatix.ui.signup.question.SignUpQuestionActivity;
import com.rendatix.ui.signup.tecfidera.SignUpTecfideraActivity;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest extends TestSupport {

    /** Opens a step, fills it in and presses its main button; returns what it started next. */
    static Intent step(Class<? extends Activity> type, Intent intent, Consumer<Activity> fill) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        fill.accept(activity);
        activity.findViewById(R.id.signup_continue).performClick();
        // Idling runs the work posted by the click before the queue of started activities is read.
        // A null result means the step stayed where it was.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Most one-field steps share the signup_edittext field, so a single filler can be used to type
     * an e-mail, a password or a username.
     */
    static Consumer<Activity> type(String text) {
        return activity -> ((EditText) activity.findViewById(R.id.signup_edittext)).setText(text);
    }

    /**
     * Error messages appear in signup_main_text, where the tests compare them with the expected
     * string resource.
     */
    static String mainText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.signup_main_text)).getText().toString();
    }

    @Test
    public void newUserSignsUpThroughTheFiveStepsAndLandsInTheChat() {
        // The first step gets a null intent. Each returned intent then launches the following
        // step, carrying along what was entered so far.
        Intent next = step(SignUpEmailActivity.class, null, type("new@example.com"));
        assertEquals(SignUpNameActivity.class.getName(), next.getComponent().getClassName());
        next = step(SignUpNameActivity.class, next, activity -> {
            ((EditText) activity.findViewById(R.id.signup_name_first_edittext)).setText("Nia");
            ((EditText) activity.findViewById(R.id.signup_name_last_edittext)).setText("Moss");
        });
        next = step(SignUpPasswordActivity.class, next, type("secret123"));
        // The question step needs no input, so its filler does nothing.
        next = step(SignUpQuestionActivity.class, next, activity -> { });
        assertEquals(SignUpTecfideraActivity.class.getName(), next.getComponent().getClassName());

        // The last step is driven by hand because its continue sends the sign-up request. Both the
        // yes choice and the terms box must be clicked before continue.
        Activity treatment = Robolectric.buildActivity(SignUpTecfideraActivity.class, next).setup().get();
        treatment.findViewById(R.id.signup_tecfidera_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        treatment.findViewById(R.id.signup_tos).performClick();
        treatment.findViewById(R.id.signup_continue).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // once the request has finished.
        await(() -> shadowOf(treatment).peekNextStartedActivity() != null);
        Intent success = shadowOf(treatment).getNextStartedActivity();
        assertEquals(SignUpSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The server stores the first name "Nia" and the last name "Moss" joined by one space, as
        // "Nia Moss".
        assertNotNull(server.accountOf("new@example.com"));
        assertEquals("Nia Moss", server.accountOf("new@example.com").get("name").getAsString());

        Activity done = Robolectric.buildActivity(SignUpSuccessActivity.class, success).setup().get();
        // Ten seconds of main-looper time lets the success screen's timed move to the chat run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(ChatbotActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBadEmailShowsItsErrorAndStays() {
        Activity email = Robolectric.buildActivity(SignUpEmailActivity.class).setup().get();
        type("not-an-email").accept(email);
        email.findViewById(R.id.signup_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity plus the error text in the main text view shows that the screen
        // rejected the address and stayed put.
        assertNull(shadowOf(email).getNextStartedActivity());
        assertEquals(email.getString(R.string.signup_email_error), mainText(email));
    }

    @Test
    public void logInWithTheRightPasswordOpensTheChat() {
        // The earlier sign-up creates the account on the server with RequestsTest.PASSWORD, which
        // the log-in below then uses.
        RequestsTest.signUp("back@example.com");
        Intent next = step(SignUpLoginActivity.class, null, type("back@example.com"));
        assertEquals(SignUpLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity password = Robolectric.buildActivity(SignUpLoginPasswordActivity.class, next).setup().get();
        type(RequestsTest.PASSWORD).accept(password);
        password.findViewById(R.id.signup_continue).performClick();
        await(() -> shadowOf(password).peekNextStartedActivity() != null);
        assertEquals(ChatbotActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmailThatAlreadyExistsShowsItsError() {
        RequestsTest.signUp("taken@example.com");
        // The intent is built by hand with the account under "extra_signup_account", which skips
        // the earlier steps. The e-mail was already signed up above, so the server must refuse it.
        Intent treatmentStep = new Intent().putExtra("extra_signup_account",
                Account.createAccount("taken@example.com").withName("Tim Cole").withPassword("secret123"));
        Activity treatment = Robolectric.buildActivity(SignUpTecfideraActivity.class, treatmentStep).setup().get();
        treatment.findViewById(R.id.signup_tecfidera_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        treatment.findViewById(R.id.signup_tos).performClick();
        treatment.findViewById(R.id.signup_continue).performClick();
        // The wait ends once the server's refusal has put the already-exists error in the main
        // text. After that, no next screen may have been started.
        await(() -> treatment.getString(R.string.error_account_already_exists).equals(mainText(treatment)));
        assertNull(shadowOf(treatment).getNextStartedActivity());
    }
}
