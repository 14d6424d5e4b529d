package com.rendatix.ui.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.myvumerity.R;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.RequestsTest;
import com.rendatix.http.requests.doses.AddEditDoseRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.model.Dose;
import com.rendatix.ui.about.AboutActivity;
import com.rendatix.ui.account.AccountActivity;
import com.rendatix.ui.calendar.CalendarActivity;
import com.rendatix.ui.reminders.RemindersSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionScreensTest extends TestSupport {

    @Test
    public void calendarShowsTheStoredDoses() throws Exception {
        RequestsTest.signUp("cal@example.com");
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        RequestsTest.single(new AddEditDoseRequest(Dose.fromMedicationSchedule(App.appComponent.medicationProvider().tecfidera())).execute());
        CalendarActivity activity = Robolectric.setupActivity(CalendarActivity.class);
        RecyclerView agenda = activity.findViewById(R.id.agenda_list);
        await(() -> agenda.getAdapter() != null && agenda.getAdapter().getItemCount() == 1);
        screenshot(activity.getWindow().getDecorView(), "calendar");
    }

    @Test
    public void remindersShowTheFourTimesAndTheLabTest() throws Exception {
        RequestsTest.signUp("rem@example.com");
        RequestsTest.single(new GetMedicationSchedulesRequest().execute());
        RemindersSectionActivity activity = Robolectric.setupActivity(RemindersSectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.reminders_list);
        await(() -> list.getAdapter().getItemCount() == 5);
        screenshot(activity.getWindow().getDecorView(), "reminders");
    }

    @Test
    public void accountAndAboutShowTheirEntries() throws Exception {
        RequestsTest.signUp("acc@example.com");
        AccountActivity account = Robolectric.setupActivity(AccountActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(account.getWindow().getDecorView(), "account");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(about.getWindow().getDecorView(), "about");
        about.findViewById(R.id.toolbar_isi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(about.getSupportFragmentManager().findFragmentByTag("safety_tag"));
    }
}
