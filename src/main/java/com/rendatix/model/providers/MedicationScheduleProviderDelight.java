/*
 * Stores MedicationSchedule rows in MEDICATION_SCHEDULE and reads them back, both through the
 * hooks overridden for BaseAddEditProviderDelight and through its own queries on the shared
 * SQLBriteHelper. Synchronous reads open a Cursor, map rows with the FACTORY mapper and close it
 * in finally. Reactive reads call createQuery with the table name and map rows with MAPPER_CALL.
 */
package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.prerelease.RowMapper;
import com.rendatix.App;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.SQLBriteHelper;
import com.rendatix.scheduling.model.Schedule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Func1;

public class MedicationScheduleProviderDelight extends BaseAddEditProviderDelight<MedicationSchedule>
        implements IMedicationScheduleProvider {

    /**
     * Name matched by tecfidera and tecfideraObservable, which spell it as a literal inside their
     * SQL, so the two must change together.
     */
    public static final String TECFIDERA = "Rendatix";

    @Inject
    public MedicationScheduleProviderDelight() {
        // dagger
    }

    @Override
    public List<MedicationSchedule> realList() {
        Cursor cursor = null;
        List<MedicationSchedule> schedules = new ArrayList<>();
        try {
            // Reads every row synchronously; with no rows the loop never runs and an empty list is
            // returned.
            cursor = SQLBriteHelper.getInstance(App.appComponent.context()).query("SELECT *\nFROM MEDICATION_SCHEDULE");
            while (cursor.moveToNext()) {
                schedules.add(getMapper().map(cursor));
            }
        } finally {
            // Runs even if mapping throws; if query itself threw, cursor is still null and nothing
            // is closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return schedules;
    }


    @Override
    public Observable<List<MedicationSchedule>> listMedicationsWithSchedule() {
        // limit 1 keeps at most one row, the one with the lowest platformId among those whose
        // schedule is set, so each emitted list has zero or one element.
        return SQLBriteHelper.getInstance(App.appComponent.context()).createQuery("MEDICATION_SCHEDULE", "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE schedule IS NOT NULL\norder by platformId limit 1").mapToList(MedicationSchedule.MAPPER_CALL);
    }

    @Override
    public MedicationSchedule tecfidera() {
        Cursor cursor = null;
        MedicationSchedule result = null;
        try {
            // Matches medication 'Rendatix' ignoring case; with no wildcards, LIKE must match the
            // whole value.
            cursor = SQLBriteHelper.getInstance(App.appComponent.context()).query("SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE medication LIKE 'Rendatix'\nCOLLATE NOCASE");
            // Only the first matching row is mapped; with no match the method returns null.
            if (cursor.moveToNext()) {
                result = getMapper().map(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public Observable<MedicationSchedule> tecfideraObservable() {

        return SQLBriteHelper.getInstance(App.appComponent.context())
                .createQuery("MEDICATION_SCHEDULE", "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE medication LIKE 'Rendatix'\nCOLLATE NOCASE")
                .mapToOne(MedicationSchedule.MAPPER_CALL);
    }


    @Override
    ContentValues asContentValues(MedicationSchedule item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id());
        values.put("platformId", item.platformId());
        values.put("timestamp", item.timestamp().toInstant().toEpochMilli());
        values.put("adherence", item.adherence());
        values.put("medication", item.medication());
        // The schedule is kept as a JSON string written by Schedule.GsonAdapter.
        values.put("schedule", new Schedule.GsonAdapter().toJson(item.schedule()));
        // Dates are stored as epoch milliseconds; a null nextReminderAt or timestamp throws
        // NullPointerException.
        values.put("nextReminderAt", item.nextReminderAt().toInstant().toEpochMilli());
        return values;
    }

    @Override
    RowMapper<MedicationSchedule> getMapper(){
        return MedicationSchedule.FACTORY.select_by_idMapper();
    }

    @Override
    Func1<Cursor, MedicationSchedule> getMapperCall(){
        return MedicationSchedule.MAPPER_CALL;
    }

    @Override
    String getTableName() {
        return "MEDICATION_SCHEDULE";
    }

    @Override
    String getByIdQuery(long id) {
        // The id is not placed in the SQL; the ? placeholder is bound separately.
        return "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE id = ?";
    }

    @Override
    String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate) {
        // This table filters by timestamp, stored as epoch milliseconds, and BETWEEN includes both
        // bounds.
        return "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE timestamp between ? AND ?";
    }

    @Override
    String getSelectByPlatformidQuery(Long platformId) {
        return "SELECT *\nFROM MEDICATION_SCHEDULE\nWHERE platformId = ?";
    }

    @Override
    String getSelectNonDeletedQuery() {
        return "SELECT *\nFROM MEDICATION_SCHEDULE";
    }


}
