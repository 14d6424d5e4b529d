/*
 * Immutable value holder for a schedule: a frequency, an interval, an optional starting date and
 * optional weekday and weekend times. The constructor rejects a null frequency, so equals and
 * hashCode can call frequency's methods directly while null-checking the other three reference
 * fields. Instances come from the nested Builder. Its build checks that frequency and interval
 * were set, then creates the AutoValue_Schedule subclass, which adds parcel support.
 */
package com.rendatix.scheduling.model;

import org.threeten.bp.ZonedDateTime;

abstract class $AutoValue_Schedule extends Schedule {

  private final FREQUENCY frequency;
  private final int interval;
  private final ZonedDateTime startingDate;
  private final ScheduleTimes weekdayHours;
  private final ScheduleTimes weekendHours;

  /**
   * Only frequency is checked for null; startingDate, weekdayHours and weekendHours may be null
   * and are stored as given.
   */
  $AutoValue_Schedule(
      FREQUENCY frequency,
      int interval,
      ZonedDateTime startingDate,
      ScheduleTimes weekdayHours,
      ScheduleTimes weekendHours) {
    if (frequency == null) {
      throw new NullPointerException("Null frequency");
    }
    this.frequency = frequency;
    this.interval = interval;
    this.startingDate = startingDate;
    this.weekdayHours = weekdayHours;
    this.weekendHours = weekendHours;
  }

  @Override
  public FREQUENCY frequency() {
    return frequency;
  }

  @Override
  public int interval() {
    return interval;
  }

  @Override
  public ZonedDateTime startingDate() {
    return startingDate;
  }

  @Override
  public ScheduleTimes weekdayHours() {
    return weekdayHours;
  }

  @Override
  public ScheduleTimes weekendHours() {
    return weekendHours;
  }

  @Override
  public String toString() {
    return "Schedule{"
         + "frequency=" + frequency + ", "
         + "interval=" + interval + ", "
         + "startingDate=" + startingDate + ", "
         + "weekdayHours=" + weekdayHours + ", "
         + "weekendHours=" + weekendHours
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any Schedule through its accessors, not just this class, so a different
    // Schedule subclass with the same values counts as equal; a nullable field matches when both
    // sides are null.
    if (o instanceof Schedule) {
      Schedule that = (Schedule) o;
      return (this.frequency.equals(that.frequency()))
           && (this.interval == that.interval())
           && ((this.startingDate == null) ? (that.startingDate() == null) : this.startingDate.equals(that.startingDate()))
           && ((this.weekdayHours == null) ? (that.weekdayHours() == null) : this.weekdayHours.equals(that.weekdayHours()))
           && ((this.weekendHours == null) ? (that.weekendHours() == null) : this.weekendHours.equals(that.weekendHours()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in order: multiply by 1000003, then XOR in the field's hash. The interval
    // goes in as its int value, and a null field adds 0. Because it uses the same fields as
    // equals, equal schedules get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= frequency.hashCode();
    h$ *= 1000003;
    h$ ^= interval;
    h$ *= 1000003;
    h$ ^= (startingDate == null) ? 0 : startingDate.hashCode();
    h$ *= 1000003;
    h$ ^= (weekdayHours == null) ? 0 : weekdayHours.hashCode();
    h$ *= 1000003;
    h$ ^= (weekendHours == null) ? 0 : weekendHours.hashCode();
    return h$;
  }

  static class Builder extends Schedule.Builder {
    private FREQUENCY frequency;
    /**
     * Boxed so that build can tell an unset interval (null) from an interval of 0.
     */
    private Integer interval;
    private ZonedDateTime startingDate;
    private ScheduleTimes weekdayHours;
    private ScheduleTimes weekendHours;
    Builder() {
    }
    @Override
    Schedule.Builder frequency(FREQUENCY frequency) {
      if (frequency == null) {
        throw new NullPointerException("Null frequency");
      }
      this.frequency = frequency;
      return this;
    }
    @Override
    Schedule.Builder interval(int interval) {
      this.interval = interval;
      return this;
    }
    @Override
    Schedule.Builder startingDate(ZonedDateTime startingDate) {
      this.startingDate = startingDate;
      return this;
    }
    @Override
    Schedule.Builder weekdayHours(ScheduleTimes weekdayHours) {
      this.weekdayHours = weekdayHours;
      return this;
    }
    @Override
    Schedule.Builder weekendHours(ScheduleTimes weekendHours) {
      this.weekendHours = weekendHours;
      return this;
    }
    @Override
    Schedule build() {
      // Collects the names of every unset required property, so one exception reports all of them;
      // a builder with neither set throws "Missing required properties: frequency interval".
      String missing = "";
      if (this.frequency == null) {
        missing += " frequency";
      }
      if (this.interval == null) {
        missing += " interval";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Schedule(
          this.frequency,
          this.interval,
          this.startingDate,
          this.weekdayHours,
          this.weekendHours);
    }
  }

}
