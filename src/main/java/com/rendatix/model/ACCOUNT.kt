/*
 * Holds one account row as an immutable value. Optional profile columns are nullable, and the
 * three date columns are stored through converters supplied by the nested Adapter.
 */
package com.rendatix.model

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

data class ACCOUNT(
  val id: Long,
  val email: String,
  val name: String?,
  val avatar: String?,
  val timezone: String?,
  val locale: String?,
  val function: String?,
  val organization: String?,
  val phoneNumber: String?,
  val visible: Boolean,
  val inTreatmentSince: LocalDate?,
  val createdAt: ZonedDateTime,
  val timestamp: ZonedDateTime
) {
    /**
     * Prints one field per line. trimMargin strips everything up to each '|' and drops the blank
     * first and last lines, and null fields print as "null".
     */
    override fun toString(): String = """
  |ACCOUNT [
  |  id: $id
  |  email: $email
  |  name: $name
  |  avatar: $avatar
  |  timezone: $timezone
  |  locale: $locale
  |  function: $function
  |  organization: $organization
  |  phoneNumber: $phoneNumber
  |  visible: $visible
  |  inTreatmentSince: $inTreatmentSince
  |  createdAt: $createdAt
  |  timestamp: $timestamp
  |]
  """.trimMargin()

  /**
   * Stores inTreatmentSince as a String, and createdAt and timestamp as Long values.
   */
  class Adapter(
    val inTreatmentSinceAdapter: ColumnAdapter<LocalDate, String>,
    val createdAtAdapter: ColumnAdapter<ZonedDateTime, Long>,
    val timestampAdapter: ColumnAdapter<ZonedDateTime, Long>
  )
}
