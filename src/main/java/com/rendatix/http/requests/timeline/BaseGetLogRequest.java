/*
 * Adds an optional lower time bound to a get request for log rows. The start time goes to the
 * server as a parameter in whole seconds, and in milliseconds into the local delete clause, so
 * that only cached rows at or after it are replaced.
 */
package com.rendatix.http.requests.timeline;

import androidx.annotation.NonNull;

import com.rendatix.http.requests.BaseGetRequest;
import com.rendatix.model.ISynchronizable;

import java.util.List;
import java.util.Map;

import org.threeten.bp.ZonedDateTime;

/**
 * Fetches the logs that happened in a window [start, end). Only local rows of that window are
 * replaced by the server's.
 */
public abstract class BaseGetLogRequest<T extends ISynchronizable<T>, G extends BaseGetLogRequest<T, G>> extends BaseGetRequest<T, G> {
    public static final String HAPPENED_AFTER_PARAMETER = "tstart";

    /**
     * Null means no lower bound: then neither the parameter nor the delete condition is added.
     */
    protected Long happenedAfterMilliseconds;

    protected BaseGetLogRequest() {
        super();
    }

    public G withStartDate(ZonedDateTime start) {
        happenedAfterMilliseconds = start.toInstant().toEpochMilli();
        return getThis();
    }

    public G withEndDate(ZonedDateTime end) {
        happenedBeforeMilliseconds = end.toInstant().toEpochMilli();
        return getThis();
    }

    @Override
    protected Map<String, String> createQueryParameters() {
        Map<String, String> parameters = super.createQueryParameters();
        if (happenedAfterMilliseconds != null) {
            // Integer division drops the fraction: 1700000000123 ms is sent as 1700000000.
            parameters.put(HAPPENED_AFTER_PARAMETER, String.valueOf(happenedAfterMilliseconds / 1000));
        }
        return parameters;
    }

    @NonNull
    @Override
    protected StringBuilder deleteQuery() {
        StringBuilder where = super.deleteQuery();
        if (happenedAfterMilliseconds != null) {
            where.append(where.length() > 0 ? " AND " : "").append("happenedAt >= ?");
        }
        return where;
    }

    @NonNull
    @Override
    protected List<String> deleteConditions() {
        List<String> conditions = super.deleteConditions();
        if (happenedAfterMilliseconds != null) {
            conditions.add(String.valueOf(happenedAfterMilliseconds));
        }
        return conditions;
    }
}
