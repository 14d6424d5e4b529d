/*
 * Immutable CbcProfile value with four properties: cbcAware, an optional nextCbcDate, and
 * nextEventAt and timestamp, which are never null. The constructor enforces the non-null rule, and
 * equals and hashCode use all four properties. The nested Builder collects values, and build()
 * reports every missing required property at once before it constructs AutoValue_CbcProfile.
 */
package com.rendatix.model;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;

abstract class $AutoValue_CbcProfile extends CbcProfile {

    private final boolean cbcAware;
    private final LocalDate nextCbcDate;
    private final ZonedDateTime nextEventAt;
    private final ZonedDateTime timestamp;

    /**
     * nextCbcDate is the only property that may be null; a null nextEventAt or timestamp throws
     * NullPointerException naming the field, so later code can dereference those two freely.
     */
    $AutoValue_CbcProfile(final boolean cbcAware, final LocalDate nextCbcDate, final ZonedDateTime nextEventAt, final ZonedDateTime timestamp) {
        this.cbcAware = cbcAware;
        this.nextCbcDate = nextCbcDate;
        if (nextEventAt == null) {
            throw new NullPointerException("Null nextEventAt");
        }
        this.nextEventAt = nextEventAt;
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
    }

    @Override
    public boolean cbcAware() {
        return cbcAware;
    }

    @SerializedName("next_cbc_date")
    @Override
    public LocalDate nextCbcDate() {
        return nextCbcDate;
    }

    @SerializedName("next_event_at")
    @Override
    public ZonedDateTime nextEventAt() {
        return nextEventAt;
    }

    @Override
    public ZonedDateTime timestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "CbcProfile{"
                 + "cbcAware=" + cbcAware + ", "
                 + "nextCbcDate=" + nextCbcDate + ", "
                 + "nextEventAt=" + nextEventAt + ", "
                 + "timestamp=" + timestamp
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any CbcProfile through its accessors, so instances of different
        // implementations with matching values are equal. Only nextCbcDate needs a null-safe
        // comparison, because the constructor rejects null for the other two.
        if (o instanceof CbcProfile) {
            final CbcProfile that = (CbcProfile) o;
            return this.cbcAware == that.cbcAware()
                 && (this.nextCbcDate == null ? that.nextCbcDate() == null : this.nextCbcDate.equals(that.nextCbcDate()))
                 && this.nextEventAt.equals(that.nextEventAt())
                 && this.timestamp.equals(that.timestamp());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // 1231 and 1237 match Boolean.hashCode, and multiplying by 1000003 before each XOR mixes
        // the fields, with int overflow wrapping silently. For cbcAware true: 1 * 1000003 =
        // 1000003, then 1000003 ^ 1231 = 1001100.
        h$ ^= cbcAware ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (nextCbcDate == null) ? 0 : nextCbcDate.hashCode();
        h$ *= 1000003;
        h$ ^= nextEventAt.hashCode();
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        return h$;
    }

    static class Builder extends CbcProfile.Builder {
        /**
         * Boxed so that build() can tell an unset flag (null) apart from false.
         */
        private Boolean cbcAware;
        private LocalDate nextCbcDate;
        private ZonedDateTime nextEventAt;
        private ZonedDateTime timestamp;
        @Override
        CbcProfile.Builder cbcAware(final boolean cbcAware) {
            this.cbcAware = cbcAware;
            return this;
        }
        @Override
        CbcProfile.Builder nextCbcDate(final LocalDate nextCbcDate) {
            this.nextCbcDate = nextCbcDate;
            return this;
        }
        @Override
        CbcProfile.Builder nextEventAt(final ZonedDateTime nextEventAt) {
            // Rejects null at the setter, so build()'s check for nextEventAt only catches a setter
            // that was never called; timestamp below works the same way.
            if (nextEventAt == null) {
                throw new NullPointerException("Null nextEventAt");
            }
            this.nextEventAt = nextEventAt;
            return this;
        }
        @Override
        CbcProfile.Builder timestamp(final ZonedDateTime timestamp) {
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }
        @Override
        CbcProfile build() {
            // Collects every missing name before throwing; with only cbcAware set, the message is
            // "Missing required properties: nextEventAt timestamp". nextCbcDate is not checked, so
            // it may remain null.
            String missing = "";
            if (this.cbcAware == null) {
                missing += " cbcAware";
            }
            if (this.nextEventAt == null) {
                missing += " nextEventAt";
            }
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CbcProfile(
                this.cbcAware,
                this.nextCbcDate,
                this.nextEventAt,
                this.timestamp);
        }
    }

}
