/*
 * Exercises the local stores for accounts, doses, symptoms, medication schedules, timeline cards
 * and the CBC profile through App.appComponent, with no server involved. first blocks for the
 * first list that a store observable emits, and dose builds a dose whose happened-at and timestamp
 * are the same moment; WireFormatTest reuses dose. NOON is a fixed midday in the system zone, so
 * the day and range queries do not depend on when the test runs.
 */
package com.rendatix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rendatix.App;
import com.rendatix.TestSupport;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.providers.IDoseProvider;
import com.rendatix.scheduling.model.FREQUENCY;
import com.rendatix.scheduling.model.Schedule;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import rx.Observable;

/** The local stores, through the providers that App's component hands out. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private static final ZonedDateTime NOON = LocalDate.of(2026, 3, 10).atTime(12, 0).atZone(ZoneId.systemDefault());

    static <T> T first(Observable<T> observable) {
        // The timeout turns a store that never emits into a failure after five seconds instead of
        // a hang. first takes the list as it stands at that moment.
        return observable.timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }

    static Dose dose(ZonedDateTime happenedAt, Long platformId) {
        return Dose.builder().medication("Rendatix").happenedAt(happenedAt).timestamp(happenedAt).platformId(platformId).build();
    }

    @Test
    public void accountIsStoredReadBackAndObserved() {
        Account account = Account.createAccount("ann@example.com").withName("Ann").withInTreatmentSince(LocalDate.of(2025, 1, 2));
        List<Account> emitted = new CopyOnWriteArrayList<>();
        // Subscribing before any write collects every emission. The copy-on-write list lets the
        // test read it while emissions are still being added.
        App.appComponent.accountProvider().getMainAccountObservable().subscribe(emitted::add);
        App.appComponent.accountProvider().addEdit(account);

        Account stored = App.appComponent.accountProvider().getMainAccount();
        assertEquals("ann@example.com", stored.email());
        assertEquals("Ann", stored.name());
        assertEquals(LocalDate.of(2025, 1, 2), stored.inTreatmentSince());
        // Compared as instants because the stored value may come back with another zone or offset
        // for the same moment.
        assertEquals(account.createdAt().toInstant(), stored.createdAt().toInstant());
        assertNotNull(stored.id());

        App.appComponent.accountProvider().addEdit(stored.withName("Anna"));
        // A later emission must carry the edited name. await idles the main looper and polls for
        // up to ten seconds.
        TestSupport.await(() -> !emitted.isEmpty() && "Anna".equals(emitted.get(emitted.size() - 1).name()));
    }

    @Test
    public void dosesAreListedByDayAndRangeFoundAndDeleted() {
        IDoseProvider doses = App.appComponent.doseProvider();
        // Three doses: at NOON, one day later and five days later.
        Dose first = doses.addEdit(dose(NOON, 11L));
        doses.addEdit(dose(NOON.plusDays(1), 12L));
        doses.addEdit(dose(NOON.plusDays(5), 13L));

        // listForDate finds only NOON's day, giving 1. The range from that day to two days later
        // holds the NOON and next-day doses but not the fifth-day one, giving 2.
        assertEquals(1, first(doses.listForDate(NOON.toLocalDate())).size());
        assertEquals(2, first(doses.listForDateInitDateEnd(NOON.toLocalDate(), NOON.toLocalDate().plusDays(2))).size());
        assertEquals(first.id(), doses.getByPlatformId(11L).id());
        assertNull(doses.getByPlatformId(null));

        // One delete by local id and one by platform id leave only the fifth-day dose.
        doses.delete(first.id());
        doses.deleteByPlatformId(12L);
        assertEquals(1, doses.count());
        doses.truncate();
        assertEquals(0, first(doses.list()).size());
    }

    @Test
    public void symptomsAreStoredAndFoundByPlatformId() {
        // createEmpty dates the symptom so that listForDate(LocalDate.now()) finds it.
        Symptom symptom = Symptom.createEmpty("Nausea").withPlatformId(7L);
        App.appComponent.symptomProvider().addEdit(symptom);
        Symptom stored = App.appComponent.symptomProvider().getByPlatformId(7L);
        assertEquals("Nausea", stored.name());
        assertEquals(1, first(App.appComponent.symptomProvider().listForDate(LocalDate.now())).size());
    }

    @Test
    public void theAppsOwnMedicationIsFound() {
        // Two schedules with different names; tecfidera() and its observable must both pick the
        // one whose name matches dose()'s medication, which has platform id 5.
        App.appComponent.medicationProvider().addEdit(MedicationSchedule.createEmpty("Other").withPlatformId(2L));
        App.appComponent.medicationProvider().addEdit(MedicationSchedule.createEmpty("Rendatix").withPlatformId(5L));

        assertEquals(Long.valueOf(5), App.appComponent.medicationProvider().tecfidera().platformId());
        assertEquals(Long.valueOf(5), first(App.appComponent.medicationProvider().tecfideraObservable()).platformId());
        // Both schedules are created empty, yet only one is listed as having a schedule, and its
        // first weekday slot is 12:00.
        List<MedicationSchedule> withSchedule = first(App.appComponent.medicationProvider().listMedicationsWithSchedule());
        assertEquals(1, withSchedule.size());
        assertEquals(LocalTime.NOON, withSchedule.get(0).getWeekdayHourArray()[0]);
    }

    @Test
    public void timelineRowsKeepButtonsSeriesAndExtraAndListInOrder() {
        Gson gson = RetrofitService.createGsonBuilder().create();
        // Parsed with the app's Gson so that fields such as hmethod and state are read as they are
        // from the server; state "selected" makes isSelected true.
        TimelineButtons buttons = gson.fromJson("[{\"text\":\"Taken\",\"uri\":\"/dose_logs?medication=Rendatix\",\"action\":\"log\","
                + "\"hmethod\":\"POST\",\"state\":\"selected\"}]", TimelineButtons.class);
        Timeline later = Timeline.createEmpty(CARD_TYPE.ADHERENCECHART).withPlatformId(2L);
        Timeline earlier = Timeline.builder().type(CARD_TYPE.MESSAGE).message("hi").createdAt(NOON).happenedAt(NOON).timestamp(NOON)
                .userGenerated(false).buttons(buttons).series(new TimelineSeries(new double[]{40, 75}))
                .extra(gson.fromJson("{\"hint\":\"this week\"}", TimelineExtra.class)).platformId(1L).build();
        App.appComponent.timelineProvider().addEdit(later);
        App.appComponent.timelineProvider().addEdit(earlier);

        // listForChatbot puts the NOON card (platform id 1) before the createEmpty card (platform
        // id 2), and oldestItem also returns the NOON card.
        List<Timeline> cards = first(App.appComponent.timelineProvider().listForChatbot());
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(cards.get(0).platformId(), cards.get(1).platformId()));
        Timeline stored = cards.get(0);
        assertEquals("Taken", stored.buttons().get(0).text());
        assertTrue(stored.buttons().get(0).isSelected());
        // The stored series {40, 75} gives an adherence value of 75.
        assertEquals(75, stored.adherenceValue());
        assertEquals("this week", stored.extra().hint());
        // A card built without buttons reads back as null, not as an empty list.
        assertNull(cards.get(1).buttons());
        assertEquals(Long.valueOf(1), App.appComponent.timelineProvider().oldestItem().platformId());
    }

    @Test
    public void cbcProfileIsSavedInThePreferences() {
        CbcProfile profile = CbcProfile.builderWithDefaults().nextCbcDate(LocalDate.of(2026, 5, 1))
                .nextEventAt(NOON).timestamp(NOON).build();
        // The profile must come back equal and be stored under the key cbc in the tec_preferneces
        // preferences file.
        App.appComponent.cbcProfileProvider().addEdit(profile);
        assertEquals(profile, App.appComponent.cbcProfileProvider().get());
        assertTrue(App.appComponent.context().getSharedPreferences("tec_preferneces", 0).contains("cbc"));
    }
}
