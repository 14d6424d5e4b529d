/*
 * Maps Symptom objects to and from the SYMPTOM table for BaseAddEditProviderDelight, supplying row
 * mappers, the table name, SQL strings and each symptom's column values.
 */
package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.prerelease.RowMapper;
import com.rendatix.model.Symptom;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.functions.Func1;

public class SymptomProviderDelight extends BaseAddEditProviderDelight<Symptom>
        implements ISymptomProvider {

    @Inject
    public SymptomProviderDelight() {
        // dagger
    }

    @Override
    ContentValues asContentValues(Symptom item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id());
        values.put("platformId", item.platformId());
        // Both date-times go in as epoch milliseconds, which the happenedAt range query compares
        // against; a null one throws NullPointerException.
        values.put("happenedAt", item.happenedAt().toInstant().toEpochMilli());
        values.put("timestamp", item.timestamp().toInstant().toEpochMilli());
        values.put("type", item.type());
        values.put("name", item.name());
        values.put("location", item.location());
        values.put("severity", item.severity());
        return values;
    }

    @Override
    RowMapper<Symptom> getMapper(){
        return Symptom.FACTORY.select_by_idMapper();
    }

    @Override
    Func1<Cursor, Symptom> getMapperCall(){
        return Symptom.MAPPER_CALL;
    }

    @Override
    String getTableName() {
        return "SYMPTOM";
    }

    @Override
    String getByIdQuery(long id) {
        // No id is written into the SQL; its ? is bound separately.
        return "SELECT *\nFROM SYMPTOM\nWHERE id = ?";
    }

    @Override
    String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate) {
        // BETWEEN is inclusive: a symptom at exactly either bound is selected.
        return "SELECT *\nFROM SYMPTOM\nWHERE happenedAt between ? AND ?";
    }

    @Override
    String getSelectByPlatformidQuery(Long platformId) {
        return "SELECT *\nFROM SYMPTOM\nWHERE platformId = ?";
    }

    @Override
    String getSelectNonDeletedQuery() {
        // Returns every SYMPTOM row; no column is filtered.
        return "SELECT *\nFROM SYMPTOM";
    }

}
