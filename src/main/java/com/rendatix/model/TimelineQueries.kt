/*
 * Declares the reads on timeline rows plus one delete by id. Each select has two overloads: a
 * plain one that yields Query<TIMELINE>, and a generic one whose mapper receives all seventeen
 * columns, already converted to Kotlin types, and builds any non-null T. Extending Transacter lets
 * callers wrap several of these calls in one transaction. A returned Query holds no rows until the
 * caller executes it.
 */
package com.rendatix.model

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.ZonedDateTime

interface TimelineQueries : Transacter {
  /**
   * It takes no arguments, so the rows it returns are fixed by its stored statement rather than
   * chosen by the caller.
   */
  fun select_most_recent(): Query<TIMELINE>

  /**
   * The mapper's parameters match TIMELINE's constructor in order and type, so ::TIMELINE fits
   * here; T : Any rules out a mapper that returns null.
   */
  fun <T : Any> select_most_recent(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * It has the same shape as select_most_recent; only the stored statement differs.
   */
  fun select_oldest(): Query<TIMELINE>

  fun <T : Any> select_oldest(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  fun select_non_deleted(): Query<TIMELINE>

  fun <T : Any> select_non_deleted(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * Like the other selects without arguments, any limiting or filtering lives in the statement,
   * not in this signature.
   */
  fun select_last_adherence_card(): Query<TIMELINE>

  fun <T : Any> select_last_adherence_card(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * It takes no date parameter, so callers cannot choose a date through this call.
   */
  fun select_by_date(): Query<TIMELINE>

  fun <T : Any> select_by_date(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  fun select_by_listable_date(): Query<TIMELINE>

  fun <T : Any> select_by_listable_date(mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * Here id is non-null, unlike platformId in select_by_platformId.
   */
  fun select_by_id(id: Long): Query<TIMELINE>

  fun <T : Any> select_by_id(id: Long, mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * platformId is nullable, so a caller may pass null; how null is matched is decided by the
   * stored statement.
   */
  fun select_by_platformId(platformId: Long?): Query<TIMELINE>

  fun <T : Any> select_by_platformId(platformId: Long?, mapper: (
    id: Long,
    platformId: Long?,
    createdAt: ZonedDateTime,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    userGenerated: Boolean,
    type: CARD_TYPE,
    message: String,
    buttons: TimelineButtons?,
    body: String?,
    url: String?,
    imageUrl: String?,
    videoUrl: String?,
    series: TimelineSeries?,
    extra: TimelineExtra?,
    thingId: Long?,
    thingType: String?
  ) -> T): Query<T>

  /**
   * It returns nothing, so callers cannot learn how many rows were removed; run it inside
   * transaction to pair it with a select.
   */
  fun delete_timeline(id: Long)
}
