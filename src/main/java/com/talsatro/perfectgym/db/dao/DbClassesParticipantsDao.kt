/*
 * Stores who takes part in classes and streams the live participants of one class, emitting again
 * on every change to DbClassesParticipant.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesParticipant

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbClassesParticipant. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesParticipantsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesParticipant>)

    @Query("DELETE FROM DbClassesParticipant")
    fun clear()

    @Query("DELETE FROM DbClassesParticipant WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    @Query("SELECT MAX(timestamp) FROM DbClassesParticipant")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Filters the classId column by the classesId argument; a class with no participants gives an
     * empty list, not an error.
     */
    @Query("SELECT * FROM DbClassesParticipant WHERE classId = :classesId AND isDeleted = 0")
    fun load(classesId: Long): Observable<List<DbClassesParticipant>>
}
