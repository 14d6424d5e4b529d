/*
 * Declares the reads and one delete on symptom rows, in the same pattern as the medication
 * schedule queries. Each select comes in a form that returns SYMPTOM and a form that passes the
 * eight columns to a mapper. The queries are run through SQLDelight's Query API, and Transacter
 * lets calls share one transaction.
 */
package com.rendatix.model

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.ZonedDateTime

public interface SymptomQueries : Transacter {
  public fun select_non_deleted(): Query<SYMPTOM>

  /**
   * The mapper receives happenedAt and timestamp already as ZonedDateTime. Type, name, location
   * and severity may be null. T is bounded by Any, so the mapper must return a non-null value.
   */
  public fun <T : Any> select_non_deleted(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  public fun select_by_date(): Query<SYMPTOM>

  public fun <T : Any> select_by_date(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  public fun select_by_listable_date(): Query<SYMPTOM>

  public fun <T : Any> select_by_listable_date(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  public fun select_by_id(id: Long): Query<SYMPTOM>

  public fun <T : Any> select_by_id(id: Long, mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  /**
   * Accepts null as platformId, which matches the nullable column type.
   */
  public fun select_by_platformId(platformId: Long?): Query<SYMPTOM>

  public fun <T : Any> select_by_platformId(platformId: Long?, mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  public fun select_upload_pending(): Query<SYMPTOM>

  public fun <T : Any> select_upload_pending(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    type: String?,
    name: String?,
    location: String?,
    severity: String?
  ) -> T): Query<T>

  /**
   * Takes only a row id and returns Unit, so the caller has no row count to check.
   */
  public fun delete_timeline(id: Long)
}
