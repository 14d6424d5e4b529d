/*
 * Covers chat behaviour beyond single cards: loading older cards on refresh, deleting a dose card
 * only after confirmation, a card action the server refuses, and the offline state. Timeline state
 * is changed through the app's providers and presenter. Results are checked on the test server, in
 * the adapter, and through toasts and dialogs.
 */
package com.rendatix.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.requests.doses.AddEditDoseRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.Dose;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest extends TestSupport {

    @Test
    public void pullingDownLoadsOlderCardsAndADoseCardIsDeletedAfterAsking() throws Exception {
        RequestsTest.signUp("older@example.com");
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        Thread.sleep(1100); // the dose happens a second after the welcome card
        RequestsTest.single(new AddEditDoseRequest(Dose.fromMedicationSchedule(App.appComponent.medicationProvider().tecfidera())).execute());
        ChatbotActivity chat = Robolectric.buildActivity(ChatbotActivity.class, ChatbotActivity.createStartChatbotIntent()).setup().get();
        // Two rows are expected: the welcome message and the dose card.
        await(() -> chat.adapter.getItemCount() == 2);

        // Removing the first card locally leaves one row; onRefresh must load it back, with the
        // message first and the dose second.
        App.appComponent.timelineProvider().delete(chat.getPresenter().getItems().get(0).id());
        await(() -> chat.adapter.getItemCount() == 1);
        chat.getPresenter().onRefresh();
        await(() -> chat.adapter.getItemCount() == 2 && chat.getPresenter().getItems().get(0).type() == CARD_TYPE.MESSAGE
                && chat.getPresenter().getItems().get(1).type() == CARD_TYPE.DOSE);

        // Tapping the dose card's message asks first, so the server still has the dose until the
        // dialog's OK button is pressed.
        ChatJobsTest.row(chat, 1).findViewById(R.id.chatbot_item_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.dosesOf("older@example.com").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_error_login_password_tv_ok).performClick();
        await(() -> server.dosesOf("older@example.com").isEmpty() && App.appComponent.doseProvider().count() == 0);
    }

    @Test
    public void aRefusedCardActionShowsItsToastAndTheButtonsComeBack() {
        ChatbotActivity chat = ChatJobsTest.openChat("refused@example.com");
        // The card's timestamp is 19 minutes back, and the test expects it at row 0. Its one
        // button POSTs to a path the server refuses.
        App.appComponent.timelineProvider().addEdit(Collections.singletonList(CardsTest.card(1, "MESSAGE", "Try this",
                ",\"buttons\":[{\"text\":\"Go\",\"uri\":\"/nowhere\",\"hmethod\":\"POST\"}]")));
        await(() -> chat.adapter.getItemCount() == 2);
        ViewGroup buttons = ChatJobsTest.row(chat, 0).findViewById(R.id.chatbot_actions_holder);
        buttons.getChildAt(0).performClick();
        // The failure must show the generic error toast and re-enable the button.
        await(() -> chat.getString(R.string.error_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> buttons.getChildAt(0).isEnabled());
    }

    @Test
    public void offlineTheBarShowsAndServerActionsAreRefused() {
        ChatbotActivity chat = ChatJobsTest.openChat("offline@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus the connectivity broadcast puts the screen offline: the
        // no-internet text must appear and the sliding tray must stop taking touches.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        chat.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(CardsTest.shows(chat.getWindow().getDecorView(), chat.getString(R.string.error_no_internet)));
        assertFalse("the tray cannot be opened", ((SlidingUpPanelLayout) chat.findViewById(R.id.sliding_layout)).isTouchEnabled());

        View header = ((NavigationView) chat.findViewById(R.id.nav_view)).getHeaderView(0);
        // Emailing the log needs a connection, so the drawer entry must only show a toast.
        header.findViewById(R.id.nav_header_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.error_action_needs_connectivity), ShadowToast.getTextOfLatestToast());
    }
}
