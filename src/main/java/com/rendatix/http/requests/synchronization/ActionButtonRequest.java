/*
 * Performs the HTTP call behind a timeline button and mirrors its effect in local storage.
 * runRequest builds a request from the button's method and its URI relative to the server URL.
 * When the method allows a body, the URI's query becomes a JSON body. The call runs synchronously
 * on an io thread. On success, the timeline is re-fetched from the start of the entry's day, and
 * the response goes to handleResponse. DELETE responses go to handleDelete, which finds the record
 * from the last path segment. Other responses go to handleCreateOrUpdate, which tells the record
 * type by a substring in the JSON and writes it to the matching provider. A 401 logs the user out.
 */
package com.rendatix.http.requests.synchronization;

import android.content.Intent;

import com.rendatix.App;
import com.rendatix.http.requests.BaseLoggedInRequest;
import com.rendatix.http.requests.medications.GetMedicationSchedulesRequest;
import com.rendatix.http.requests.timeline.GetTimelineRequest;
import com.rendatix.http.retrofit.RetrofitService;
import com.rendatix.model.Dose;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Symptom;
import com.rendatix.model.Timeline;
import com.rendatix.model.TimelineButton;
import com.rendatix.scheduling.async.SchedulingBroadcastReceiver;
import com.rendatix.utils.LocalTextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subscribers receive the Response only after handleResponse has run, so for a successful
 * non-DELETE call its body has already been read.
 */
public class ActionButtonRequest extends BaseLoggedInRequest<Response> {

    /**
     * Markers searched for as plain substrings in the response JSON to tell which kind of record
     * the server returned.
     */
    private static final String SYMPTOM_TYPE = "SymptomLog";
    private static final String DOSE_TYPE = "DoseLog";
    private static final String MEDICATION_TYPE = "MedicationSchedule";

    /**
     * Only happenedAt of this entry is used, to choose the day the timeline refresh starts from.
     */
    private final Timeline timeline;
    private final TimelineButton timelineButton;

    public ActionButtonRequest(Timeline timeline, TimelineButton timelineButton) {
        this.timeline = timeline;
        this.timelineButton = timelineButton;
    }

    @Override
    protected Observable<Response> runRequest() {
        // The request is built by hand on the shared client, since both method and path come from
        // the button at runtime.
        final OkHttpClient client = RetrofitService.okHttpClient();
        // defer builds and runs the call only on subscription, on the io scheduler set below. Any
        // exception while building or executing becomes an error emission instead of a throw.
        return Observable.defer(new Func0<Observable<Response>>() {
            @Override
            public Observable<Response> call() {
                try {
                    // GET and HEAD take no body, and POST, PUT and PATCH need one, empty when the
                    // URI has no query.
                    RequestBody requestBody = HttpMethod.permitsRequestBody(timelineButton.hmethod()) ? createRequestBody() : null;
                    if (requestBody == null && HttpMethod.requiresRequestBody(timelineButton.hmethod())) {
                        requestBody = RequestBody.create(null, new byte[0]);
                    }
                    Request request = new Request.Builder()
                            .url(App.appComponent.serverUrl() + timelineButton.uri())
                            .method(timelineButton.hmethod(), requestBody)
                            .build();
                    // execute blocks the subscribing io thread until the reply arrives; non-2xx
                    // codes still arrive as a Response, not as an error.
                    return Observable.just(client.newCall(request).execute());
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })
                .map(new Func1<Response, Response>() {

                    @Override
                    public Response call(Response response) {
                        // Only a 2xx reply triggers the refresh, which starts at midnight of the
                        // entry's day in the entry's own zone; for example, an entry at 15:30
                        // gives 00:00 of that same date.
                        if (response.isSuccessful()) {
                            GetTimelineRequest.createdAfter(timeline.happenedAt().toLocalDate().atStartOfDay(timeline.happenedAt().getZone()))
                                    .executeIgnoreErrors();
                        }
                        return response;
                    }
                })
                .map(new Func1<Response, Response>() {
                    @Override
                    public Response call(Response response) {
                        // Local storage is updated after the timeline refresh has been started.
                        handleResponse(response);
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * A non-2xx reply changes nothing locally, except that 401 also logs the user out through the
     * inherited logOut.
     */
    void handleResponse(Response response) {
        if (response == null || !response.isSuccessful()) {
            if (response.code() == 401) {
                logOut();
            }
            return;
        }
        // DELETE is detected from the method of the request that was sent, not from the reply, so
        // handleDelete never needs a response body.
        if (response.request().method().equalsIgnoreCase("DELETE")) {
            handleDelete(response);
        } else {
            // Create and update handling needs the returned JSON, so a missing body leaves storage
            // untouched.
            if (response.body() != null) {
                handleCreateOrUpdate(response);
            }
        }
    }

    private void handleCreateOrUpdate(Response response) {
        try {
            // string() reads and closes the body, so it can be read once only; every branch below
            // works from this string.
            final String charStreamString = response.body().string();
            if (LocalTextUtils.isEmpty(charStreamString)) return;
            // The checks run in this order, so a body containing DoseLog is treated as a dose even
            // if it also contains another marker.
            if (charStreamString.contains(DOSE_TYPE)) {
                final Dose dose = extractDose(response.request().url(), charStreamString);
                if (dose != null) {
                    App.appComponent.doseProvider().addEdit(dose);
                }
                // Schedules are re-fetched after any dose reply, even when no dose could be
                // parsed.
                refreshMedicationSchedules();
            } else if (charStreamString.contains(SYMPTOM_TYPE)) {
                final Symptom symptom = RetrofitService.createGsonBuilder().create().fromJson(charStreamString, Symptom.class);
                App.appComponent.symptomProvider().addEdit(symptom);
            } else if (charStreamString.contains(MEDICATION_TYPE)) {
                final MedicationSchedule schedule = RetrofitService.createGsonBuilder().create().fromJson(charStreamString, MedicationSchedule.class);
                App.appComponent.medicationProvider().addEdit(schedule);

                // This is the same explicit schedule broadcast the medication requests send.
                final Intent event_broadcast = new Intent(App.appComponent.context(), SchedulingBroadcastReceiver.class);
                event_broadcast.setAction("com.myvumerity.alarm.schedule");
                App.appComponent.context().sendBroadcast(event_broadcast);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A URL containing "bulk" anywhere means the reply is a JSON array. Only its first dose is
     * returned, and an empty array gives null, which the caller skips.
     */
    private Dose extractDose(HttpUrl httpUrl, String responseString) {
        if (httpUrl.toString().contains("bulk")) {
            final Dose[] doses = RetrofitService.createGsonBuilder().create().fromJson(responseString, Dose[].class);
            return doses.length > 0 ? doses[0] : null;
        } else {
            return RetrofitService.createGsonBuilder().create().fromJson(responseString, Dose.class);
        }
    }

    void refreshMedicationSchedules() {
        new GetMedicationSchedulesRequest().executeIgnoreErrors();
    }

    /**
     * Only paths containing dose_logs or symptom_logs are mirrored locally; any other DELETE path,
     * or a last segment that is not numeric, changes nothing.
     */
    private void handleDelete(Response response) {
        final Long platformId = extractPlatformId(response.request());
        if (platformId != null) {
            if (response.request().url().encodedPath().contains("dose_logs")) {
                App.appComponent.doseProvider().deleteByPlatformId(platformId);
                // As with dose creation, a dose deletion re-fetches the schedules.
                refreshMedicationSchedules();
            } else if (response.request().url().encodedPath().contains("symptom_logs")) {
                App.appComponent.symptomProvider().deleteByPlatformId(platformId);
            }
        }
    }

    /**
     * Uses the last path segment as the id: /dose_logs/42 gives 42, while /dose_logs/abc prints
     * the stack trace and gives null.
     */
    private Long extractPlatformId(Request request) {
        final List<String> pathSegments = request.url().pathSegments();
        try {
            return Long.valueOf(pathSegments.get(pathSegments.size() - 1));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the URI has no query, leaving runRequest to add an empty body when the
     * method requires one.
     */
    private RequestBody createRequestBody() throws URISyntaxException, MalformedURLException, UnsupportedEncodingException {
        RequestBody requestBody = null;
        // Uses the same server URL and button URI concatenation as runRequest, so the query parsed
        // here matches the URL that is sent.
        final URI uri = new URI(App.appComponent.serverUrl() + timelineButton.uri());
        if (!LocalTextUtils.isEmpty(uri.getQuery())) {
            Map<String, String> payloadParams = splitQuery(uri.toURL());
            // Query pairs become a flat JSON object of strings, for example ?dose=2&unit=mg gives
            // {"dose":"2","unit":"mg"}. The query also stays on the request URL.
            String payloadJson = Timeline.createGson().toJson(payloadParams);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payloadJson);
        }
        return requestBody;
    }

    /**
     * Decodes query pairs in their original order. A repeated key keeps its first position but
     * takes the last value, so a=1&b=x%20y&a=3 gives {a=3, b=x y}.
     */
    static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        final Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        final String query = url.getQuery();
        final String[] pairs = query.split("&");
        for (String pair : pairs) {
            // The split is at the first "=", so in k=a=b the value is "a=b"; URLDecoder also turns
            // "+" into a space.
            final int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }
}
