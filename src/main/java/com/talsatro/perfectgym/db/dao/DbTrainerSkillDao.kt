/*
 * Stores trainer skills per company. insert writes a batch, and trainerSkillsInCompanyS streams
 * the live rows of one company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainerSkill

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbTrainerSkill. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrainerSkillDao {

    /**
     * Takes a whole list even though it is named insert. Rows with a conflicting key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DbTrainerSkill>)

    @Query("DELETE FROM DbTrainerSkill")
    fun clear()

    @Query("DELETE FROM DbTrainerSkill WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Scoped to one company, unlike clear and clearDeleted.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrainerSkill WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("SELECT * FROM DbTrainerSkill WHERE companyId = :companyId AND isDeleted = 0")
    fun trainerSkillsInCompanyS(companyId: Long): Observable<List<DbTrainerSkill>>
}
