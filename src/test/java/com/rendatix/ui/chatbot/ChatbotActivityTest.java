package com.rendatix.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.model.CARD_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatbotActivityTest extends TestSupport {

    @Test
    public void signedInChatShowsTheServersCardsInOrder() throws Exception {
        RequestsTest.signUp("chat@example.com");
        RequestsTest.single(new com.rendatix.http.requests.medications.GetMedicationSchedulesRequest().execute());
        RequestsTest.single(new com.rendatix.http.requests.doses.AddEditDoseRequest(
                com.rendatix.model.Dose.fromMedicationSchedule(App.appComponent.medicationProvider().tecfidera())).execute());
        App.appComponent.timelineProvider().truncate();
        ChatbotActivity activity = Robolectric.buildActivity(ChatbotActivity.class, ChatbotActivity.createStartChatbotIntent()).setup().get();
        await(() -> activity.adapter.getItemCount() >= 2);
        assertEquals(CARD_TYPE.MESSAGE, activity.getPresenter().getItems().get(0).type());
        assertEquals(CARD_TYPE.DOSE, activity.getPresenter().getItems().get(1).type());
        assertTrue(App.appComponent.timelineProvider().count() >= 1);
        screenshot(activity.getWindow().getDecorView(), "chat");
    }
}
