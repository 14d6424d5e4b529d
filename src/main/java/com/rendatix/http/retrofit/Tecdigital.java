/*
 * Declares each backend call as a Retrofit method that returns an RxJava Observable. With the call
 * adapter from RetrofitService, the request is made when the Observable is subscribed, and paths
 * resolve against the base URL set there. Bodies and results go through the shared Gson, so model
 * types use its adapters. Calls made through RetrofitService's client also pass through its token
 * interceptor.
 */
package com.rendatix.http.retrofit;

import com.rendatix.http.requests.SignInRequest;
import com.rendatix.http.requests.pdf.CreatePdfRequest;
import com.rendatix.http.requests.synchronization.SubscriptionParams;
import com.rendatix.http.requests.synchronization.SubscriptionResult;
import com.rendatix.model.Account;
import com.rendatix.model.CbcProfile;
import com.rendatix.model.Dose;
import com.rendatix.model.MedicationSchedule;
import com.rendatix.model.Symptom;
import com.rendatix.model.Timeline;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import rx.Observable;

/** The backend's API. List calls take "timestamp" and "tend" in epoch seconds, and "limit". */
public interface Tecdigital {
    @POST("sessions")
    Observable<Account> login(@Body SignInRequest.SignInBody body);

    /**
     * Each field is sent as its own multipart part; Retrofit leaves a part out of the request when
     * its RequestBody is null.
     */
    @Multipart
    @POST("accounts")
    Observable<Account> createAccount(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                      @Part("password") RequestBody password,
                                      @Part("in_treatment_since") RequestBody inTreatmentSince,
                                      @Part("timezone") RequestBody timezone, @Part("language") RequestBody language);

    /**
     * Void calls carry no result, so callers learn only whether the call succeeded or failed.
     */
    @DELETE("sessions")
    Observable<Void> logout();

    @GET("account")
    Observable<Account> getAccount();

    /**
     * The caller builds the whole multipart body, so the caller chooses its parts and boundary.
     */
    @PUT("account")
    Observable<Account> updateAccount(@Body MultipartBody body);

    @POST("push_subscriptions")
    Observable<SubscriptionResult> pushSubscribe(@Body SubscriptionParams params);

    /**
     * The token is placed in the path and encoded by Retrofit, since encoded is not set.
     */
    @DELETE("push_subscriptions/{token}")
    Observable<SubscriptionResult> pushUnsubscribe(@Path("token") String token);

    /**
     * Each map entry becomes a query parameter; Retrofit throws if the map holds a null value.
     */
    @GET("dose_logs")
    Observable<List<Dose>> listDoses(@QueryMap Map<String, String> query);

    @POST("dose_logs")
    Observable<Dose> createDose(@Body Dose dose);

    /**
     * Retrofit rejects a null path value, so platformId must be set before this is called.
     */
    @DELETE("dose_logs/{id}")
    Observable<Void> deleteDose(@Path("id") Long platformId);

    @GET("symptom_logs")
    Observable<List<Symptom>> listSymptoms(@QueryMap Map<String, String> query);

    @POST("symptom_logs")
    Observable<Symptom> createSymptom(@Body Symptom symptom);

    @DELETE("symptom_logs/{id}")
    Observable<Void> deleteSymptom(@Path("id") Long platformId);

    @GET("cbc_profile")
    Observable<CbcProfile> getCbcProfile();

    @PUT("cbc_profile")
    Observable<CbcProfile> updateCbcProfile(@Body CbcProfile profile);

    @GET("medication_schedules")
    Observable<List<MedicationSchedule>> listMedicationSchedules(@QueryMap Map<String, String> query);

    @POST("medication_schedules")
    Observable<MedicationSchedule> createMedicationSchedule(@Body MedicationSchedule schedule);

    /**
     * The id goes into the path and the schedule into the body; Retrofit rejects a null id.
     */
    @PUT("medication_schedules/{id}")
    Observable<MedicationSchedule> updateMedicationSchedule(@Path("id") Long platformId, @Body MedicationSchedule schedule);

    @POST("reports")
    Observable<CreatePdfRequest.PdfResponse> createLinkReport();

    @GET("timeline")
    Observable<List<Timeline>> listTimeline(@QueryMap Map<String, String> query);
}
