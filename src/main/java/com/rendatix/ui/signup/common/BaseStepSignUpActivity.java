/*
 * Base activity for each sign-up step. It inflates the shared step layout, places the subclass
 * layout from getContentLayoutRes into the content holder, binds views, and then tells the
 * presenter the view exists. Two global-layout listeners handle the soft keyboard. keyboardWatcher
 * re-anchors the content below the main text and switches the window to pan mode when the gap
 * between them gets too small. keyboardDisplayedListener is added in onStart and removed in
 * onStop, and rearranges the bottom links when the window shrinks by more than 200 dp. Clicks and
 * main-field text changes are passed on to the presenter.
 */
package com.rendatix.ui.signup.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myvumerity.R;
import com.rendatix.BaseMvpActivity;
import com.rendatix.model.Account;
import com.rendatix.ui.signup.login.SignUpLoginActivity;
import com.rendatix.utils.Utils;

public abstract class BaseStepSignUpActivity<V extends IBaseStepSignUpView, P extends BaseStepSignUpPresenter<V>>
        extends BaseMvpActivity<V, P> implements IBaseStepSignUpView {

    /**
     * Key for the Account parcelable that getAccount reads from the starting intent.
     */
    public static final String EXTRA_SIGNUP_ACCOUNT = "extra_signup_account";

    /**
     * When this extra is true, onBackPressed skips the slide animation; startBottomActivity sets
     * it.
     */
    public static final String EXTRA_AVOID_TRANSITION_ON_BACK = "extra_avoid_back_transition";

    /**
     * First child of the window content frame, set only by detectKeyboardIfNeeded. It stays null
     * if keyboard detection never started, which removeKeyboardListener checks.
     */
    View activityRootView;

    @BindView(R.id.step_counter)
    TextView stepsTextView;

    @BindView(R.id.signup_main_text)
    protected TextView mainTextView;

    @BindView(R.id.signup_continue)
    TextView mainButton;

    @BindView(R.id.signup_bottom_link)
    Button bottomButton;

    @BindView(R.id.signup_forgot_password)
    Button forgotPasswordButton;

    @BindView(R.id.signup_content_holder)
    FrameLayout contentHolder;

    @BindView(R.id.signup_container)
    View mainHolder;

    @BindView(R.id.signup_bottom_links_container)
    LinearLayout bottomLinksContainer;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardDisplayedListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Full window height minus the content height. For example, with a root of 1920 and
            // content of 1100 the difference is 820, which is then compared with the pixel value
            // of 200 dp.
            int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
            if (heightDiff > Utils.dpToPx(BaseStepSignUpActivity.this, 200)) {
                onKeyboardDisplayed();
            } else {
                onKeyboardHidden();
            }
        }
    };

    /**
     * Cleared by hideBottomsLinks; this only affects later onStart calls, and a listener that is
     * already registered stays until onStop.
     */
    boolean detectKeyboardChanges = true;

    private final Runnable changeSoftInputModeRunnable = new Runnable() {
        @Override
        public void run() {
            softInputModeAdjustPan();
            adjustLayout();
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Minimum gap in pixels between the bottom of the main text and the
        // top of the content before the layout gets adjusted
        private static final int THRESHOLD = 10;
        // Delay in milliseconds before changeSoftInputModeRunnable runs.
        private static final int DELAY = 17;

        @Override
        public void onGlobalLayout() {
            // Bottom edge of the main text, not counting its bottom padding.
            int contentBottom = mainTextView.getBottom() - mainTextView.getPaddingBottom();
            // Each layout pass first cancels any pending run, so a burst of passes leaves at most
            // one scheduled switch.
            contentHolder.getHandler().removeCallbacks(changeSoftInputModeRunnable);

            // Example: content top 400 and text bottom 395 give a gap of 5, which is below 10, so
            // the switch is scheduled; overlap gives a negative gap and also triggers it.
            boolean contentHiddenByKeyboard = contentHolder.getTop() - contentBottom < THRESHOLD;
            if (contentHiddenByKeyboard) {
                contentHolder.postDelayed(changeSoftInputModeRunnable, DELAY);
            }
        }
    };

    protected TextWatcher textChangedListener = new TextWatcher() {

        // Makes onContinueConditionIsMet fire only when the text goes from empty to non-empty.
        // Typing "abc" notifies once, on "a"; clearing the field calls onMainTextEmpty and re-arms
        // the flag.
        private boolean shouldNotifyPresenter = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (shouldNotifyPresenter) {
                    ((BaseStepSignUpPresenter) getPresenter()).onContinueConditionIsMet();
                    shouldNotifyPresenter = false;
                }
            } else {
                ((BaseStepSignUpPresenter) getPresenter()).onMainTextEmpty();
                shouldNotifyPresenter = true;
            }
        }
    };

    /**
     * Returning 0 means no step content is inflated.
     */
    protected abstract int getContentLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_step);
        determineLayout();
        addContent();
        ButterKnife.bind(this);
        ((BaseStepSignUpPresenter) getPresenter()).onViewCreated();
    }

    @Override
    protected void onStart() {
        super.onStart();
        detectKeyboardIfNeeded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeKeyboardListener();
    }

    @Override
    public void hideBottomsLinks() {
        detectKeyboardChanges = false;
        forgotPasswordButton.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    public void showForgotPassword() {
        forgotPasswordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Drops vertical centering and anchors the content holder below the main text, by editing its
     * existing layout params.
     */
    private void adjustLayout() {
        RelativeLayout.LayoutParams loginHolderParams = (RelativeLayout.LayoutParams) contentHolder.getLayoutParams();
        loginHolderParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        loginHolderParams.addRule(RelativeLayout.BELOW, R.id.signup_main_text);
    }

    protected void softInputModeAdjustPan() {
        // UNCHANGED keeps the keyboard's current visibility, and ADJUST_PAN pans the window
        // instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void determineLayout() {
        addKeyboardWatcher();
    }

    private void addKeyboardWatcher() {
        contentHolder.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    public Account getAccount() {
        // Null when the starting intent carries no account extra.
        return getIntent().getParcelableExtra(EXTRA_SIGNUP_ACCOUNT);
    }

    @OnClick(R.id.signup_continue)
    protected void onContinueClick() {
        ((BaseStepSignUpPresenter) getPresenter()).onContinueClicked();
    }

    @OnClick(R.id.signup_forgot_password)
    protected void onForgotPasswordClicked() {
        ((BaseStepSignUpPresenter) getPresenter()).onForgotPasswordClicked(this);
    }

    @OnClick(R.id.signup_bottom_link)
    void onBottomLinkClick() {
        ((BaseStepSignUpPresenter) getPresenter()).onBottomLinkClicked();
    }

    private void addContent() {
        if (getContentLayoutRes() != 0) {
            LayoutInflater.from(this).inflate(getContentLayoutRes(), contentHolder, true);
        }
    }

    @Override
    public void navigateToBottomLink() {
        startBottomActivity(new Intent(this, SignUpLoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The extra defaults to false, so a normal back plays the left/right slide.
        if (!getIntent().getBooleanExtra(EXTRA_AVOID_TRANSITION_ON_BACK, false)) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    protected void startActivityWithTransition(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public int getBottomLinkPaintFlags() {
        return bottomButton.getPaintFlags();
    }

    @Override
    public void setMainText(int mainTextStringRes) {
        mainTextView.setText(mainTextStringRes);
    }

    @Override
    public void setMainButtonText(int buttonStringRes) {
        mainButton.setText(buttonStringRes);
    }

    @Override
    public void setTextLinkPaintFlags(int flags) {
        bottomButton.setPaintFlags(flags);
        forgotPasswordButton.setPaintFlags(flags);
    }

    @Override
    public void setBottomLinkText(int stringRes) {
        bottomButton.setText(stringRes);
    }

    protected void startBottomActivity(Intent intent) {
        // CLEAR_TOP removes the activities above an existing instance of the target, and finish()
        // closes this step as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_AVOID_TRANSITION_ON_BACK, true);
        startActivity(intent);
        finish();
    }

    @Override
    public void showUnrecoverableError(String message) {
        mainTextView.setText(message);
    }

    @Override
    public void showUnrecoverableError(int errorStringRes) {
        // Resolves the resource to a string and then reuses the String variant, which writes into
        // the main text.
        showUnrecoverableError(getString(errorStringRes));
    }

    @Override
    public void setSteps(CharSequence steps) {
        stepsTextView.setText(steps);
    }

    @Override
    public void enableMainButton() {
        mainButton.setEnabled(true);
    }

    @Override
    public void disableMainButton() {
        mainButton.setEnabled(false);
    }

    /**
     * Also resets the bottom links to their keyboard-hidden layout, so a stopped screen does not
     * keep the centered arrangement.
     */
    protected final void removeKeyboardListener() {
        if (activityRootView != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardDisplayedListener);
            onKeyboardHidden();
        }
    }

    void onKeyboardHidden() {
        // START as LinearLayout stores it, so an unchanged gravity does not request another layout pass.
        bottomLinksContainer.setGravity(Gravity.BOTTOM | Gravity.START);
        bottomButton.setVisibility(View.VISIBLE);
    }

    void onKeyboardDisplayed() {
        bottomLinksContainer.setGravity(Gravity.CENTER);
        // When the forgot-password link is visible, the bottom link is hidden while the keyboard
        // is up; onKeyboardHidden shows it again.
        if (forgotPasswordButton.getVisibility() == View.VISIBLE) {
            bottomButton.setVisibility(View.GONE);
        }
    }

    private void detectKeyboardIfNeeded() {
        if (detectKeyboardChanges) {
            ViewGroup contentView = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the inflated step layout.
            activityRootView = contentView.getChildAt(0);
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardDisplayedListener);
        }
    }

}
