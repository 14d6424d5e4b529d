/*
 * Base for requests that fetch a list of items, merge them with local rows and write them back.
 * When online, runRequest fetches from the server and, for each incoming item, keeps the local
 * row, the local row updated with it, or the item itself. It then clears local rows in the
 * requested window, inserts the merged list and notifies. The optional timestamp, happened-before
 * and limit bounds shape both the query parameters and the delete window, and the G type parameter
 * lets withLimit return the concrete subclass for chaining.
 */
package com.rendatix.http.requests;

import androidx.annotation.NonNull;

import com.rendatix.App;
import com.rendatix.model.ISynchronizable;
import com.rendatix.model.SQLBriteHelper;
import com.rendatix.model.providers.IProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseGetRequest<T extends ISynchronizable<T>, G extends BaseGetRequest<T,G>> extends BaseLoggedInRequest<List<T>> {

    public static final String HAPPENED_BEFORE_PARAMETER = "tend";
    public static final String TIMESTAMP_PARAMETER = "timestamp";
    public static final String LIMIT_PARAMETER = "limit";
    private static final String TAG = "BaseGetRequest";

    /**
     * Both bounds are in milliseconds, and null means the bound is not applied.
     */
    protected Long happenedBeforeMilliseconds;
    protected Long timestampMilliseconds;
    private Integer limit;

    public BaseGetRequest() {
        super();
    }

    protected BaseGetRequest(Long timestampMilliseconds) {
        this();
        this.timestampMilliseconds = timestampMilliseconds;
    }

    protected abstract G getThis();

    protected abstract Observable<List<T>> networkObservable();

    protected abstract IProvider<T> getProvider();

    protected abstract void notifyUpdated();

    protected void insertItemsAndNotify(List<T> items) {
        insertItems(items);
        notifyUpdated();
    }

    @Override
    protected final Observable<List<T>> runRequest() {
        // When offline, nothing is fetched, deleted or written, and the observable completes
        // empty.
        if (isNetworkAvailable()) {
            return networkObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Func1<List<T>, List<T>>() {
                        @Override
                        public List<T> call(List<T> incomingItems) {
                            List<T> itemsList = new ArrayList<>();
                            for (int i = 0; i < incomingItems.size(); ++i) {
                                T incomingItem = incomingItems.get(i);
                                // Local rows are matched by platform id, not by local id.
                                T existingItem = getFromDB(incomingItem);
                                T itemToBeInserted = inferItemToInsert(incomingItem, existingItem);
                                // A null merge result is left out of the insert.
                                if (itemToBeInserted != null) {
                                    itemsList.add(itemToBeInserted);
                                }
                            }
                            return itemsList;
                        }
                    })
                    .map(new Func1<List<T>, List<T>>() {
                        @Override
                            public List<T> call(List<T> incomingItems) {
                                // Runs after the lookups and before the insert. Run earlier, it
                                // would lose local rows the merge needs; run later, it could
                                // delete rows that were just inserted. A page cut at the limit
                                // does not cover the whole window, so it deletes nothing.
                                if (limit == null || incomingItems.size() < limit) {
                                    deleteSynchronizedAndUnsynchronizedDeletedItems();
                                }
                                return incomingItems;
                            }
                                                    })
                    .map(new Func1<List<T>, List<T>>() {
                        @Override
                        public List<T> call(List<T> incomingItems) {
                            insertItemsAndNotify(incomingItems);
                            return incomingItems;
                        }
                    });
        } else {
            return Observable.empty();
        }
    }

    public void deleteSynchronizedAndUnsynchronizedDeletedItems() {
        // For timestamp 5000 and happenedBefore 9000, this deletes rows matching "timestamp >= ?
        // AND happenedAt < ?" with the arguments "5000" and "9000"; deleteQuery and
        // deleteConditions add clauses in the same order, so the placeholders line up.
        StringBuilder where = deleteQuery();
        List<String> conditions = deleteConditions();
        SQLBriteHelper.getInstance(App.appComponent.context()).delete(tableName(), where.toString(), conditions.toArray(new String[conditions.size()]));
    }

    @NonNull
    protected abstract String tableName();

    @NonNull
    protected StringBuilder deleteQuery() {
        StringBuilder where = new StringBuilder();
        // Each bound adds a clause only when it is set, and " AND " is added only after an earlier
        // clause.
        if (timestampMilliseconds != null) {
            where.append("timestamp >= ?");
        }
        if (happenedBeforeMilliseconds != null) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("happenedAt < ?");
        }
        return where;
    }

    @NonNull
    protected List<String> deleteConditions() {
        List<String> conditions = new ArrayList<>();
        if (timestampMilliseconds != null) {
            conditions.add(String.valueOf(timestampMilliseconds));
        }
        if (happenedBeforeMilliseconds != null) {
            conditions.add(String.valueOf(happenedBeforeMilliseconds));
        }
        return conditions;
    }

    public G withLimit(int limit) {
        this.limit = limit;
        return getThis();
    }

    protected T inferItemToInsert(T incomingItem, T existingItem) {
        if (existingItem != null) {
            // The local row is updated from the server copy only when the incoming timestamp is
            // strictly later; an equal or older one keeps the local row unchanged.
            boolean incomingItemIsNewer = incomingItemIsNewer(incomingItem, existingItem);
            if (incomingItemIsNewer) {
                return existingItem.update(incomingItem);
            } else {
                return existingItem;
            }
        } else {
            return incomingItem;
        }
    }

    private boolean incomingItemIsNewer(T incomingItem, T localItem) {
        return (localItem == null) ||
                (incomingItem != null && incomingItem.timestamp().isAfter(localItem.timestamp()));
    }

    protected T getFromDB(T incomingItem) {
        return getProvider().getByPlatformId(incomingItem.platformId());
    }

    protected void insertItems(List<T> logsToInsert) {
        // The whole merged list is written in one addEdit call.
        getProvider().addEdit(logsToInsert);
    }

    protected Map<String, String> createQueryParameters() {
        Map<String, String> parameters = new HashMap<>();
        if (timestampMilliseconds != null) {
            // The server takes seconds, so milliseconds are divided by 1000 and truncated: 5999
            // becomes "5". The local delete keeps the full millisecond value.
            parameters.put(TIMESTAMP_PARAMETER, String.valueOf(timestampMilliseconds / 1000));
        }
        if (happenedBeforeMilliseconds != null) {
            parameters.put(HAPPENED_BEFORE_PARAMETER, String.valueOf(happenedBeforeMilliseconds / 1000));
        }
        // A full page under the limit leaves the local rows of the window in place.
        if (limit != null) {
            parameters.put(LIMIT_PARAMETER, String.valueOf(limit));
        }
        return parameters;
    }
}
