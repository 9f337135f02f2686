/*
 * Stores product categories, with batch upsert, purge, a table-wide newest timestamp and a
 * per-company live list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbProductCategory

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbProductCategory. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbProductCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbProductCategory>)

    @Query("DELETE FROM DbProductCategory")
    fun clear()

    @Query("DELETE FROM DbProductCategory WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Not scoped by company, unlike productCategoriesS, so it reflects the newest row of any
     * company.
     */
    @Query("SELECT MAX(timestamp) FROM DbProductCategory")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits the company's non-deleted categories in no set order, and an empty list when there are
     * none.
     */
    @Query("SELECT * FROM DbProductCategory WHERE companyId = :companyId AND isDeleted = 0")
    fun productCategoriesS(companyId: Long): Observable<List<DbProductCategory>>
}
