/*
 * Holds one symptom row, with two ZonedDateTime columns and four nullable text fields. Adapter
 * carries the two ZonedDateTime-to-Long converters for happenedAt and timestamp.
 */
package com.rendatix.model

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.ZonedDateTime

public data class SYMPTOM(
  public val id: Long,
  public val platformId: Long?,
  public val happenedAt: ZonedDateTime,
  public val timestamp: ZonedDateTime,
  public val type: String?,
  public val name: String?,
  public val location: String?,
  public val severity: String?
) {
  /**
   * trimMargin strips each line up to its |, so every field prints on its own line. Null fields
   * print as null.
   */
  public override fun toString(): String = """
  |SYMPTOM [
  |  id: $id
  |  platformId: $platformId
  |  happenedAt: $happenedAt
  |  timestamp: $timestamp
  |  type: $type
  |  name: $name
  |  location: $location
  |  severity: $severity
  |]
  """.trimMargin()

  public class Adapter(
    public val happenedAtAdapter: ColumnAdapter<ZonedDateTime, Long>,
    public val timestampAdapter: ColumnAdapter<ZonedDateTime, Long>
  )
}
