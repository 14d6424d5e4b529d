/*
 * Shows the splash screen and, 1.5 seconds after each resume, opens the welcome chat screen with
 * custom enter and exit animations. A Handler posts one shared Runnable on resume and removes it
 * on pause. The two information buttons open web pages and set cancelNavigation, so a callback
 * that still fires does not navigate.
 */
package com.rendatix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.myvumerity.R;
import com.rendatix.BaseActivity;
import com.rendatix.ui.welcome.WelcomeChatbotActivity;
import com.rendatix.utils.Utils;

public class SplashActivity extends BaseActivity {

    /**
     * Milliseconds between a resume and the navigation attempt.
     */
    public static final int DELAY_MILLIS = 1500;

    @BindView(R.id.splash_patient_information)
    Button patientInfoButton;
    @BindView(R.id.splash_prescribing_information)
    Button prescribingInformation;
    @BindView(R.id.splash_main_background)
    View mainBackground;


    boolean cancelNavigation;

    /**
     * Holding one Runnable instance lets removeCallbacks in onPause find exactly the callback that
     * onResume posted.
     */
    private final Handler handler = new Handler();
    private final Runnable navigation = new Runnable() {
        @Override
        public void run() {
            navigateToWelcome();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts the one navigation callback again, which onPause removes; a link
        // tapped before leaving cancels it only until the user comes back.
        cancelNavigation = false;
        handler.postDelayed(navigation, DELAY_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(navigation);
    }

    @OnClick(R.id.splash_prescribing_information)
    void onPrescribingClicked() {
        // Set before leaving for the link so the pending delayed callback skips navigation. The
        // next resume resets it.
        cancelNavigation = true;
        Utils.openUrl(this, getString(R.string.prescribing_information_website));
    }

    @OnClick(R.id.splash_patient_information)
    void onPatientClicked() {
        cancelNavigation = true;
        Utils.openUrl(this, getString(R.string.patient_information_website));
    }

    /**
     * Runs after the delay and does nothing when a link button was tapped since the last resume.
     */
    void navigateToWelcome() {

        if (!cancelNavigation) {
            Intent intent = new Intent(this, WelcomeChatbotActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }
}
