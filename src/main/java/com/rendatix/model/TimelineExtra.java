package com.rendatix.model;

/** Extra texts of a timeline card. */
public class TimelineExtra {
    private String hint;

    public TimelineExtra(String hint) {
        this.hint = hint;
    }

    public String hint() {
        return hint;
    }
}
