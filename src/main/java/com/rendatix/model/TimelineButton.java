package com.rendatix.model;

import com.google.gson.annotations.SerializedName;

/** A button of a timeline card: its uri is opened in the browser, or sent to the server when relative. */
public class TimelineButton {
    public enum STATE {
        @SerializedName("selected") SELECTED,
        @SerializedName("unselected") UNSELECTED
    }

    private String text;
    private String uri;
    private String action;
    private String hmethod;
    private STATE state;

    public String text() {
        return text;
    }

    public String uri() {
        return uri;
    }

    public String action() {
        return action;
    }

    public String hmethod() {
        return hmethod == null ? "GET" : hmethod;
    }

    public STATE state() {
        return state;
    }

    public boolean isDeleteAction() {
        return "DELETE".equalsIgnoreCase(hmethod);
    }

    public boolean isSelected() {
        return state == STATE.SELECTED;
    }
}
