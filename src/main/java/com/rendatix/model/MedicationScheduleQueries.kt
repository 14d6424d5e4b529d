/*
 * Declares the reads and one delete on medication schedule rows, with each read in two forms. One
 * form yields MEDICATION_SCHEDULE rows. The other passes the seven column values to a mapper, and
 * the mapper's non-null result becomes the Query's element type. A caller builds a Query here,
 * then runs it with SQLDelight's Query API, for example executeAsList. Because the interface
 * extends Transacter, several calls can share one transaction { } block.
 */
package com.rendatix.model

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.rendatix.scheduling.model.Schedule
import org.threeten.bp.ZonedDateTime

public interface MedicationScheduleQueries : Transacter {
  public fun select_non_deleted(): Query<MEDICATION_SCHEDULE>

  /**
   * The mapper gets the columns in a fixed order, and only platformId and adherence can be null. T
   * is bounded by Any, so the mapper must return a non-null value.
   */
  public fun <T : Any> select_non_deleted(mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  public fun select_by_date(): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_by_date(mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  public fun select_by_listable_date(): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_by_listable_date(mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  public fun select_by_id(id: Long): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_by_id(id: Long, mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  /**
   * platformId is a nullable Long here, the same type as the column the mapper receives, so null
   * can be passed.
   */
  public fun select_by_platformId(platformId: Long?): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_by_platformId(platformId: Long?, mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  public fun select_tecfidera(): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_tecfidera(mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  /**
   * This select returns Select_medications_with_schedule instead of MEDICATION_SCHEDULE. Its third
   * column is timestamp where the other selects have startsAt.
   */
  public fun select_medications_with_schedule(): Query<Select_medications_with_schedule>

  public fun <T : Any> select_medications_with_schedule(mapper: (
    id: Long,
    platformId: Long?,
    timestamp: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  public fun select_upload_pending(): Query<MEDICATION_SCHEDULE>

  public fun <T : Any> select_upload_pending(mapper: (
    id: Long,
    platformId: Long?,
    startsAt: ZonedDateTime,
    medication: String,
    schedule: Schedule,
    nextReminderAt: ZonedDateTime,
    adherence: Long?
  ) -> T): Query<T>

  /**
   * Returns Unit, so the caller gets no count of the rows it affected.
   */
  public fun delete_timeline(id: Long)
}
