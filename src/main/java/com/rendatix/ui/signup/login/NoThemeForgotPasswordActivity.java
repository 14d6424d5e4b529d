/*
 * Starts the intent built by BaseLoggedInMvpActivity.createLoginAsNewRootIntent and finishes at
 * once, so this activity shows nothing of its own and does not stay in the back stack.
 */
package com.rendatix.ui.signup.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rendatix.BaseLoggedInMvpActivity;

public class NoThemeForgotPasswordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(BaseLoggedInMvpActivity.createLoginAsNewRootIntent(this));
        finish();

    }
}
