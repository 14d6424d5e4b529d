package com.rendatix.model;

/** Extra texts of a timeline card. */
public class TimelineExtra {
    private String hint;

    public String hint() {
        return hint;
    }
}
