/*
 * Reply to a subscription call, where a null id means failure and any non-null id means success.
 */
package com.rendatix.http.requests.synchronization;

public class SubscriptionResult {
    public String id;
    public String token;

    public boolean isSuccess() {
        return !isFailed();
    }

    public boolean isFailed() {
        return id == null;
    }
}
