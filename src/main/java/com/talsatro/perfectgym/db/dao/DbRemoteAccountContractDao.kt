/*
 * Stores the contracts of remote accounts and reads them back filtered by status. Each contract
 * comes back with its payment plan terms and the name of its account's home club. Rows flagged
 * deleted stay until clearDeleted, and loadMaxTimestamp reports the newest timestamp across all
 * rows.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountContract

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbRemoteAccountContract. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbRemoteAccountContractDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbRemoteAccountContract>)

    @Query("DELETE FROM DbRemoteAccountContract")
    fun clear()

    @Query("DELETE FROM DbRemoteAccountContract WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbRemoteAccountContract")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * The inner join on DbPaymentPlan drops a contract whose plan row is missing. The plan's
     * deletion flag is not part of that join. The left joins keep a contract, with homeClubName
     * null, when its account or club row is missing. The price columns are renamed to payment and
     * currencyIso to match RemoteAccountContract. With statuses [A, B], a contract in status C is
     * left out, and an empty list matches no contract. A change to any of the four tables
     * re-emits.
     */
    @Query("""SELECT DbRemoteAccountContract.id AS id, DbRemoteAccountContract.companyId AS companyId,
            DbRemoteAccountContract.remoteAccountId AS remoteAccountId, DbRemoteAccountContract.status AS status,
            DbRemoteAccountContract.startDate AS startDate, DbRemoteAccountContract.cancelDate AS cancelDate,
            DbRemoteAccountContract.endDate AS endDate, DbRemoteAccountContract.isAdditional AS isAdditional,
            DbRemoteAccountContract.paymentPlanId AS paymentPlanId, DbPaymentPlan.name AS name,
            DbPaymentPlan.priceGrossValue AS payment, DbPaymentPlan.priceGrossCurrency AS currencyIso,
            DbPaymentPlan.commitmentPeriodMonths AS commitmentPeriodMonths, DbPaymentPlan.commitmentPeriodDays AS commitmentPeriodDays,
            DbPaymentPlan.paymentIntervalMonths AS paymentIntervalMonths, DbPaymentPlan.paymentIntervalDays AS paymentIntervalDays,
            DbClub.name AS homeClubName
            FROM DbRemoteAccountContract
            JOIN DbPaymentPlan ON DbPaymentPlan.id = DbRemoteAccountContract.paymentPlanId
            LEFT JOIN DbRemoteAccount ON DbRemoteAccount.id = DbRemoteAccountContract.remoteAccountId
            LEFT JOIN DbClub ON DbClub.id = DbRemoteAccount.homeClubId
            WHERE DbRemoteAccountContract.isDeleted = 0 AND DbRemoteAccountContract.status IN (:statuses)""")
    fun loadByStatuses(statuses: List<String>): Observable<List<RemoteAccountContract>>
}
