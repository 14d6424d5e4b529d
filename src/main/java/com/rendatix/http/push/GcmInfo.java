/*
 * Turns the string key-value payload of a push message into typed fields and classifies it by verb
 * and category, and the receiver service reads these predicates to choose its handling.
 */
package com.rendatix.http.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

public class GcmInfo {
    public String message;
    public long target_id;
    public String target_type;
    public String actor;
    public String _link;
    public String verb;
    public String category;
    public long timestamp;

    /**
     * Every field is read from the bundle as a string; numeric ones go through Long.parseLong, so
     * a non-numeric value throws NumberFormatException out of the constructor.
     */
    public GcmInfo(Bundle data) {
        message = data.getString("message");
        target_type = data.getString("target_type");
        target_id = asLong(data, "target_id");
        actor = data.getString("actor");
        _link = data.getString("_link");
        verb = data.getString("verb");
        category = data.getString("category");
        if (!TextUtils.isEmpty(data.getString("timestamp"))) {
            // The payload timestamp is in seconds and is scaled to milliseconds, so "42" becomes
            // 42000; a missing or empty value leaves 0.
            timestamp = Long.parseLong(data.getString("timestamp"), 10) * DateUtils.SECOND_IN_MILLIS;
        } else {
            timestamp = 0;
        }
    }

    private long asLong(Bundle data, String keyname) {
        String value = data.getString(keyname);
        // A missing target id is stored as -1.
        if (value == null) {
            return -1;
        }
        return Long.parseLong(value, 10);
    }

    public final boolean isDelete() {
        return verb.equals("destroy");
    }

    public final boolean isLogout() {
        return verb.equals("logout");
    }

    CATEGORY category() {
        return CATEGORY.fromString(category);
    }

    public boolean isContent() {
        return category().equals(CATEGORY.CONTENT);
    }
    public boolean isAccount() {
        return category().equals(CATEGORY.ACCOUNT);
    }
    public boolean isMedication() {
        return category().equals(CATEGORY.MEDICATION);
    }
    public boolean isOther() { return category().equals(CATEGORY.OTHER);}

    enum CATEGORY {

        ACCOUNT("Account"),
        MEDICATION("Medication"),
        CONTENT("Content"),
        OTHER("Other");

        final String value;

        CATEGORY(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "medication" gives MEDICATION, while null or any unmatched
         * string falls back to OTHER; category() therefore never returns null.
         */
        public static CATEGORY fromString(String incoming) {
            CATEGORY parsed = OTHER;
            if (incoming != null) {
                for (CATEGORY category : CATEGORY.values()) {
                    if (incoming.equalsIgnoreCase(category.value)) {
                        return category;
                    }
                }
            }
            return parsed;
        }
    }
}
