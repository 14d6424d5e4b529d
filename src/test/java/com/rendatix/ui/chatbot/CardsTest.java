/*
 * Builds one timeline card of each shown type from JSON and adds them to the local timeline of an
 * opened chat. It then checks that each row uses the expected layout and shows its content. The
 * article's button must open its link, and the video row must hand its playback position to the
 * full-screen player and take it back. The card and shows helpers are reused by ChatMoreTest, and
 * row comes from ChatJobsTest. The last steps check ArticleLayout.setImage after an empty URL, and
 * how ArticleImageView scales a bitmap.
 */
package com.rendatix.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.Timeline;
import com.rendatix.ui.chatbot.adherence.AdherenceLayout;
import com.rendatix.ui.chatbot.article.ArticleImageView;
import com.rendatix.ui.chatbot.article.ArticleLayout;
import com.rendatix.ui.chatbot.video.PlayerActivity;
import com.rendatix.ui.chatbot.video.VideoLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.ZonedDateTime;

@RunWith(RobolectricTestRunner.class)
public class CardsTest extends TestSupport {

    /**
     * Timestamps are 20 - id minutes in the past, so id 1 is 19 minutes old and id 7 is 13 minutes
     * old; higher ids are newer, and the rows below are expected in id order. The JSON is joined
     * by hand, so message must not hold a quote, and a non-empty more must start with a comma and
     * hold whole extra fields.
     */
    static Timeline card(long id, String type, String message, String more) {
        String at = ZonedDateTime.now().minusMinutes(20 - id).toOffsetDateTime().toString();
        return RetrofitService.createGsonBuilder().create().fromJson("{\"id\":" + id + ",\"type\":\"" + type + "\",\"message\":\"" + message
                + "\",\"user_generated\":false,\"created_at\":\"" + at + "\",\"happened_at\":\"" + at + "\",\"timestamp\":\"" + at + "\"" + more + "}",
                Timeline.class);
    }

    /**
     * Depth-first search for any TextView whose text contains the given string; buttons count too,
     * since Button extends TextView. A substring match is enough, so "60%" would also match a
     * longer label.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Fails when a text or button that the card shows is 0 px wide. */
    static void assertPartsHaveWidth(View view) {
        // A hidden or gone view is skipped with its whole subtree, and empty TextViews are not
        // checked, so only text the user can see must have width.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            assertTrue("\"" + ((TextView) view).getText() + "\" is 0 px wide", view.getWidth() > 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertPartsHaveWidth(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void eachCardTypeRendersWithItsContent() {
        RequestsTest.signUp("cards@example.com");
        // One link button, added only to the article card; the click below must open its uri.
        String link = ",\"buttons\":[{\"text\":\"Read more\",\"uri\":\"https://app.example/read\"}]";
        List<Timeline> cards = new ArrayList<>();
        cards.add(card(1, "ARTICLE", "Article title", ",\"body\":\"Article body\",\"image_url\":\"" + server.url() + "/none.png\"" + link));
        cards.add(card(2, "VIDEOARTICLE", "Video title", ",\"body\":\"Video body\",\"video_url\":\"https://app.example/v.mp4\""));
        // One series value of 60, which the adherence row must show as "60%".
        cards.add(card(3, "ADHERENCECHART", "Your week", ",\"series\":[60]"));
        // The message is empty; the row is expected to show the enter_cbc_date string from
        // resources instead.
        cards.add(card(4, "DATEQUESTION", "", ",\"buttons\":[{\"text\":\"Pick\",\"uri\":\"/cbc_profile\",\"hmethod\":\"PUT\"}]"));
        cards.add(card(5, "CBCMESSAGE", "Lab test soon", ""));
        cards.add(card(6, "QUOTE", "A quote", ""));
        cards.add(card(7, "DOSE_REMINDER", "Did you take it?", ",\"buttons\":[{\"text\":\"Yes\",\"uri\":\"/dose_logs\",\"hmethod\":\"POST\"}]"));
        ChatbotActivity chat = Robolectric.buildActivity(ChatbotActivity.class, ChatbotActivity.createStartChatbotIntent()).setup().get();
        await(() -> chat.adapter.getItemCount() == 1); // the server's own card has come in
        // The seven cards go in through the local timeline provider, not the server, which takes
        // the adapter from one row to eight.
        App.appComponent.timelineProvider().addEdit(cards);
        await(() -> chat.adapter.getItemCount() == 8);
        View article = ChatJobsTest.row(chat, 0);
        assertTrue(article.findViewById(R.id.chatbot_item_layout) instanceof ArticleLayout);
        assertTrue(shows(article, "Article title") && shows(article, "Article body"));
        // The started link intent is read from the application's shadow, and its data must be the
        // button's uri.
        article.findViewById(R.id.article_action).performClick();
        assertEquals("https://app.example/read", shadowOf(chat.getApplication()).getNextStartedActivity().getDataString());

        View video = ChatJobsTest.row(chat, 1);
        assertTrue(video.findViewById(R.id.chatbot_item_layout) instanceof VideoLayout);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        // Tapping the thumbnail is expected to start the inline player playing.
        video.findViewById(R.id.view_video_layout_thumbnail).performClick();
        SimpleExoPlayer inline =
                ((SimpleExoPlayerView) video.findViewById(R.id.video_player)).getPlayer();
        assertTrue(inline.getPlayWhenReady());
        // The 4000 ms position must reach the full-screen player, and the 9000 ms set there must
        // come back to the inline player after back is pressed.
        inline.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idle();
        video.findViewById(R.id.exo_fullscreen).performClick();
        Intent fullScreen = shadowOf(chat).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), fullScreen.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, fullScreen).setup().get();
        // The full-screen player's view is read as the first child of the content frame.
        SimpleExoPlayer full = ((SimpleExoPlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getPlayer();
        assertTrue(full.getCurrentPosition() >= 4000);
        full.seekTo(9000);
        player.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9000, inline.getCurrentPosition());

        View adherence = ChatJobsTest.row(chat, 2);
        assertTrue(adherence.findViewById(R.id.chatbot_item_layout) instanceof AdherenceLayout);
        assertTrue(shows(adherence, "60%"));
        assertTrue(shows(ChatJobsTest.row(chat, 3), chat.getString(R.string.enter_cbc_date)));
        assertTrue(shows(ChatJobsTest.row(chat, 4), "Lab test soon"));
        assertTrue(shows(ChatJobsTest.row(chat, 5), "A quote"));
        assertTrue(shows(ChatJobsTest.row(chat, 6), "Yes"));
        // Eight rows are checked: the seven added cards and the server's card. Each one is laid
        // out 320 px wide by row before its texts are checked for width.
        for (int position = 0; position < 8; position++) {
            assertPartsHaveWidth(ChatJobsTest.row(chat, position));
        }

        // a row rebound without an image and then with it again shows the image
        ArticleLayout articleLayout = ChatJobsTest.row(chat, 0).findViewById(R.id.chatbot_item_layout);
        // An empty URL comes first and then the same URL again, as when a recycled row is bound to
        // a card without an image and then to one with it.
        articleLayout.setImage("");
        articleLayout.setImage(server.url() + "/none.png");
        assertEquals(View.VISIBLE, articleLayout.findViewById(R.id.article_image).getVisibility());
        // the image is placed for the size it is laid out at
        ArticleImageView image = new ArticleImageView(chat);
        // With MATRIX, the image matrix read below holds whatever placement the view sets itself.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        // Laying out at 100 x 100 gives the view its size. The expected x scale of 0.5 is 100/200,
        // the view height over the bitmap height, not 100/400 = 0.25 from the widths. So the 400 x
        // 200 bitmap is drawn 200 px wide in a 100 px view.
        image.layout(0, 0, 100, 100);
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        assertEquals(0.5f, matrix[Matrix.MSCALE_X], 0.01f);
    }
}
