/*
 * Holds an immutable medication schedule record with seven properties and a builder. timestamp,
 * medication, schedule and nextReminderAt are required and are guarded both by the constructor and
 * by the builder; adherence, platformId and id may be null. equals and hashCode cover all seven
 * fields. For the schedule field they call Schedule's own equals and hashCode, so two records
 * agree only as far as Schedule compares its contents.
 */
package com.rendatix.model;

import com.rendatix.scheduling.model.Schedule;

import org.threeten.bp.ZonedDateTime;

abstract class $$AutoValue_MedicationSchedule extends MedicationSchedule {

    private final ZonedDateTime timestamp;
    private final String medication;
    private final Schedule schedule;
    /**
     * Boxed and optional, so unboxing a null adherence throws NullPointerException.
     */
    private final Long adherence;
    private final Long platformId;
    private final Long id;
    private final ZonedDateTime nextReminderAt;

    /**
     * Required arguments are checked in the order timestamp, medication, schedule, nextReminderAt,
     * and the first null one is named in the exception.
     */
    $$AutoValue_MedicationSchedule(final ZonedDateTime timestamp, final String medication, final Schedule schedule, final Long adherence, final Long platformId, final Long id, final ZonedDateTime nextReminderAt) {
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        if (medication == null) {
            throw new NullPointerException("Null medication");
        }
        this.medication = medication;
        if (schedule == null) {
            throw new NullPointerException("Null schedule");
        }
        this.schedule = schedule;
        this.adherence = adherence;
        this.platformId = platformId;
        this.id = id;
        // Required, so every schedule record carries a next reminder time.
        if (nextReminderAt == null) {
            throw new NullPointerException("Null nextReminderAt");
        }
        this.nextReminderAt = nextReminderAt;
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
    public Schedule schedule() {
        return schedule;
    }

    @Override
    public Long adherence() {
        return adherence;
    }

    @Override
    public Long platformId() {
        return platformId;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public ZonedDateTime nextReminderAt() {
        return nextReminderAt;
    }

    /**
     * Lists all seven properties in declaration order, printing null fields as "null".
     */
    @Override
    public String toString() {
        return "MedicationSchedule{"
                + "timestamp=" + timestamp + ", "
                + "medication=" + medication + ", "
                + "schedule=" + schedule + ", "
                + "adherence=" + adherence + ", "
                + "platformId=" + platformId + ", "
                + "id=" + id + ", "
                + "nextReminderAt=" + nextReminderAt
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any MedicationSchedule and reads the other side through its accessors; null and
        // any other type return false.
        if (o instanceof MedicationSchedule) {
            final MedicationSchedule that = (MedicationSchedule) o;
            // Stops at the first unequal field. The three optional fields match when both sides
            // are null or equal.
            return this.timestamp.equals(that.timestamp())
                 && this.medication.equals(that.medication())
                 && this.schedule.equals(that.schedule())
                 && (this.adherence == null ? that.adherence() == null : this.adherence.equals(that.adherence()))
                 && (this.platformId == null ? that.platformId() == null : this.platformId.equals(that.platformId()))
                 && (this.id == null ? that.id() == null : this.id.equals(that.id()))
                 && this.nextReminderAt.equals(that.nextReminderAt());
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in each field's hash in declaration order, with 0 for a null
     * field. Because order matters, swapping the values of two fields generally changes the
     * result. It uses the same fields as equals, so equal records hash alike.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        h$ ^= medication.hashCode();
        h$ *= 1000003;
        // The equals and hashCode contract holds here only if Schedule.hashCode agrees with
        // Schedule.equals.
        h$ ^= schedule.hashCode();
        h$ *= 1000003;
        h$ ^= (adherence == null) ? 0 : adherence.hashCode();
        h$ *= 1000003;
        h$ ^= (platformId == null) ? 0 : platformId.hashCode();
        h$ *= 1000003;
        h$ ^= (id == null) ? 0 : id.hashCode();
        h$ *= 1000003;
        h$ ^= nextReminderAt.hashCode();
        return h$;
    }

    /**
     * Unset fields stay null. Required setters reject null at once, and build reports every
     * required field still unset.
     */
    static final class Builder extends MedicationSchedule.Builder {
        private ZonedDateTime timestamp;
        private String medication;
        private Schedule schedule;
        private Long adherence;
        private Long platformId;
        private Long id;
        private ZonedDateTime nextReminderAt;

        @Override
        MedicationSchedule.Builder timestamp(final ZonedDateTime timestamp) {
            if (timestamp == null) {
                throw new NullPointerException("Null timestamp");
            }
            this.timestamp = timestamp;
            return this;
        }

        @Override
        MedicationSchedule.Builder medication(final String medication) {
            if (medication == null) {
                throw new NullPointerException("Null medication");
            }
            this.medication = medication;
            return this;
        }

        @Override
        MedicationSchedule.Builder schedule(final Schedule schedule) {
            if (schedule == null) {
                throw new NullPointerException("Null schedule");
            }
            this.schedule = schedule;
            return this;
        }

        @Override
        MedicationSchedule.Builder adherence(final Long adherence) {
            this.adherence = adherence;
            return this;
        }

        @Override
        MedicationSchedule.Builder platformId(final Long platformId) {
            this.platformId = platformId;
            return this;
        }

        @Override
        MedicationSchedule.Builder id(final Long id) {
            this.id = id;
            return this;
        }

        @Override
        MedicationSchedule.Builder nextReminderAt(final ZonedDateTime nextReminderAt) {
            if (nextReminderAt == null) {
                throw new NullPointerException("Null nextReminderAt");
            }
            this.nextReminderAt = nextReminderAt;
            return this;
        }

        @Override
        MedicationSchedule build() {
            // With only medication and schedule set, the message is "Missing required properties:
            // timestamp nextReminderAt".
            String missing = "";
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.medication == null) {
                missing += " medication";
            }
            if (this.schedule == null) {
                missing += " schedule";
            }
            if (this.nextReminderAt == null) {
                missing += " nextReminderAt";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments go in constructor order. The constructor's null checks repeat those in
            // build, so they cannot fail at this point.
            return new AutoValue_MedicationSchedule(
                this.timestamp,
                this.medication,
                this.schedule,
                this.adherence,
                this.platformId,
                this.id,
                this.nextReminderAt);
        }
    }
}
