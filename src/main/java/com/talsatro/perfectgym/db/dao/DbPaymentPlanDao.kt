/*
 * Keeps payment plans but exposes only their ids, filtered per company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbPaymentPlan

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbPaymentPlan. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbPaymentPlanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbPaymentPlan>)

    @Query("DELETE FROM DbPaymentPlan")
    fun clear()

    /**
     * Deferred: flagged plans are removed only once the Completable is subscribed.
     */
    @Query("DELETE FROM DbPaymentPlan WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbPaymentPlan")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Selects only the id column, so Room emits a List<Long>; a company with no plans gives an
     * empty list.
     */
    @Query("SELECT id FROM DbPaymentPlan WHERE companyId = :companyId AND isDeleted = 0")
    fun paymentPlansS(companyId: Long): Observable<List<Long>>
}
