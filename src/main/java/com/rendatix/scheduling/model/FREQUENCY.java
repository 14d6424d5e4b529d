/*
 * Schedule frequencies, with DAILY as the only constant; toString returns its lowercase text.
 */
package com.rendatix.scheduling.model;

public enum FREQUENCY {
    DAILY("daily");

    private final String value;

    FREQUENCY(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Any text maps to DAILY; text must be non-null, since equals is called on it.
     */
    public static FREQUENCY fromString(String text) {
        if (text.equals("daily")) {
            return DAILY;
        } else {
            return DAILY;
        }
    }
}
