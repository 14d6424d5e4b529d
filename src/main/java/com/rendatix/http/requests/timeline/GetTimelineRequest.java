/*
 * Builds timeline fetches through static factories, each setting one filter: changed since,
 * created since, or older than. An anchor id can be added. The filters become query parameters for
 * the network call, and the created-since filter also becomes a clause on the local table that
 * decides which cached rows are replaced.
 */
package com.rendatix.http.requests.timeline;

import androidx.annotation.NonNull;

import com.rendatix.App;
import com.rendatix.http.requests.BaseGetRequest;
import com.rendatix.model.Timeline;
import com.rendatix.model.providers.IProvider;

import java.util.List;
import java.util.Map;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;

/** Fetches timeline cards into the local table; the chat shows them from there. */
public class GetTimelineRequest extends BaseGetRequest<Timeline, GetTimelineRequest> {
    public static final String CREATED_AFTER_PARAMETER = "tcreated";
    public static final String BEFORE_ID_PARAMETER = "before_id";

    private Long createdAfterMilliseconds;
    private Long beforeAnchorId;

    /**
     * Private, so requests come only from the factories below.
     */
    private GetTimelineRequest() {
        super();
    }

    /** Cards changed since the given time. */
    public static GetTimelineRequest updatedAfter(long timestampMilliseconds) {
        GetTimelineRequest request = new GetTimelineRequest();
        request.timestampMilliseconds = timestampMilliseconds;
        return request;
    }

    /** Cards changed since an item's timestamp, so that the cards about it come in. */
    public static GetTimelineRequest forDate(ZonedDateTime timestamp) {
        // toInstant fixes the instant, so the zone of the argument does not change the value.
        return updatedAfter(timestamp.toInstant().toEpochMilli());
    }

    /** Cards created since the given time. */
    public static GetTimelineRequest createdAfter(ZonedDateTime createdAfter) {
        GetTimelineRequest request = new GetTimelineRequest();
        request.createdAfterMilliseconds = createdAfter.toInstant().toEpochMilli();
        return request;
    }

    /** Older cards, for paging back. */
    public static GetTimelineRequest happenedBefore(ZonedDateTime happenedBefore) {
        GetTimelineRequest request = new GetTimelineRequest();
        request.happenedBeforeMilliseconds = happenedBefore.toInstant().toEpochMilli();
        return request;
    }

    public GetTimelineRequest withBeforeAnchorId(Long platformId) {
        // Null clears the anchor, and then no before_id parameter is sent.
        beforeAnchorId = platformId;
        return this;
    }

    @Override
    protected Map<String, String> createQueryParameters() {
        Map<String, String> parameters = super.createQueryParameters();
        if (createdAfterMilliseconds != null) {
            // Seconds by integer division: 1500 ms is sent as 1.
            parameters.put(CREATED_AFTER_PARAMETER, String.valueOf(createdAfterMilliseconds / 1000));
        }
        if (beforeAnchorId != null) {
            // The id is sent as given, with no unit conversion.
            parameters.put(BEFORE_ID_PARAMETER, String.valueOf(beforeAnchorId));
        }
        return parameters;
    }

    @NonNull
    @Override
    protected StringBuilder deleteQuery() {
        StringBuilder where = super.deleteQuery();
        // The created-since filter narrows the local delete, ANDed with any parent clause; its ?
        // is bound by the value that deleteConditions adds under the same test.
        if (createdAfterMilliseconds != null) {
            where.append(where.length() > 0 ? " AND " : "").append("createdAt >= ?");
        }
        return where;
    }

    @NonNull
    @Override
    protected List<String> deleteConditions() {
        List<String> conditions = super.deleteConditions();
        if (createdAfterMilliseconds != null) {
            // Milliseconds here, for the same instant that goes to the server in seconds.
            conditions.add(String.valueOf(createdAfterMilliseconds));
        }
        return conditions;
    }

    @Override
    protected GetTimelineRequest getThis() {
        return this;
    }

    @Override
    protected Observable<List<Timeline>> networkObservable() {
        return mService.listTimeline(createQueryParameters());
    }

    @Override
    protected IProvider<Timeline> getProvider() {
        return App.appComponent.timelineProvider();
    }

    @Override
    protected void notifyUpdated() {
    }

    @NonNull
    @Override
    protected String tableName() {
        // The createdAt column in the deleteQuery clause belongs to this table.
        return "TIMELINE";
    }
}
