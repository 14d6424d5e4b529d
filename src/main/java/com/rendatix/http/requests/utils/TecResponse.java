package com.rendatix.http.requests.utils;

/** The error body the server sends with a refusal. */
public class TecResponse {
    public String message;
}
