/*
 * Stores Timeline entries in the TIMELINE table and reads them back, supplying
 * BaseAddEditProviderDelight with mappers, SQL strings and column values and adding ordered reads
 * of its own. Nested buttons and extra objects are written as JSON from Timeline.createGson, and
 * every date-time as epoch milliseconds.
 */
package com.rendatix.model.providers;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.prerelease.RowMapper;
import com.rendatix.App;
import com.rendatix.model.SQLBriteHelper;
import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButtons;
import com.rendatix.model.TimelineExtra;

import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.functions.Func1;

public class TimelineProviderDelight extends BaseAddEditProviderDelight<Timeline>
        implements ITimelineProvider {

    @Inject
    public TimelineProviderDelight() {
        // dagger
    }

    @Override
    public Observable<List<Timeline>> listForChatbot() {
        // Oldest first, with platformId ordering entries that share a happenedAt value.
        return SQLBriteHelper.getInstance(App.appComponent.context()).createQuery(
                getTableName()
                , "SELECT *\nFROM TIMELINE\nORDER BY happenedAt ASC, platformId ASC")
                .mapToList(getMapperCall())
                ;
    }

    @Override
    public Timeline mostRecentItem() {
        // Orders by happenedAt only, so among entries sharing the newest time, which one is
        // returned is up to SQLite.
        return singleResultQuery("SELECT *\nFROM TIMELINE\nORDER BY happenedAt DESC\nLIMIT 1");
    }

    @Override
    public Timeline oldestItem() {
        // Same order as listForChatbot, so this is the first entry of the list that stream emits.
        return singleResultQuery("SELECT *\nFROM TIMELINE\nORDER BY happenedAt ASC, platformId ASC\nLIMIT 1");
    }

    @Override
    ContentValues asContentValues(Timeline item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id());
        values.put("platformId", item.platformId());
        values.put("createdAt", item.createdAt().toInstant().toEpochMilli());
        values.put("happenedAt", item.happenedAt().toInstant().toEpochMilli());
        values.put("timestamp", item.timestamp().toInstant().toEpochMilli());
        values.put("userGenerated", item.userGenerated());
        // type is stored as its toString form; a null type throws NullPointerException.
        values.put("type", item.type().toString());
        values.put("message", item.message());
        // buttons is stored as JSON using the TimelineButtons type.
        values.put("buttons", Timeline.createGson().toJson(item.buttons(), TimelineButtons.class));
        values.put("body", item.body());
        values.put("url", item.url());
        values.put("imageUrl", item.imageUrl());
        values.put("videoUrl", item.videoUrl());
        // series is optional: a null series becomes SQL NULL rather than calling asString on null.
        if (item.series() != null) {
            values.put("series", item.series().asString());
        } else {
            values.putNull("series");
        }
        // extra is serialized like buttons, with TimelineExtra as the type.
        values.put("extra", Timeline.createGson().toJson(item.extra(), TimelineExtra.class));
        values.put("thingId", item.thingId());
        values.put("thingType", item.thingType());

        return values;
    }

    @Override
    RowMapper<Timeline> getMapper(){
        return Timeline.FACTORY.select_by_idMapper();
    }

    @Override
    Func1<Cursor, Timeline> getMapperCall(){
        return Timeline.MAPPER_CALL;
    }

    @Override
    String getTableName() {
        return "TIMELINE";
    }

    @Override
    String getByIdQuery(long id) {
        return "SELECT *\nFROM TIMELINE\nWHERE id = ?";
    }

    @Override
    String getSelectByDateQuery(LocalDate initLocalDate, LocalDate localDate) {
        // Unlike the Dose and Symptom providers, this range filters on createdAt, not happenedAt;
        // BETWEEN includes both bounds.
        return "SELECT *\nFROM TIMELINE\nWHERE createdAt between ? AND ?";
    }

    @Override
    String getSelectByPlatformidQuery(Long platformId) {
        return "SELECT *\nFROM TIMELINE\nWHERE platformId = ?";
    }

    @Override
    String getSelectNonDeletedQuery() {
        return "SELECT *\nFROM TIMELINE";
    }

}
