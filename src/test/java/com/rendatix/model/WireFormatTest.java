/*
 * Checks how the app's Gson, built by RetrofitService.createGsonBuilder, names and converts each
 * model's fields, along with the update merge rules and the schedule's text adapter. roundTrip
 * serialises a value, requires that parsing the result gives an equal value, and returns the JSON
 * object so that key names can be asserted. AT is a fixed morning instant shifted into the system
 * zone, and timestamps parsed from the server's offset form are compared with it as instants.
 */
package com.rendatix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.type_adapters.JsonArrayToStringAdapter;
import com.rendatix.scheduling.model.FREQUENCY;
import com.rendatix.scheduling.model.Schedule;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/** The server's JSON form of each model, and the rules the stores rest on. */
@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {
    private final Gson gson = RetrofitService.createGsonBuilder().create();
    /**
     * withZoneSameInstant keeps the moment while switching to the system zone.
     */
    private static final ZonedDateTime AT = ZonedDateTime.of(2026, 3, 10, 8, 30, 0, 0, ZoneId.of("Europe/Paris"))
            .withZoneSameInstant(ZoneId.systemDefault());

    private JsonObject roundTrip(Object value, Class<?> type) {
        String json = gson.toJson(value, type);
        // Requiring equality after the round trip catches any field that the adapters drop or
        // alter.
        assertEquals(value, gson.fromJson(json, type));
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    public void modelsRoundTripWithTheServersKeys() {
        // The platform id goes out as id and the local id as internal_id: platform 9 and local 3.
        JsonObject dose = roundTrip(ProvidersTest.dose(AT, 9L).withId(3L), Dose.class);
        assertEquals(9, dose.get("id").getAsLong());
        assertEquals(3, dose.get("internal_id").getAsLong());
        assertTrue(dose.has("happened_at"));

        JsonObject symptom = roundTrip(Symptom.createEmpty("Flushing").withPlatformId(4L), Symptom.class);
        // The symptom's platform id keeps the key platformId instead of id.
        assertEquals(4, symptom.get("platformId").getAsLong());

        MedicationSchedule medication = MedicationSchedule.createEmpty("Rendatix").withPlatformId(2L);
        // Checked field by field instead of through roundTrip: the next reminder and the second
        // weekend slot, 20:00, survive reading back, and the weekday list is sent as text such as
        // "12:00".
        JsonObject schedule = JsonParser.parseString(gson.toJson(medication, MedicationSchedule.class)).getAsJsonObject();
        MedicationSchedule read = gson.fromJson(schedule, MedicationSchedule.class);
        assertEquals(medication.nextReminderAt(), read.nextReminderAt());
        assertEquals(LocalTime.of(20, 0), read.getWeekendHourArray()[1]);
        assertEquals("12:00", schedule.getAsJsonObject("schedule").getAsJsonArray("weekday_hour").get(0).getAsString());
        assertTrue(schedule.has("next_reminder_at"));

        JsonObject account = roundTrip(Account.createAccount("a@example.com").withAuthToken("t").withPlatformId(8L), Account.class);
        // The auth token is sent as api_token and the platform id as id.
        assertEquals("t", account.get("api_token").getAsString());
        assertEquals(8, account.get("id").getAsLong());

        JsonObject cbc = roundTrip(CbcProfile.builderWithDefaults().nextCbcDate(LocalDate.of(2026, 4, 1)).nextEventAt(AT).timestamp(AT).build(),
                CbcProfile.class);
        assertEquals("2026-04-01", cbc.get("next_cbc_date").getAsString());
        // cbcAware defaults to false and keeps its own name as the key.
        assertFalse(cbc.get("cbcAware").getAsBoolean());
    }

    @Test
    public void arrayColumnAdapterLeavesTheReaderAfterTheArrayAndWritesNullForEmpty() throws Exception {
        JsonArrayToStringAdapter adapter = new JsonArrayToStringAdapter();
        // The outer array holds a two-string array, an empty array and a string. After two reads
        // the next token must be that string, so each read consumes its whole array, even an empty
        // one.
        JsonReader in = new JsonReader(new StringReader("[[\"a\",\"b\"],[],\"next\"]"));
        in.beginArray();
        adapter.read(in);
        adapter.read(in);
        assertEquals("next", in.nextString());
        // An empty string is written as the JSON text null.
        assertEquals("null", adapter.toJson(""));
    }

    @Test
    public void timelineCardsAreReadFromTheServersJson() {
        Timeline card = gson.fromJson("{\"id\":5,\"type\":\"DOSE\",\"message\":\"m\",\"user_generated\":true,"
                + "\"created_at\":\"2026-03-10T08:30:00+01:00\",\"happened_at\":\"2026-03-10T08:30:00+01:00\","
                + "\"timestamp\":\"2026-03-10T08:30:00+01:00\",\"series\":[80],"
                + "\"buttons\":[{\"text\":\"Delete\",\"uri\":\"/dose_logs/3\",\"hmethod\":\"DELETE\"}]}", Timeline.class);
        // A DOSE card keeps the type DOSE for the adapter, and a Delete button with hmethod DELETE
        // counts as a delete action.
        assertEquals(CARD_TYPE.DOSE, card.getTypeForAdapter());
        assertTrue(card.buttons().get(0).isDeleteAction());
        assertEquals(80, card.adherenceValue());
        assertEquals(AT.toInstant(), card.happenedAt().toInstant());
        // The card is serialised with its type text swapped to MESSAGE. Because user_generated
        // stays true, getTypeForAdapter gives MESSAGEUSERGENERATED.
        assertEquals(CARD_TYPE.MESSAGEUSERGENERATED,
                gson.fromJson(gson.toJson(card, Timeline.class).replace("\"DOSE\"", "\"MESSAGE\""), Timeline.class).getTypeForAdapter());
        // fromString maps an unknown type name to MESSAGE.
        assertEquals(CARD_TYPE.MESSAGE, CARD_TYPE.fromString("SOMETHING_NEW"));
    }

    @Test
    public void updateTakesTheServersValuesAndKeepsTheLocalId() {
        Dose local = ProvidersTest.dose(AT, 9L).withId(3L);
        Dose incoming = ProvidersTest.dose(AT.plusHours(1), 9L);
        // update takes the incoming happened-at, one hour later, and keeps the local id 3 even
        // though the incoming dose has no id.
        Dose merged = local.update(incoming);
        assertEquals(Long.valueOf(3), merged.id());
        assertEquals(AT.plusHours(1), merged.happenedAt());

        Account account = Account.createAccount("a@example.com").withId(1L).withAuthToken("t").withName("A");
        // The incoming account has neither a token nor an id; the merge takes its email but keeps
        // token t and id 1.
        Account updated = account.update(Account.createAccount("b@example.com").withName("B"));
        assertEquals("b@example.com", updated.email());
        assertEquals("t", updated.authToken());
        assertEquals(Long.valueOf(1), updated.id());
    }

    @Test
    public void scheduleTextAndJsonForms() {
        // A daily schedule whose noon slot is replaced by 07:15 on the weekend list only (the true
        // flag), which leaves weekdays at noon.
        Schedule schedule = Schedule.createEmpty(FREQUENCY.DAILY).replaceTime(LocalTime.NOON, LocalTime.of(7, 15), true);
        // encode and decode go through the schedule's text form, and the round trip keeps both
        // lists.
        Schedule read = Schedule.ADAPTER.decode(Schedule.ADAPTER.encode(schedule));
        assertEquals(LocalTime.of(7, 15), read.weekendTimesArray()[0]);
        assertEquals(LocalTime.NOON, read.weekdayTimesArray()[0]);
        try {
            // JSON without a frequency must raise IllegalArgumentException. Reaching the next line
            // throws an AssertionError, which the catch does not take.
            Schedule.ADAPTER.decode("{\"interval\":1}");
            throw new AssertionError("a schedule without frequency is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
