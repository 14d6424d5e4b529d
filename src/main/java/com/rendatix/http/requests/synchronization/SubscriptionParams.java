/*
 * Request body for registering a push token; service is set to "gcm" for every instance.
 */
package com.rendatix.http.requests.synchronization;

public class SubscriptionParams {
    public String token;
    public String service;

    public SubscriptionParams(String registrationId) {
        this.token = registrationId;
        this.service = "gcm";
    }
}
