/*
 * Drives the chat screen's own jobs: a card button that runs a server action, the slide-up tray
 * that logs a dose and sets the lab-test date, and drawer entries for the calendar and for
 * emailing the log. Each test signs up and opens the chat through openChat, acts on a view, and
 * waits until the test server and the local providers agree. row lays out the chat list and
 * returns a bound row; CardsTest and ChatMoreTest use it too. icons snapshots the week calendar,
 * so a test can wait for it to change.
 */
package com.rendatix.ui.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.requests.cbc.GetCbcProfile;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.CARD_TYPE;
import com.rendatix.model.Dose;
import com.rendatix.ui.calendar.CalendarActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends TestSupport {

    /**
     * Fetches the medication schedules before opening the chat, and returns once at least one row
     * is in the adapter.
     */
    static ChatbotActivity openChat(String email) {
        RequestsTest.signUp(email);
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        ChatbotActivity chat = Robolectric.buildActivity(ChatbotActivity.class, ChatbotActivity.createStartChatbotIntent()).setup().get();
        await(() -> chat.adapter.getItemCount() >= 1);
        return chat;
    }

    /** The drawables that the view's images show, in order. */
    static List<Object> icons(View view) {
        // Each drawable's ConstantState is collected, so two snapshots compare equal when the same
        // drawables are shown, even if the Drawable objects differ.
        List<Object> icons = new ArrayList<>();
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            icons.add(((ImageView) view).getDrawable().getConstantState());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                icons.addAll(icons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return icons;
    }

    static View row(ChatbotActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.chatbot_recyclerview);
        // Width is exact at 320 px, and a height spec of 0 is UNSPECIFIED. Laying out 2000 px tall
        // lets the rows asked for be bound. findViewHolderForAdapterPosition gives null for a
        // position without a laid-out holder, and the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCardButtonRunsItsServerActionAndTheTimelineRefreshes() {
        ChatbotActivity chat = openChat("button@example.com");
        // The first row is expected to carry exactly one action button.
        ViewGroup buttons = row(chat, 0).findViewById(R.id.chatbot_actions_holder);
        assertEquals(1, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        // Done when the server holds one dose for the user and a DOSE card has reached the
        // presenter's items.
        await(() -> server.dosesOf("button@example.com").size() == 1);
        await(() -> chat.getPresenter().getItems().stream().anyMatch(t -> t.type() == CARD_TYPE.DOSE));
    }

    @Test
    public void trayLogsADoseAndSetsTheLabTestDate() {
        ChatbotActivity chat = openChat("tray@example.com");
        // A snapshot of the week before any dose, used to wait for a change.
        List<Object> noDose = icons(chat.mWeeklyCalendar);
        ListView tray = chat.findViewById(R.id.action_tray_list);
        // The first tray entry logs a dose; the server, the local dose store, the drawer ring and
        // the week calendar must all reflect it.
        tray.performItemClick(tray.getChildAt(0), 0, 0);
        await(() -> server.dosesOf("tray@example.com").size() == 1);
        await(() -> App.appComponent.doseProvider().count() == 1);
        TextView ring = ((NavigationView) chat.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.drawer_adherence);
        // 1/14 is about 7.1%, so the ring text must contain 7%.
        await(() -> ring.getText().toString().contains("7%")); // one of the week's fourteen doses
        await(() -> !icons(chat.mWeeklyCalendar).equals(noDose));

        // the dose moved to the other half of the day shows in the week too
        List<Object> logged = icons(chat.mWeeklyCalendar);
        Dose dose = App.appComponent.doseProvider().getByPlatformId(server.dosesOf("tray@example.com").get(0).get("id").getAsLong());
        // Keeps the date and flips the hour across noon: a dose at 10:00 moves to 20:00, and one
        // at 15:00 moves to 08:00.
        String moved = dose.happenedAt().withHour(dose.happenedAt().getHour() < 12 ? 20 : 8).toOffsetDateTime().toString();
        // Both the local internal_id and the server id are given, so that this is an edit of the
        // logged dose rather than a second dose.
        App.appComponent.doseProvider().addEdit(RetrofitService.createGsonBuilder().create().fromJson("{\"internal_id\":" + dose.id()
                + ",\"id\":" + dose.platformId() + ",\"medication\":\"Rendatix\",\"happened_at\":\"" + moved + "\",\"timestamp\":\"" + moved + "\"}", Dose.class));
        await(() -> !icons(chat.mWeeklyCalendar).equals(logged));

        // The lab-test profile is fetched first; SectionJobsTest shows that without one, a picked
        // date sends nothing.
        RequestsTest.single(new GetCbcProfile().execute());
        shadowOf(Looper.getMainLooper()).idle();
        // The second tray entry opens the date picker.
        tray.performItemClick(tray.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate date = LocalDate.now().plusDays(9);
        // DatePicker months count from 0, so 1 is taken off the month value.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.cbcProfileOf("tray@example.com").has("next_cbc_date"));
        assertEquals(date.toString(), server.cbcProfileOf("tray@example.com").get("next_cbc_date").getAsString());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndEmailTheLog() {
        ChatbotActivity chat = openChat("drawer@example.com");
        View header = ((NavigationView) chat.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.drawer_calendar).performClick();
        // Main looper time is advanced 2 seconds before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(CalendarActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        header.findViewById(R.id.nav_header_email).performClick();
        // The email entry is expected to start a chooser whose wrapped ACTION_SEND text holds a
        // reports link on the test server.
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(server.url() + "/reports/"));
    }
}
