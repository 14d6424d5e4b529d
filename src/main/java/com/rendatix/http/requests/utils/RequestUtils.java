package com.rendatix.http.requests.utils;

import com.rendatix.http.retrofit.RetrofitService;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public final class RequestUtils {
    private RequestUtils() {
    }

    public static boolean throwableIsHttpException(Throwable throwable) {
        return extractHttpException(throwable) != null;
    }

    /** The HttpException itself or the one it wraps; null when there is none. */
    public static HttpException extractHttpException(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (t instanceof HttpException) {
                return (HttpException) t;
            }
        }
        return null;
    }

    /** The server's error message, or null when the error has no readable body. */
    public static TecResponse extractTecResponse(Throwable throwable) {
        HttpException exception = extractHttpException(throwable);
        if (exception == null || exception.response() == null) {
            return null;
        }
        try (ResponseBody body = exception.response().errorBody()) {
            return body == null ? null : RetrofitService.createGsonBuilder().create().fromJson(body.string(), TecResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
