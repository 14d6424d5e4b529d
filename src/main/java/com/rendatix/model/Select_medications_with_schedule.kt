/*
 * Holds one row of select_medications_with_schedule. It has the schedule columns with timestamp in
 * place of startsAt, and platformId and adherence are nullable.
 */
package com.rendatix.model

import com.rendatix.scheduling.model.Schedule
import org.threeten.bp.ZonedDateTime

public data class Select_medications_with_schedule(
  public val id: Long,
  public val platformId: Long?,
  public val timestamp: ZonedDateTime,
  public val medication: String,
  public val schedule: Schedule,
  public val nextReminderAt: ZonedDateTime,
  public val adherence: Long?
) {
  /**
   * Prints one field per line, because trimMargin removes the leading | margins.
   */
  public override fun toString(): String = """
  |Select_medications_with_schedule [
  |  id: $id
  |  platformId: $platformId
  |  timestamp: $timestamp
  |  medication: $medication
  |  schedule: $schedule
  |  nextReminderAt: $nextReminderAt
  |  adherence: $adherence
  |]
  """.trimMargin()
}
