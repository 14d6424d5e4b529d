/*
 * Shows the sign-up success layout, then opens the chatbot with the enter/exit animation after an
 * 800 ms delay. Back presses are swallowed for as long as this screen is shown.
 */
package com.rendatix.ui.signup;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.myvumerity.R;
import com.rendatix.ui.chatbot.ChatbotActivity;

public class SignUpSuccessActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before navigating.
     */
    private static final long DURATION = 800L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_success);
        // Scheduled only on first creation, so recreating the activity, for example on rotation,
        // does not post a second navigation.
        if (savedInstanceState == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToChatbot();
                }
            }, DURATION);
        }
    }

    /** Go to chatbot. */
    public void navigateToChatbot() {
        startActivity(ChatbotActivity.createStartChatbotIntent());
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }
}
