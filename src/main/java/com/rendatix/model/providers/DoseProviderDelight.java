/*
 * Maps Dose objects to and from the DOSE table for BaseAddEditProviderDelight, supplying its row
 * mappers, table name, SQL strings and a ContentValues form of each dose.
 */
package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.prerelease.RowMapper;
import com.rendatix.model.Dose;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.functions.Func1;

public class DoseProviderDelight extends BaseAddEditProviderDelight<Dose>
        implements IDoseProvider {

    @Inject
    public DoseProviderDelight() {
        // dagger
    }

    @Override
    ContentValues asContentValues(Dose item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id());
        values.put("platformId", item.platformId());
        // happenedAt and timestamp are stored as epoch milliseconds, so the ? bounds of the date
        // query must be millisecond values; a null date-time throws NullPointerException here.
        values.put("happenedAt", item.happenedAt().toInstant().toEpochMilli());
        values.put("timestamp", item.timestamp().toInstant().toEpochMilli());
        values.put("medication", item.medication());
        return values;
    }

    @Override
    RowMapper<Dose> getMapper(){
        return Dose.FACTORY.select_by_idMapper();
    }

    @Override
    Func1<Cursor, Dose> getMapperCall(){
        return Dose.MAPPER_CALL;
    }

    @Override
    String getTableName() {
        return "DOSE";
    }

    @Override
    String getByIdQuery(long id) {
        // The id argument is not written into the SQL; the ? placeholder is bound separately by
        // whoever runs the query.
        return "SELECT *\nFROM DOSE\nWHERE id = ?";
    }

    @Override
    String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate) {
        // BETWEEN includes both bounds, so a dose whose happenedAt equals either end is returned.
        return "SELECT *\nFROM DOSE\nWHERE happenedAt between ? AND ?";
    }

    @Override
    String getSelectByPlatformidQuery(Long platformId) {
        return "SELECT *\nFROM DOSE\nWHERE platformId = ?";
    }

    @Override
    String getSelectNonDeletedQuery() {
        return "SELECT *\nFROM DOSE";
    }

}
