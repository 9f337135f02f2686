/*
 * Caches referral prizes. insertAll and the two clear calls write synchronously, while
 * referralsPrizesS streams the rows not flagged deleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbReferralsPrize

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbReferralsPrize. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbReferralsPrizeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbReferralsPrize>)

    @Query("DELETE FROM DbReferralsPrize")
    fun clear()

    @Query("DELETE FROM DbReferralsPrize WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Includes flagged rows. An empty table gives an empty Maybe.
     */
    @Query("SELECT MAX(timestamp) FROM DbReferralsPrize")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits an empty list when no prize is stored or every prize is flagged deleted.
     */
    @Query("SELECT * FROM DbReferralsPrize WHERE isDeleted = 0")
    fun referralsPrizesS(): Observable<List<DbReferralsPrize>>
}
