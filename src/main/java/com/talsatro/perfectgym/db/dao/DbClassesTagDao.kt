/*
 * Keeps the local copy of class tags. Rows arrive in batches through insertAll, rows flagged
 * isDeleted are purged in a separate step, and the largest timestamp shows how far the stored data
 * reaches. classesTagsForPeriodS reaches tags through DbClassesTypeTag and DbClasses, so it finds
 * nothing until all three tables hold rows.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTag

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.time.Instant

/**
 * Room queries on DbClassesTag. Streams ending in S re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesTagDao {

    /**
     * A row whose primary key already exists is replaced, not kept. The call runs synchronously on
     * the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClassesTag>)

    @Query("DELETE FROM DbClassesTag")
    fun clear()

    /**
     * Nothing is deleted until the returned Completable is subscribed.
     */
    @Query("DELETE FROM DbClassesTag WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * On an empty table MAX yields NULL, and the Maybe then completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesTag")
    fun loadMaxTimestamp(): Maybe<Long>

    // The tags of the class types that have classes in the club between from and to.
    @Query("""SELECT DISTINCT DbClassesTag.* FROM DbClassesTag
            JOIN DbClassesTypeTag ON DbClassesTypeTag.tagId = DbClassesTag.id AND DbClassesTypeTag.isDeleted = 0
            JOIN DbClasses ON DbClasses.classesTypeId = DbClassesTypeTag.classTypeId AND DbClasses.isDeleted = 0
            WHERE DbClassesTag.isDeleted = 0 AND DbClasses.clubId = :clubId
            AND DbClasses.startDate >= :from AND DbClasses.startDate < :to""")
    /**
     * The range is half-open: from is included and to is not, so two adjacent ranges never share a
     * class. DISTINCT keeps each tag once; a tag on two class types with three classes each would
     * otherwise appear six times.
     */
    fun classesTagsForPeriodS(clubId: Long, from: Instant, to: Instant): Observable<List<DbClassesTag>>
}
