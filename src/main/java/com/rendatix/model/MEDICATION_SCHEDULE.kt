/*
 * Holds one medication schedule row as an immutable value, pairing a Schedule with its next
 * reminder time. platformId and adherence may be null.
 */
package com.rendatix.model

import com.squareup.sqldelight.ColumnAdapter
import com.rendatix.scheduling.model.Schedule
import org.threeten.bp.ZonedDateTime

data class MEDICATION_SCHEDULE(
  val id: Long,
  val platformId: Long?,
  val timestamp: ZonedDateTime,
  val medication: String,
  val schedule: Schedule,
  val nextReminderAt: ZonedDateTime,
  val adherence: Long?
) {
    override fun toString(): String = """
  |MEDICATION_SCHEDULE [
  |  id: $id
  |  platformId: $platformId
  |  timestamp: $timestamp
  |  medication: $medication
  |  schedule: $schedule
  |  nextReminderAt: $nextReminderAt
  |  adherence: $adherence
  |]
  """.trimMargin()

  /**
   * Stores the Schedule as a String and both date-time columns as Long values.
   */
  class Adapter(
    val timestampAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val scheduleAdapter: ColumnAdapter<Schedule, String>,
    val nextReminderAtAdapter: ColumnAdapter<ZonedDateTime, Long>
  )
}
