/*
 * Holds one dose row as an immutable value, with a nullable platformId and two date-time columns
 * that the nested Adapter converts.
 */
package com.rendatix.model

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.ZonedDateTime

data class DOSE(
  val id: Long,
  val platformId: Long?,
  val happenedAt: ZonedDateTime,
  val timestamp: ZonedDateTime,
  val medication: String
) {
    override fun toString(): String = """
  |DOSE [
  |  id: $id
  |  platformId: $platformId
  |  happenedAt: $happenedAt
  |  timestamp: $timestamp
  |  medication: $medication
  |]
  """.trimMargin()

  /**
   * Both date-time columns are stored as Long values.
   */
  class Adapter(
    val happenedAtAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val timestampAdapter: ColumnAdapter<ZonedDateTime, Long>
  )
}
