/*
 * Holds an immutable dose record with five properties and a builder. timestamp, medication and
 * happenedAt are required and are checked for null by the constructor, by their builder setters
 * and by build; id and platformId may be null. equals and hashCode cover all five fields, so doses
 * with equal values behave as the same key in hashed sets and maps.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

abstract class $$AutoValue_Dose extends Dose {

    private final ZonedDateTime timestamp;
    private final String medication;
    private final ZonedDateTime happenedAt;
    private final Long id;
    private final Long platformId;

    /**
     * Checks run in argument order, so when several are null the exception names the first of
     * timestamp, medication and happenedAt.
     */
    $$AutoValue_Dose(final ZonedDateTime timestamp, final String medication, final ZonedDateTime happenedAt, final Long id, final Long platformId) {
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        if (medication == null) {
            throw new NullPointerException("Null medication");
        }
        this.medication = medication;
        if (happenedAt == null) {
            throw new NullPointerException("Null happenedAt");
        }
        this.happenedAt = happenedAt;
        this.id = id;
        this.platformId = platformId;
    }

    @Override
    public ZonedDateTime timestamp() {
        return timestamp;
    }

    @Override
    public String medication() {
        return medication;
    }

    @Override
    public ZonedDateTime happenedAt() {
        return happenedAt;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public Long platformId() {
        return platformId;
    }

    @Override
    public String toString() {
        return "Dose{"
                + "timestamp=" + timestamp + ", "
                + "medication=" + medication + ", "
                + "happenedAt=" + happenedAt + ", "
                + "id=" + id + ", "
                + "platformId=" + platformId
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Dose and compares it through its accessors; null and other types return
        // false.
        if (o instanceof Dose) {
            final Dose that = (Dose) o;
            // Required fields cannot be null and are compared directly. The two optional ids match
            // when both are null or equal.
            return this.timestamp.equals(that.timestamp())
                 && this.medication.equals(that.medication())
                 && this.happenedAt.equals(that.happenedAt())
                 && (this.id == null ? that.id() == null : this.id.equals(that.id()))
                 && (this.platformId == null ? that.platformId() == null : this.platformId.equals(that.platformId()));
        }
        return false;
    }

    /**
     * Starts at 1, then for each field multiplies by 1000003 and XORs in its hash, with 0 for
     * null. For a dose whose id and platformId are both null, the last two steps still multiply
     * but XOR in 0, so the ids add nothing to the result.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        h$ ^= medication.hashCode();
        h$ *= 1000003;
        h$ ^= happenedAt.hashCode();
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= (platformId == null) ? 0 : platformId.hashCode();
        return h$;
    }

    /**
     * Unset fields stay null until build checks them, and a setter for a required field throws at
     * once on null.
     */
    static final class Builder extends Dose.Builder {
        private ZonedDateTime timestamp;
        private String medication;
        private ZonedDateTime happenedAt;
        private Long id;
        private Long platformId;

        @Override
        Dose.Builder timestamp(final ZonedDateTime timestamp) {
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }

        @Override
        Dose.Builder medication(final String medication) {
            if (medication == null) {
                throw new NullPointerException("Null medication");
            }
            this.medication = medication;
            return this;
        }

        @Override
        Dose.Builder happenedAt(final ZonedDateTime happenedAt) {
            if (happenedAt == null) {
                throw new NullPointerException("Null happenedAt");
            }
            this.happenedAt = happenedAt;
            return this;
        }

        @Override
        Dose.Builder id(final Long id) {
            this.id = id;
            return this;
        }

        @Override
        Dose.Builder platformId(final Long platformId) {
            this.platformId = platformId;
            return this;
        }

        @Override
        Dose build() {
            // With only medication set, the message is "Missing required properties: timestamp
            // happenedAt".
            String missing = "";
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.medication == null) {
                missing += " medication";
            }
            if (this.happenedAt == null) {
                missing += " happenedAt";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passes values in constructor order. The constructor's null checks cannot fail here,
            // because build has just checked the same three fields.
            return new AutoValue_Dose(
                this.timestamp,
                this.medication,
                this.happenedAt,
                this.id,
                this.platformId);
        }
    }
}
