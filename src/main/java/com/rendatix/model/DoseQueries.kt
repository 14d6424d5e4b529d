/*
 * Declares the dose queries, each offered in two forms: one takes a mapper that receives the five
 * columns in DOSE's order, and the other returns DOSE rows directly. Transacter lets callers group
 * several calls in one transaction.
 */
package com.rendatix.model

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.ZonedDateTime

interface DoseQueries : Transacter {
    /**
     * The mapper's parameter list matches DOSE's constructor, so a DOSE constructor reference fits
     * as the mapper. T must be non-null.
     */
    fun <T : Any> select_upload_pending(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_upload_pending(): Query<DOSE>

    /**
     * platformId is nullable here, matching the column's type.
     */
    fun <T : Any> select_by_platformId(platformId: Long?, mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_by_platformId(platformId: Long?): Query<DOSE>

    fun <T : Any> select_by_id(id: Long, mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_by_id(id: Long): Query<DOSE>

    fun <T : Any> select_non_deleted(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_non_deleted(): Query<DOSE>

    fun <T : Any> select_by_date(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_by_date(): Query<DOSE>

    fun <T : Any> select_by_listable_date(mapper: (
    id: Long,
    platformId: Long?,
    happenedAt: ZonedDateTime,
    timestamp: ZonedDateTime,
    medication: String
    ) -> T): Query<T>

    fun select_by_listable_date(): Query<DOSE>

    /**
     * Returns nothing, unlike the selects, which hand back Query objects for the caller to
     * execute.
     */
    fun delete_timeline(id: Long)
}
