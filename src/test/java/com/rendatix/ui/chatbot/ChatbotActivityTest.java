package com.rendatix.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.model.CARD_TYPE;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatbotActivityTest extends TestSupport {

    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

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
