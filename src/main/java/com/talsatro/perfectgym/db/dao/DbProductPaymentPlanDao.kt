/*
 * Keeps the links between products and payment plans in Room and reads them back joined with the
 * details of each plan. Rows arrive through insertAll and stay flagged with isDeleted until
 * clearDeleted removes them. loadMaxTimestamp reports the newest timestamp stored. The write calls
 * block the calling thread.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbProductPaymentPlan
import com.talsatro.perfectgym.data.ProductPaymentPlan

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbProductPaymentPlan. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbProductPaymentPlanDao {

    /**
     * REPLACE overwrites a stored row whose key conflicts, so inserting the same batch twice
     * leaves one copy of each row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbProductPaymentPlan>)

    @Query("DELETE FROM DbProductPaymentPlan")
    fun clear()

    @Query("DELETE FROM DbProductPaymentPlan WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows still count toward the maximum until clearDeleted runs. On an empty table MAX
     * is NULL, so the Maybe completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbProductPaymentPlan")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Gives one row per live link whose plan is also live. Product 5 linked to plans 7 and 8, with
     * plan 8 flagged deleted, yields one row, for plan 7. The stream re-emits when either table
     * changes.
     */
    @Query("""SELECT DbProductPaymentPlan.productId AS productId, DbProductPaymentPlan.paymentPlanId AS paymentPlanId,
            DbPaymentPlan.name AS name, DbPaymentPlan.priceGrossValue AS priceGrossValue,
            DbPaymentPlan.priceGrossCurrency AS priceGrossCurrency, DbPaymentPlan.commitmentPeriodMonths AS commitmentPeriodMonths,
            DbPaymentPlan.commitmentPeriodDays AS commitmentPeriodDays, DbPaymentPlan.paymentIntervalMonths AS paymentIntervalMonths,
            DbPaymentPlan.paymentIntervalDays AS paymentIntervalDays
            FROM DbProductPaymentPlan
            JOIN DbPaymentPlan ON DbPaymentPlan.id = DbProductPaymentPlan.paymentPlanId AND DbPaymentPlan.isDeleted = 0
            WHERE DbProductPaymentPlan.isDeleted = 0""")
    fun productPaymentPlansS(): Observable<List<ProductPaymentPlan>>
}
