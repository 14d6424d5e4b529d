package com.rendatix.model;

/** Kinds of timeline card. The ordinal is the chat adapter's view type. */
public enum CARD_TYPE {
    MESSAGE,
    ADHERENCECHART,
    VIDEOARTICLE,
    ARTICLE,
    QUOTE,
    DATEQUESTION,
    DOSE,
    SYMPTOM,
    DOSE_REMINDER,
    CBCMESSAGE,
    CBCMESSAGE_USERGENERATED,
    CBCQUESTION,
    MESSAGEUSERGENERATED,
    CARDUSERGENERATED,
    FAKE_DATE;

    /** Inverse of toString(); an unknown name is shown as a plain message. */
    public static CARD_TYPE fromString(String value) {
        for (CARD_TYPE type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return MESSAGE;
    }
}
