/*
 * Keeps club photos, written in batches, and exposes only their URLs per club.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClubPhoto

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Room queries on DbClubPhoto. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClubPhotoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClubPhoto>)

    @Query("DELETE FROM DbClubPhoto")
    fun clear()

    @Query("DELETE FROM DbClubPhoto WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * A per-company maximum: photos of another company never count, and no matching rows gives no
     * value.
     */
    @Query("SELECT MAX(timestamp) FROM DbClubPhoto WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Selects only photoUrl, so Room maps each row to a String. A club with no photos emits an
     * empty list, and duplicate URLs are kept.
     */
    @Query("SELECT photoUrl FROM DbClubPhoto WHERE clubId = :clubId AND isDeleted = 0")
    fun photoUrlsS(clubId: Long): Observable<List<String>>
}
