/*
 * Welcome screen that shows a chatbot conversation in a RecyclerView and offers sign-up and login.
 * The presenter drives it. It loads the timeline on creation and hands the view a Subscription,
 * which is stopped in onDestroy. Items received through call go to the presenter, and addListable
 * appends to the list the adapter shows. While resumed, a connectivity receiver debounces network
 * broadcasts and posts online and offline events on the app event bus. While offline, the screen
 * shows a permanent snackbar and disables both buttons.
 */
package com.rendatix.ui.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.BaseMvpActivity;
import com.rendatix.model.Timeline;
import com.rendatix.ui.chatbot.ChatbotAdapter;
import com.rendatix.ui.legal.SafetyDialogFragment;
import com.rendatix.ui.signup.email.SignUpEmailActivity;
import com.rendatix.ui.signup.login.SignUpLoginActivity;
import com.rendatix.ui.utils.TecbotTypingTextView;
import com.rendatix.ui.utils.VerticalSpacingDecorator;
import com.rendatix.utils.SnackbarUtils;
import com.rendatix.utils.SuperScriptSpanRegistered;
import com.rendatix.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WelcomeChatbotActivity extends BaseMvpActivity<IWelcomeChatbotView, WelcomeChatbotPresenter> implements
        IWelcomeChatbotView {

    /**
     * Values posted on the app event bus when connectivity changes state.
     */
    public static final String EVENT_OFFLINE = "event_offline";
    public static final String EVENT_ONLINE = "event_online";

    /**
     * Used with ViewCollections.set to enable or disable every view in the buttons list at once.
     */
    static final Setter<View, Boolean> ENABLED = new Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };

    @BindView(R.id.appbar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.welcome_tecbot_typing) TecbotTypingTextView typingTextView;
    @BindView(R.id.chatbot_recyclerview) RecyclerView recyclerView;
    @BindViews({ R.id.welcome_signup, R.id.welcome_login }) List<TextView> buttons;
    private Handler handler;

    private RecyclerView.Adapter mAdapter;
    /**
     * The same list is handed to ChatbotAdapter; addListable mutates it and then notifies the
     * adapter.
     */
    List<Timeline> items = new ArrayList<>();

    private Subscription subscription;
    private Snackbar offlineSnackbar;
    /**
     * Last reported state, so events and snackbar changes happen only on a transition; it starts
     * as online.
     */
    private boolean isOffline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.ensureRuntimeTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_chatbot);
        // Runs after setContentView so toolbar_isi exists, and replaces its text with the
        // superscripted version of drawer_isi_new.
        setISIString();
        ButterKnife.bind(this);
        prepareChatbotView();
        prepareToolbar();

        // Loaded on every creation: a recreated activity starts with an empty list, and the old
        // one cancelled its pending messages when it was destroyed.
        presenter.loadTimeline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh Handler is created before the receiver is registered, so onReceive always has
        // one to post to.
        handler = new Handler();
        registerForNetworkStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterFromNetworkStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whatever Subscription the presenter passed in through setSubscription.
        unsubscribe();
    }

    @OnClick({ R.id.toolbar_isi, R.id.toolbar_isi_subtext, R.id.toolbar_isi_more })
    void onSafetyClicked() {
        navigateToSafety();
    }

    private void navigateToSafety() {
        SafetyDialogFragment.newInstance().show(getSupportFragmentManager(), "safety_tag");
    }

    @Override
    public void addListable(Timeline newItem) {
        items.add(newItem);
        mAdapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            // Scrolls to the newest item, for example position 2 after the third add.
            recyclerView.smoothScrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void hideTyping() {
        typingTextView.setVisibility(View.GONE);
    }

    @Override
    public void showTyping() {
        typingTextView.showTecbotIsTyping();
    }

    @Override
    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void call(Object newItem) {
        // The cast throws ClassCastException for anything emitted that is not a Timeline.
        presenter.onNewItemLoaded((Timeline) newItem);
    }

    private void prepareToolbar() {
        TextView headerView = findViewById(R.id.toolbar_title);
        headerView.setText(getString(R.string.welcome_toolbar_title));
    }

    private void prepareChatbotView() {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new VerticalSpacingDecorator());

        mAdapter = new ChatbotAdapter(items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks the conversation from the bottom, so a short list sits against the lower edge
        // like a chat.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public WelcomeChatbotPresenter createPresenter() {
        return new WelcomeChatbotPresenter();
    }

    @OnClick(R.id.welcome_signup)
    void onSignUpClicked() {
        getPresenter().onSignUpClicked();
    }

    @OnClick(R.id.welcome_login)
    void onLoginClicked() {
        getPresenter().onLoginClicked();
    }

    @Override
    public void startLogin() {
        // Both navigations use the same enter and exit animations and leave this activity in the
        // back stack.
        startActivity(new Intent(this, SignUpLoginActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void startSignup() {
        startActivity(new Intent(this, SignUpEmailActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void unsubscribe() {
        // Skips a missing or already ended subscription, so calling this twice does nothing the
        // second time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // network connectivity to know when we should show the offline screen

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast cancels the pending check and schedules a new one. A burst of changes
            // within 150 ms therefore leads to a single connectivity check.
            handler.removeCallbacks(notifyNetworkChange);
            handler.postDelayed(notifyNetworkChange, 150);
        }
    };

    private void registerForNetworkStatus() {
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterFromNetworkStatus() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws, so the two calls must stay balanced.
        unregisterReceiver(networkReceiver);
    }

    private Runnable notifyNetworkChange = new Runnable() {
        @Override
        public void run() {
            // check internet connection
            if (!App.appComponent.connectivity().isNetworkAvailable()) {
                onOffline();
            } else {
                onOnline();
            }
        }
    };

    private void onOnline() {
        if (isOffline) {
            isOffline = false;
            App.appComponent.eventBus().onNext(EVENT_ONLINE);
            removeOfflineLayout();
        }
    }

    private void onOffline() {
        if (!isOffline) {
            isOffline = true;
            App.appComponent.eventBus().onNext(EVENT_OFFLINE);
            showOfflineLayout();
        }
    }

    protected void showOfflineLayout() {
        // The snackbar stays until removeOfflineLayout, and both buttons are disabled while it
        // shows.
        offlineSnackbar = SnackbarUtils.permanentSnackbar(recyclerView, SnackbarUtils.noInternetMessage(), appBarLayout);
        offlineSnackbar.show();
        ViewCollections.set(buttons, ENABLED, false);
    }

    protected void removeOfflineLayout() {
        if (offlineSnackbar != null) {
            // The view is hidden at once before dismiss, so the bar disappears immediately.
            offlineSnackbar.getView().setVisibility(View.GONE);
            offlineSnackbar.dismiss();
        }
        ViewCollections.set(buttons, ENABLED, true);
    }

    private void setISIString() {
        TextView view = findViewById(R.id.toolbar_isi);
        view.setText(SuperScriptSpanRegistered.getRegisteredSpanable(getString(R.string.drawer_isi_new), 8));
    }

}
