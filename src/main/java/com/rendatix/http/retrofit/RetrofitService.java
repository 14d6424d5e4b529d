/*
 * Builds the client for the backend API and the Gson that reads its JSON. getService makes a new
 * Retrofit object on each call and reads the server URL at that moment. All of these objects share
 * the single OkHttpClient from okHttpClient, whose interceptor looks up the auth token for each
 * request, so signing in or out changes the header without rebuilding anything. createGsonBuilder
 * is static and is also used by RequestUtils to decode error bodies, so dates and URIs read the
 * same way on both paths.
 */
package com.rendatix.http.retrofit;

import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rendatix.App;
import com.rendatix.model.TecAdapterFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the backend client: Gson with the model adapters, RxJava calls, the auth token on every call. */
public class RetrofitService {
    public static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * Both statics start null and are filled lazily by their synchronized getters; no method here
     * resets them.
     */
    private static RetrofitService instance;
    private static OkHttpClient okHttpClient;

    public static synchronized RetrofitService getInstance() {
        if (instance == null) {
            instance = new RetrofitService();
        }
        return instance;
    }

    /**
     * A new Retrofit is built for each call, so a changed server URL applies to services obtained
     * afterwards, while a service already held keeps its old base URL.
     */
    public Tecdigital getService() {
        return createRetrofit().create(Tecdigital.class);
    }

    public Retrofit createRetrofit() {
        // The appended slash lets relative paths such as "sessions" resolve beneath the server
        // path instead of replacing its last segment.
        return new Retrofit.Builder()
                .baseUrl(App.appComponent.serverUrl() + "/")
                .client(okHttpClient())
                .addConverterFactory(GsonConverterFactory.create(createGsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** The one HTTP client; it adds the signed-in user's token to every request. */
    public static synchronized OkHttpClient okHttpClient() {
        // Built on first use and reused after that, so all services share one connection pool and
        // the one interceptor.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token is read inside the interceptor, so each request carries the
                        // token that is current when it is sent, not when the client was built.
                        String token = App.appComponent.signInPreferencesProvider().getAuthToken();
                        // With a null or empty token the request goes out unchanged; header()
                        // replaces any Authorization value the call itself set.
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder().header(AUTHORIZATION_HEADER, "Token " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Returns a new builder each time, so a caller can add settings without affecting anyone
     * else's. The nullSafe wrappers turn JSON null into a null field and back, so the adapters
     * below never receive null.
     */
    public static GsonBuilder createGsonBuilder() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(TecAdapterFactory.create())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeAdapter().nullSafe())
                .registerTypeAdapter(LocalDate.class, new LocalDateAdapter().nullSafe())
                .registerTypeAdapter(Uri.class, new UriAdapter().nullSafe());
    }

    /** ISO-8601 with offset; a number is read as epoch seconds. */
    static final class ZonedDateTimeAdapter extends TypeAdapter<ZonedDateTime> {
        @Override
        public void write(JsonWriter out, ZonedDateTime value) throws IOException {
            // Writes only the offset, so a region id is not carried into the JSON.
            out.value(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }

        @Override
        public ZonedDateTime read(JsonReader in) throws IOException {
            // A number is read as epoch seconds: 3600 becomes one hour past the epoch, expressed
            // in the device's zone.
            if (in.peek() == JsonToken.NUMBER) {
                return ZonedDateTime.ofInstant(Instant.ofEpochSecond(in.nextLong()), ZoneId.systemDefault());
            }
            // Accepts an offset with or without a bracketed region id, then keeps the instant and
            // moves it to the device's zone, so values read from either form end up in the same
            // zone.
            return ZonedDateTime.parse(in.nextString(), DateTimeFormatter.ISO_ZONED_DATE_TIME)
                    .withZoneSameInstant(ZoneId.systemDefault());
        }
    }

    static final class LocalDateAdapter extends TypeAdapter<LocalDate> {
        @Override
        public void write(JsonWriter out, LocalDate value) throws IOException {
            out.value(value.format(DateTimeFormatter.ISO_LOCAL_DATE));
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            // Only the ISO year-month-day form parses; any other text makes parse throw.
            return LocalDate.parse(in.nextString(), DateTimeFormatter.ISO_LOCAL_DATE);
        }
    }

    static final class UriAdapter extends TypeAdapter<Uri> {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            return Uri.parse(in.nextString());
        }
    }
}
