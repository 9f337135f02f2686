/*
 * Keeps family relations and returns, for one company, those in force at a given instant, next to
 * the usual batch upsert, purge and newest-timestamp queries.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbFamilyMember

import io.reactivex.Maybe
import io.reactivex.Observable
import java.time.Instant

/**
 * Room queries on DbFamilyMember. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbFamilyMemberDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbFamilyMember>)

    @Query("DELETE FROM DbFamilyMember")
    fun clear()

    @Query("DELETE FROM DbFamilyMember WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT MAX(timestamp) FROM DbFamilyMember")
    fun loadMaxTimestamp(): Maybe<Long>

    // Family members of the company whose relation is in force at now.
    @Query("""SELECT * FROM DbFamilyMember WHERE companyId = :companyId AND isDeleted = 0
            AND dateFrom <= :now AND (dateUntil IS NULL OR dateUntil >= :now)""")
    /**
     * Both bounds are inclusive and a NULL dateUntil means open-ended, so a relation ending
     * exactly at now is still returned. now is bound when the method is called, so later
     * re-emissions still test against that same instant.
     */
    fun load(companyId: Long, now: Instant): Observable<List<DbFamilyMember>>
}
