/*
 * Holds one timeline row as an immutable value, and declares the adapters that convert its dates,
 * card type and structured fields to and from the Long or String values stored in their columns.
 */
package com.rendatix.model

import com.squareup.sqldelight.ColumnAdapter
import kotlin.text.trimMargin
import org.threeten.bp.ZonedDateTime

data class TIMELINE (
      val id: Long,
      val platformId: Long?,
      val createdAt: ZonedDateTime,
      val happenedAt: ZonedDateTime,
      val timestamp: ZonedDateTime,
      val userGenerated: Boolean,
      val type: CARD_TYPE,
      val message: String,
      val buttons: TimelineButtons?,
      val body: String?,
      val url: String?,
      val imageUrl: String?,
      val videoUrl: String?,
      val series: TimelineSeries?,
      val extra: TimelineExtra?,
      val thingId: Long?,
      val thingType: String?
) {
  /**
   * Prints one field per line; trimMargin strips each line's leading whitespace up to and
   * including the margin bar, so the output starts at "TIMELINE [".
   */
  override fun toString(): String = """
  |TIMELINE [
  |  id: $id
  |  platformId: $platformId
  |  createdAt: $createdAt
  |  happenedAt: $happenedAt
  |  timestamp: $timestamp
  |  userGenerated: $userGenerated
  |  type: $type
  |  message: $message
  |  buttons: $buttons
  |  body: $body
  |  url: $url
  |  imageUrl: $imageUrl
  |  videoUrl: $videoUrl
  |  series: $series
  |  extra: $extra
  |  thingId: $thingId
  |  thingType: $thingType
  |]
  """.trimMargin()

  /**
   * There is one adapter for each column whose stored type differs from its Kotlin type, and each
   * of the three date columns gets its own adapter.
   */
  class Adapter(
    val createdAtAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val happenedAtAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val timestampAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val typeAdapter: ColumnAdapter<CARD_TYPE, String>,
    val buttonsAdapter: ColumnAdapter<TimelineButtons, String>,
    val seriesAdapter: ColumnAdapter<TimelineSeries, String>,
    val extraAdapter: ColumnAdapter<TimelineExtra, String>
  )
}
