/*
 * Immutable symptom record: the constructor throws on a null timestamp or happenedAt and stores
 * the other six fields as given, nulls included. The nested Builder gathers fields one setter at a
 * time, and build() checks that both required date-times were set before it calls the
 * AutoValue_Symptom constructor. Accessors return the stored fields. equals, hashCode and toString
 * cover all eight fields in declaration order, so any field added later must be added to all
 * three.
 */
package com.rendatix.model;


import org.threeten.bp.ZonedDateTime;

abstract class $$AutoValue_Symptom extends Symptom {

    private final Long platformId;
    private final ZonedDateTime timestamp;
    private final String type;
    private final String name;
    private final String location;
    private final String severity;
    private final ZonedDateTime happenedAt;
    private final Long id;

    $$AutoValue_Symptom(final Long platformId, final ZonedDateTime timestamp, final String type, final String name, final String location, final String severity, final ZonedDateTime happenedAt, final Long id) {
        this.platformId = platformId;
        // These two checks mean timestamp and happenedAt are never null in any instance, which
        // lets equals and hashCode call them without null guards.
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        this.type = type;
        this.name = name;
        this.location = location;
        this.severity = severity;
        if (happenedAt == null) {
            throw new NullPointerException("Null happenedAt");
        }
        this.happenedAt = happenedAt;
        this.id = id;
    }

    @Override
    public Long platformId() {
        return platformId;
    }

    @Override
    public ZonedDateTime timestamp() {
        return timestamp;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String location() {
        return location;
    }

    @Override
    public String severity() {
        return severity;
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
    public String toString() {
        return "Symptom{"
                + "platformId=" + platformId + ", "
                + "timestamp=" + timestamp + ", "
                + "type=" + type + ", "
                + "name=" + name + ", "
                + "location=" + location + ", "
                + "severity=" + severity + ", "
                + "happenedAt=" + happenedAt + ", "
                + "id=" + id
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any Symptom is accepted and read through its accessors, so an instance of another
        // Symptom subclass can compare equal; nullable fields match when both sides are null.
        if (o instanceof Symptom) {
            final Symptom that = (Symptom) o;
            return (this.platformId == null ? that.platformId() == null : this.platformId.equals(that.platformId()))
                 && this.timestamp.equals(that.timestamp())
                 && (this.type == null ? that.type() == null : this.type.equals(that.type()))
                 && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                 && (this.location == null ? that.location() == null : this.location.equals(that.location()))
                 && (this.severity == null ? that.severity() == null : this.severity.equals(that.severity()))
                 && this.happenedAt.equals(that.happenedAt())
                 && (this.id == null ? that.id() == null : this.id.equals(that.id()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and then XORing in
        // the field's hash, with null counting as 0. Because the fields are chained, swapping the
        // values of two fields usually changes the result, and int overflow wraps silently.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (platformId == null) ? 0 : platformId.hashCode();
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        h$ ^= (type == null) ? 0 : type.hashCode();
        h$ *= 1000003;
        h$ ^= (name == null) ? 0 : name.hashCode();
        h$ *= 1000003;
        h$ ^= (location == null) ? 0 : location.hashCode();
        h$ *= 1000003;
        h$ ^= (severity == null) ? 0 : severity.hashCode();
        h$ *= 1000003;
        h$ ^= happenedAt.hashCode();
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        return h$;
    }

    /**
     * Every builder field starts null, and nothing is checked until a setter or build() runs.
     */
    static final class Builder extends Symptom.Builder {
        private Long platformId;
        private ZonedDateTime timestamp;
        private String type;
        private String name;
        private String location;
        private String severity;
        private ZonedDateTime happenedAt;
        private Long id;

        @Override
        Symptom.Builder platformId(final Long platformId) {
            this.platformId = platformId;
            return this;
        }

        @Override
        Symptom.Builder timestamp(final ZonedDateTime timestamp) {
            // Null is rejected here at the setter, so build() can only find timestamp missing if
            // this setter was never called.
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }

        @Override
        Symptom.Builder type(final String type) {
            this.type = type;
            return this;
        }

        @Override
        Symptom.Builder name(final String name) {
            this.name = name;
            return this;
        }

        @Override
        Symptom.Builder location(final String location) {
            this.location = location;
            return this;
        }

        @Override
        Symptom.Builder severity(final String severity) {
            this.severity = severity;
            return this;
        }

        @Override
        Symptom.Builder happenedAt(final ZonedDateTime happenedAt) {
            if (happenedAt == null) {
                throw new NullPointerException("Null happenedAt");
            }
            this.happenedAt = happenedAt;
            return this;
        }

        @Override
        Symptom.Builder id(final Long id) {
            this.id = id;
            return this;
        }

        @Override
        Symptom build() {
            // Each unset required field is appended with a leading space and all are reported
            // together, e.g. neither set gives "Missing required properties: timestamp
            // happenedAt".
            String missing = "";
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.happenedAt == null) {
                missing += " happenedAt";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // build() does not reset the builder, so a later call makes another instance from
            // whatever values are current.
            return new AutoValue_Symptom(
                this.platformId,
                this.timestamp,
                this.type,
                this.name,
                this.location,
                this.severity,
                this.happenedAt,
                this.id);
        }
    }
}
