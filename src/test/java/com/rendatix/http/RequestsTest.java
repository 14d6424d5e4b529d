/*
 * Drives each request class against the local test server started by the base class, then checks
 * both what the server recorded and what the local providers reached through App.appComponent
 * hold. Tests begin by signing up a fresh account through signUp, which also stores the auth token
 * that later requests send. single blocks on an Observable and expects exactly one emission, while
 * httpCode turns a refused call into its HTTP status. Every test uses its own email, and
 * TestSupport starts a new server before each test, so server-side accounts never carry over
 * between tests.
 */
package com.rendatix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.requests.CreateAccountRequest;
import com.rendatix.http.requests.LogOutRequest;
import com.rendatix.http.requests.SignInRequest;
import com.rendatix.http.requests.account.EditAccountRequest;
import com.rendatix.http.requests.account.GetAccountRequest;
import com.rendatix.http.requests.cbc.EditCbcProfileRequest;
import com.rendatix.http.requests.cbc.GetCbcProfile;
import com.rendatix.http.requests.doses.AddEditDoseRequest;
import com.rendatix.http.requests.doses.DeleteDoseRequest;
import com.rendatix.http.requests.doses.GetDosesRequest;
import com.rendatix.http.requests.gcm.GcmRegisterRequest;
import com.rendatix.http.requests.medications.AddEditMedicationScheduleRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.http.requests.pdf.CreatePdfRequest;
import com.rendatix.http.requests.symptom.AddEditSymptomRequest;
import com.rendatix.http.requests.symptom.GetSymptomsRequest;
import com.rendatix.http.requests.synchronization.ActionButtonRequest;
import com.rendatix.http.requests.synchronization.SynchronizationRequest;
import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.http.requests.utils.RequestUtils;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.Account;
import com.rendatix.model.CbcProfile;
import com.rendatix.model.Dose;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Symptom;
import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;

import java.util.List;

import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.Observer;

/** The request classes against the backend stand-in, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends TestSupport {
    /**
     * Public so an account created by signUp can also be signed into, here and in the other test
     * classes.
     */
    public static final String PASSWORD = "secret123";

    /**
     * Creates the account on the server through CreateAccountRequest and returns the one account
     * it emits. Callers also rely on its side effect of storing the auth token, as the
     * create-account test checks.
     */
    public static Account signUp(String email) {
        return single(new CreateAccountRequest(Account.createAccount(email).withName("Ann Lee").withPassword(PASSWORD)).execute());
    }

    /**
     * toBlocking().single() waits for completion and throws if the observable emits no item or
     * more than one. A request that emits nothing therefore fails the test here; an error the
     * request signals is rethrown for httpCode to catch.
     */
    public static <T> T single(Observable<T> observable) {
        return observable.toBlocking().single();
    }

    /** A provider whose rows have no "_data" column, and here no rows. */
    public static class NoPathProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored and an empty cursor with only a name column comes back, so any
         * lookup for a file path finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(new String[]{"name"}); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Runs a call that is expected to fail and hands the thrown RuntimeException to
     * RequestUtils.extractHttpException to read its status; for example, a wrong password gives
     * 401.
     */
    static int httpCode(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            return RequestUtils.extractHttpException(e).code();
        }
        // Reached only when run() finished without throwing. An AssertionError is not a
        // RuntimeException, so the catch above never swallows it.
        throw new AssertionError("the server accepted it");
    }

    @Test
    public void signInStoresTokenLoginAndAccountAndAWrongPasswordIsRefused() {
        signUp("ann@example.com");
        // Clearing the account and token that sign-up stored means the assertions below can only
        // pass if SignInRequest wrote them itself.
        App.appComponent.accountProvider().truncate();
        App.appComponent.signInPreferencesProvider().saveAuthToken(null);

        Account account = single(new SignInRequest(new SignInRequest.SignInBody("ann@example.com", PASSWORD)).execute());
        assertEquals(account.authToken(), App.appComponent.signInPreferencesProvider().getAuthToken());
        assertEquals("ann@example.com", App.appComponent.signInPreferencesProvider().getLogin());
        assertEquals("Ann Lee", App.appComponent.accountProvider().getMainAccount().name());

        // The same email with a different password must be refused with 401.
        assertEquals(401, httpCode(() -> single(new SignInRequest(new SignInRequest.SignInBody("ann@example.com", "wrong")).execute())));
    }

    @Test
    public void createAccountAndAnExistingEmailIsRefused() {
        signUp("bo@example.com");
        assertTrue(App.appComponent.signInPreferencesProvider().hasAuthToken());
        assertEquals("bo@example.com", App.appComponent.accountProvider().getMainAccount().email());
        // A second sign-up with an already registered email is refused with 403.
        assertEquals(403, httpCode(() -> signUp("bo@example.com")));
    }

    @Test
    public void accountIsFetchedAndEdited() {
        Account account = signUp("cy@example.com");
        // an avatar whose provider gives no file path is left out of the edit
        Robolectric.setupContentProvider(NoPathProvider.class, "avatars.test");
        // The avatar URI resolves through NoPathProvider. Only the name change is then checked,
        // both in the server's record and in GetAccountRequest's reply.
        single(new EditAccountRequest(account.withName("Cy Doe").withAvatarUri(Uri.parse("content://avatars.test/1"))).execute());
        assertEquals("Cy Doe", server.accountOf("cy@example.com").get("name").getAsString());
        assertEquals("Cy Doe", single(new GetAccountRequest().execute()).name());
    }

    @Test
    public void logOutClearsLocalDataAndTellsTheScreens() {
        signUp("di@example.com");
        // A one-element array lets the anonymous receiver set a flag that the test reads. The
        // receiver listens on the local broadcast manager for LogOutRequest.LOG_OUT.
        boolean[] told = {false};
        LocalBroadcastManager.getInstance(App.appComponent.context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter(LogOutRequest.LOG_OUT));

        // Both callbacks are empty, so neither a value nor an error from the log-out call ends the
        // test; only the local effects are checked afterwards.
        new LogOutRequest().execute().toBlocking().subscribe(x -> { }, e -> { });
        // The broadcast is delivered through the main looper, which await idles until the receiver
        // has run.
        await(() -> told[0]);
        assertFalse(App.appComponent.signInPreferencesProvider().hasAuthToken());
        // Log-out keeps the login name while it clears the token and the main account.
        assertEquals("di@example.com", App.appComponent.signInPreferencesProvider().getLogin());
        assertNull(App.appComponent.accountProvider().getMainAccount());
    }

    @Test
    public void dosesAndSymptomsAreAddedFetchedInTheirWindowAndDeleted() {
        signUp("ed@example.com");
        // Fetching the schedules first fills the medication store, so tecfidera() has a schedule
        // to build the dose from.
        single(new GetMedicationSchedulesRequest().execute());
        MedicationSchedule schedule = App.appComponent.medicationProvider().tecfidera();
        Dose dose = single(new AddEditDoseRequest(Dose.fromMedicationSchedule(schedule)).execute());
        single(new AddEditSymptomRequest(Symptom.createEmpty("Nausea")).execute());
        // The server holds exactly one dose; the symptom is kept separately.
        assertEquals(1, server.dosesOf("ed@example.com").size());

        // With both local stores emptied, the lookups below can only pass if the window fetches
        // bring the rows back from the server.
        App.appComponent.doseProvider().truncate();
        App.appComponent.symptomProvider().truncate();
        ZonedDateTime now = ZonedDateTime.now();
        // A window that ended a day ago excludes the dose just logged, so it returns zero rows.
        // The next window, from one day back to one minute ahead, includes the dose.
        assertEquals(0, single(GetDosesRequest.requestLogsBetween(now.minusDays(3), now.minusDays(1)).execute()).size());
        single(GetDosesRequest.requestLogsBetween(now.minusDays(1), now.plusMinutes(1)).execute());
        single(GetSymptomsRequest.requestLogsBetween(now.minusDays(1), now.plusMinutes(1)).execute());
        Dose local = App.appComponent.doseProvider().getByPlatformId(dose.platformId());
        assertNotNull(local);
        assertEquals(1, App.appComponent.symptomProvider().count());

        // A single delete removes the dose on the server and in the local store.
        single(new DeleteDoseRequest(local).execute());
        assertEquals(0, server.dosesOf("ed@example.com").size());
        assertEquals(0, App.appComponent.doseProvider().count());
    }

    @Test
    public void medicationSchedulesAndCbcProfileAreFetchedAndSaved() {
        signUp("fa@example.com");
        single(new GetMedicationSchedulesRequest().execute());
        MedicationSchedule schedule = App.appComponent.medicationProvider().tecfidera();
        // The server's default schedule starts at 08:00 on weekdays. replaceTime with false swaps
        // that weekday slot for 07:30, which the server then stores as the text "07:30" at the
        // head of weekday_hour.
        assertEquals(LocalTime.of(8, 0), schedule.getWeekdayHourArray()[0]);

        single(new AddEditMedicationScheduleRequest(schedule.replaceTime(LocalTime.of(8, 0), LocalTime.of(7, 30), false)).execute());
        assertEquals("07:30", server.scheduleOf("fa@example.com").getAsJsonObject("schedule").getAsJsonArray("weekday_hour").get(0).getAsString());

        single(new GetCbcProfile().execute());
        CbcProfile profile = App.appComponent.cbcProfileProvider().get();
        // The lab date ten days ahead is checked as ISO text on the server and again as the value
        // read from the local profile, so the edit must also update the local store.
        single(new EditCbcProfileRequest(profile.withNextCbcDate(LocalDate.now().plusDays(10))).execute());
        assertEquals(LocalDate.now().plusDays(10).toString(), server.cbcProfileOf("fa@example.com").get("next_cbc_date").getAsString());
        assertEquals(LocalDate.now().plusDays(10), App.appComponent.cbcProfileProvider().get().nextCbcDate());
    }

    @Test
    public void timelineIsFetchedPagedAndItsButtonsRunOnTheServer() {
        signUp("gu@example.com");
        // updatedAfter(0) asks for every card. A new account's list begins with the welcome card,
        // and the fetch also stores that card locally.
        List<Timeline> cards = single(GetTimelineRequest.updatedAfter(0).execute());
        Timeline welcome = cards.get(0);
        assertEquals(1, App.appComponent.timelineProvider().count());

        // the welcome card's relative button logs a dose on the server and locally
        Response response = single(new ActionButtonRequest(welcome, welcome.buttons().get(0)).execute());
        // A successful response together with exactly one dose on the server shows that the
        // relative URI was resolved against the server's dose endpoint.
        assertTrue(response.isSuccessful());
        assertEquals(1, server.dosesOf("gu@example.com").size());
        // The local dose appears only after the response, so the count is awaited instead of read
        // at once.
        await(() -> App.appComponent.doseProvider().count() == 1);

        // a button without a query posts an empty body, and a GET keeps its query in the address
        Gson gson = RetrofitService.createGsonBuilder().create();
        // Parsed with the app's own Gson so that keys such as hmethod map the same way as in
        // buttons read from the server.
        TimelineButton yes = gson.fromJson("{\"text\":\"Yes\",\"uri\":\"/dose_logs\",\"hmethod\":\"POST\"}", TimelineButton.class);
        assertTrue(single(new ActionButtonRequest(welcome, yes).execute()).isSuccessful());
        // The POST without a query still creates a dose, which brings the count to two.
        assertEquals(2, server.dosesOf("gu@example.com").size());
        TimelineButton list = gson.fromJson("{\"text\":\"List\",\"uri\":\"/timeline?limit=1\",\"hmethod\":\"GET\"}", TimelineButton.class);
        // For the GET only success is checked.
        assertTrue(single(new ActionButtonRequest(welcome, list).execute()).isSuccessful());

        // a page cut at the limit keeps the local cards it did not bring
        single(GetTimelineRequest.updatedAfter(0).execute());
        // Fetching everything again brings in the cards that the button calls produced, for three
        // cards locally.
        await(() -> App.appComponent.timelineProvider().count() == 3);
        // A limit of one returns a one-card reply, and the unchanged count of three shows the
        // fetch did not prune the store.
        List<Timeline> older = single(GetTimelineRequest.happenedBefore(ZonedDateTime.now().plusMinutes(1)).withLimit(1).execute());
        assertEquals(1, older.size());
        assertEquals(3, App.appComponent.timelineProvider().count());
    }

    @Test
    public void synchronizationFetchesEverythingAndPushAndReportWork() throws Exception {
        signUp("ha@example.com");
        single(new GetMedicationSchedulesRequest().execute());
        single(new AddEditDoseRequest(Dose.fromMedicationSchedule(App.appComponent.medicationProvider().tecfidera())).execute());
        // Both stores are emptied so that SynchronizationRequest alone must restore them.
        App.appComponent.doseProvider().truncate();
        App.appComponent.medicationProvider().truncate();
        Thread.sleep(1100); // the window ends at the current second

        // A single sync refills the doses, the medication schedule and the CBC profile.
        single(new SynchronizationRequest().execute());
        assertEquals(1, App.appComponent.doseProvider().count());
        assertNotNull(App.appComponent.medicationProvider().tecfidera());
        assertNotNull(App.appComponent.cbcProfileProvider().get());

        single(new GcmRegisterRequest("push-token").execute());
        // The server keeps push tokens in a map, so the check looks among its values.
        assertTrue(server.pushTokensOf("ha@example.com").containsValue("push-token"));

        // The PDF request yields a URL under the server's /reports/ path.
        assertTrue(single(new CreatePdfRequest().execute()).startsWith(server.url() + "/reports/"));
    }

    @Test
    public void anUnauthorisedCallLogsTheUserOut() {
        signUp("io@example.com");
        // A token the server does not know makes the next authenticated call fail as unauthorised.
        App.appComponent.signInPreferencesProvider().saveAuthToken("revoked");
        // The observer ignores every callback, so the log-out that follows has to come from the
        // request layer and not from the caller's error handling.
        new GetCbcProfile().execute(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
        // The token and the main account are cleared as separate steps, so each one is awaited on
        // its own.
        await(() -> !App.appComponent.signInPreferencesProvider().hasAuthToken());
        await(() -> App.appComponent.accountProvider().getMainAccount() == null);
    }
}
