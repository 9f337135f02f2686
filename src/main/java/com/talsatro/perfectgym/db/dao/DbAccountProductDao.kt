/*
 * Stores the products the account owns and joins them with the product catalogue and clubs to
 * produce BoughtProduct rows. Upserts, purges and the timestamp query act on DbAccountProduct
 * alone. boughtProductsS reads three tables and emits again when any of them changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.DbAccountProduct

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.time.Instant

/**
 * Room queries on DbAccountProduct. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbAccountProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbAccountProduct>)

    @Query("DELETE FROM DbAccountProduct")
    fun clear()

    @Query("DELETE FROM DbAccountProduct WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbAccountProduct")
    fun loadMaxTimestamp(): Maybe<Long>

    // Products that have not expired at now; a product without an expiry date never expires.
    @Query("""SELECT DbAccountProduct.id AS id, DbAccountProduct.productId AS productId, DbProduct.name AS name,
            DbProduct.type AS type, DbAccountProduct.currentQuantity AS currentQuantity,
            DbAccountProduct.initialQuantity AS initialQuantity, DbAccountProduct.purchaseDateUtc AS purchaseDateUtc,
            DbAccountProduct.expireDateUtc AS expireDateUtc, DbAccountProduct.clubId AS clubId, DbClub.name AS clubName
            FROM DbAccountProduct
            JOIN DbProduct ON DbProduct.id = DbAccountProduct.productId AND DbProduct.isDeleted = 0
            LEFT JOIN DbClub ON DbClub.id = DbAccountProduct.clubId
            WHERE DbAccountProduct.isDeleted = 0
            AND (DbAccountProduct.expireDateUtc IS NULL OR DbAccountProduct.expireDateUtc > :now)""")
    /**
     * The inner JOIN drops a product whose DbProduct row is missing or deleted, while the LEFT
     * JOIN keeps a product with no matching club and gives it a null clubName. now is bound as
     * text, so with now at 12:00, a product expiring at 13:00 that day is listed and one that
     * expired at 11:00 is not. now is fixed when the method is called, so a product that expires
     * later stays listed until one of the tables changes.
     */
    fun boughtProductsS(now: Instant): Observable<List<BoughtProduct>>
}
