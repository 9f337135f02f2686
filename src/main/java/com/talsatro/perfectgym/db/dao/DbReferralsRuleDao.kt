/*
 * Caches referral rules. Batch writes and both clears run synchronously, and referralsRulesS
 * streams the live rows.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbReferralsRule

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbReferralsRule. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbReferralsRuleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbReferralsRule>)

    @Query("DELETE FROM DbReferralsRule")
    fun clear()

    @Query("DELETE FROM DbReferralsRule WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Flagged rows are counted. An empty table completes the Maybe without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbReferralsRule")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Emits an empty list when every rule is flagged deleted.
     */
    @Query("SELECT * FROM DbReferralsRule WHERE isDeleted = 0")
    fun referralsRulesS(): Observable<List<DbReferralsRule>>
}
