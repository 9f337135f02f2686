/*
 * Stores trainers and streams them as Trainer in three ways: one by id, those linked to a club
 * through DbTrainerClub, or all trainers of a company. Writes block the caller, and flagged rows
 * stay until clearDeleted.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.Trainer

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbTrainer. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbTrainerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbTrainer>)

    @Query("DELETE FROM DbTrainer")
    fun clear()

    @Query("DELETE FROM DbTrainer WHERE isDeleted = 1")
    fun clearDeleted()

    /**
     * Computed per company. Company 3 with timestamps 10 and 20 gives 20, even if company 4 holds
     * 30.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrainer WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * No isDeleted filter applies, so a flagged trainer is still returned. An unknown id gives an
     * empty list.
     */
    @Query("""SELECT DbTrainer.id AS id, DbTrainer.companyId AS companyId, DbTrainer.isActive AS isActive,
            DbTrainer.firstName AS firstName, DbTrainer.lastName AS lastName, DbTrainer.displayName AS displayName,
            DbTrainer.photoUrl AS photoUrl, DbTrainer.position AS position, DbTrainer.sex AS sex,
            DbTrainer.description AS description
            FROM DbTrainer
            WHERE DbTrainer.id = :trainerId""")
    fun trainerS(trainerId: Long): Observable<List<Trainer>>

    /**
     * Both the trainer and its club link must be live. DISTINCT collapses repeated links of one
     * trainer to the same club, so a trainer linked twice to club 9 appears once.
     */
    @Query("""SELECT DISTINCT DbTrainer.id AS id, DbTrainer.companyId AS companyId, DbTrainer.isActive AS isActive,
            DbTrainer.firstName AS firstName, DbTrainer.lastName AS lastName, DbTrainer.displayName AS displayName,
            DbTrainer.photoUrl AS photoUrl, DbTrainer.position AS position, DbTrainer.sex AS sex,
            DbTrainer.description AS description
            FROM DbTrainer
            JOIN DbTrainerClub ON DbTrainerClub.trainerId = DbTrainer.id AND DbTrainerClub.clubId = :clubId
            AND DbTrainerClub.isDeleted = 0
            WHERE DbTrainer.isDeleted = 0""")
    fun trainersInClubS(clubId: Long): Observable<List<Trainer>>

    /**
     * isActive is only selected, not filtered, so inactive trainers are included.
     */
    @Query("""SELECT DbTrainer.id AS id, DbTrainer.companyId AS companyId, DbTrainer.isActive AS isActive,
            DbTrainer.firstName AS firstName, DbTrainer.lastName AS lastName, DbTrainer.displayName AS displayName,
            DbTrainer.photoUrl AS photoUrl, DbTrainer.position AS position, DbTrainer.sex AS sex,
            DbTrainer.description AS description
            FROM DbTrainer
            WHERE DbTrainer.companyId = :companyId AND DbTrainer.isDeleted = 0""")
    fun trainersInCompanyS(companyId: Long): Observable<List<Trainer>>
}
