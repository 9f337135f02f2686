/*
 * Stores products and builds the list of products a club sells. It joins DbProductClub for club
 * prices and DbProductProductCategory for categories, and the joined stream re-emits when any of
 * the three tables changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.DbProduct

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbProduct. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbProduct>)

    @Query("DELETE FROM DbProduct")
    fun clear()

    /**
     * Removes only flagged products; clear() removes all of them.
     */
    @Query("DELETE FROM DbProduct WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbProduct")
    fun loadMaxTimestamp(): Maybe<Long>

    // Available products sold in the club with their club price and category, in category order.
    @Query("""SELECT DbProduct.id AS productId, DbProduct.name AS name, DbProduct.description AS description,
            DbProduct.type AS type, DbProduct.validityInPeriodSeconds AS validityInPeriodSeconds,
            DbProduct.validityTrigger AS validityTrigger, DbProduct.availableFor AS availableFor,
            DbProduct.value AS value, DbProduct.currencyIso AS currencyIso,
            DbProductClub.priceGrossValue AS priceGrossValue, DbProductClub.priceGrossCurrency AS priceGrossCurrency,
            DbProductProductCategory.productCategoryId AS productCategoryId, DbProductProductCategory.`order` AS `order`
            FROM DbProduct
            JOIN DbProductClub ON DbProductClub.productId = DbProduct.id AND DbProductClub.clubId = :clubId
            AND DbProductClub.isDeleted = 0
            LEFT JOIN DbProductProductCategory ON DbProductProductCategory.productId = DbProduct.id
            AND DbProductProductCategory.isDeleted = 0
            WHERE DbProduct.isDeleted = 0 AND DbProduct.isAvailable = 1
            ORDER BY DbProductProductCategory.`order`""")
    /**
     * The inner join drops products the club does not sell. The left join keeps products without a
     * category, with NULL productCategoryId and order, and SQLite sorts those NULLs first. A
     * product in two categories appears twice, once per category. order is quoted because ORDER is
     * an SQL keyword, and the aliases must match AvailableProduct's field names.
     */
    fun loadAvailableProductsWithCategories(clubId: Long): Observable<List<AvailableProduct>>
}
