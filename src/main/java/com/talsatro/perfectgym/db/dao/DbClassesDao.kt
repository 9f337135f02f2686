/*
 * Caches classes and builds the class lists, class details and calendar day markers read from
 * them. The list and detail queries are assembled from the text constants above: DETAILS picks the
 * columns, DETAILS_FROM adds the joins and ends in a WHERE, and IN_PERIOD, OF_TAG_IN_CLUB and
 * BOOKED each append one AND condition. Every fragment placed after DETAILS_FROM must therefore
 * start with AND, and a change to a constant reaches every query that uses it. All reads return
 * Observables that emit again when any table they touch changes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.FullClassesDetails

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.time.Instant

/**
 * The columns of ClassesDetails: the class with the names of its type, club and trainer, whether
 * its type is a favourite and the rating summary of its type in its club (0 when there is none).
 */
private const val DETAILS = """SELECT DbClasses.id AS id, DbClasses.classesTypeId AS classesTypeId, DbClassesType.name AS name,
        DbClasses.startDate AS startDate, DbClasses.endDate AS endDate, DbClasses.clubId AS clubId,
        DbClub.name AS clubName, DbClasses.clubZone AS clubZone, DbClasses.companyId AS companyId,
        DbClasses.isReservationRequired AS isReservationRequired, DbClasses.attendeesCount AS attendeesCount,
        DbClasses.attendeesLimit AS attendeesLimit, DbClasses.attendeesStandbyLimit AS attendeesStandbyLimit,
        DbClasses.trainerId AS trainerId, DbTrainer.displayName AS trainerName, DbTrainer.photoUrl AS trainerPhotoUrl,
        DbFavouriteClassType.classTypeId IS NOT NULL AS isFavourite,
        COALESCE(DbClassesTypesRatingSummary.rating, 0) AS rating,
        COALESCE(DbClassesTypesRatingSummary.ratingsCount, 0) AS ratingsCount"""

/**
 * The joins behind DETAILS; only classes that are not deleted are read.
 */
private const val DETAILS_FROM = """FROM DbClasses
        JOIN DbClassesType ON DbClassesType.id = DbClasses.classesTypeId
        JOIN DbClub ON DbClub.id = DbClasses.clubId
        LEFT JOIN DbTrainer ON DbTrainer.id = DbClasses.trainerId
        LEFT JOIN DbFavouriteClassType ON DbFavouriteClassType.classTypeId = DbClasses.classesTypeId
        AND DbFavouriteClassType.isDeleted = 0
        LEFT JOIN DbClassesTypesRatingSummary ON DbClassesTypesRatingSummary.classTypeId = DbClasses.classesTypeId
        AND DbClassesTypesRatingSummary.clubId = DbClasses.clubId AND DbClassesTypesRatingSummary.isDeleted = 0
        WHERE DbClasses.isDeleted = 0"""

/**
 * Classes starting from :from (inclusive) to :to (exclusive); dates compare as text.
 */
private const val IN_PERIOD = "AND DbClasses.startDate >= :from AND DbClasses.startDate < :to"

/**
 * Classes of a class type that carries the tag :classesTagId, in the club :clubId.
 */
private const val OF_TAG_IN_CLUB = """AND DbClasses.clubId = :clubId AND DbClasses.classesTypeId IN
        (SELECT classTypeId FROM DbClassesTypeTag WHERE tagId = :classesTagId AND isDeleted = 0)"""

/**
 * Classes that have a booking that is neither deleted nor canceled.
 */
private const val BOOKED = """AND DbClasses.id IN
        (SELECT classesId FROM DbClassBooking WHERE isDeleted = 0 AND isCanceled = 0)"""

/**
 * Room queries on DbClasses. Streams re-emit whenever the tables they read change.
 */
@Dao
interface DbClassesDao {

    /**
     * REPLACE is keyed on the primary key, so a class sent again by a sync overwrites its stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DbClasses>)

    @Query("DELETE FROM DbClasses")
    fun clear()

    @Query("DELETE FROM DbClasses WHERE isDeleted = 1")
    fun clearDeleted(): Completable

    /**
     * Scoped per company, so each company syncs from its own newest timestamp; when none is stored
     * the Maybe is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClasses WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    // Removes the classes that ended before the threshold; dates compare as text.
    @Query("DELETE FROM DbClasses WHERE endDate < :threshold")
    fun clearOutdated(threshold: String)

    /**
     * The inner joins drop classes whose type or club row is missing, while a missing trainer,
     * favourite or rating summary gives null names, a false isFavourite and 0 ratings. A period
     * from one midnight to the next returns that day's classes, and a class starting exactly at
     * the second midnight falls on the following day because :to is exclusive.
     */
    @Query("$DETAILS $DETAILS_FROM $IN_PERIOD ORDER BY DbClasses.startDate")
    fun load(from: Instant, to: Instant): Observable<List<ClassesDetails>>

    /**
     * Narrows the period to one club and to class types tagged with classesTagId; a tag with no
     * live DbClassesTypeTag rows yields an empty list.
     */
    @Query("$DETAILS $DETAILS_FROM $IN_PERIOD $OF_TAG_IN_CLUB ORDER BY DbClasses.startDate")
    fun load(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Observable<List<ClassesDetails>>

    /**
     * Room expands clubsIds into one bound parameter per id. An empty list matches no class, so
     * the stream emits empty lists.
     */
    @Query("$DETAILS $DETAILS_FROM $IN_PERIOD AND DbClasses.clubId IN (:clubsIds) ORDER BY DbClasses.startDate")
    fun loadFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Observable<List<ClassesDetails>>

    @Query("""$DETAILS, DbClassesType.description AS description, DbClassesType.photoUrl AS photoUrl
            $DETAILS_FROM AND DbClasses.id = :classId""")
    /**
     * No period filter: a past class is still found by id. The list is empty when the class is
     * deleted or its type or club is missing. The extra columns follow DETAILS after a leading
     * comma, because DETAILS ends on its last column.
     */
    fun load(classId: Long): Observable<List<FullClassesDetails>>

    // Booked classes of the company that start at currentTime or later, the earliest first.
    @Query("""$DETAILS, DbClassesType.description AS description, DbClassesType.photoUrl AS photoUrl
            $DETAILS_FROM AND DbClasses.companyId = :companyId AND DbClasses.startDate >= :currentTime $BOOKED
            ORDER BY DbClasses.startDate""")
    /**
     * currentTime is bound once, at the call, so a class that has since started stays listed until
     * one of the tables changes. BOOKED lists a class only while it has at least one booking that
     * is neither deleted nor canceled.
     */
    fun loadUpcoming(currentTime: Instant, companyId: Long): Observable<List<FullClassesDetails>>

    /**
     * Returns one raw start text per live class in the period, with no joins and no ORDER BY. A
     * day with three classes appears three times, in no set order. A class whose type or club is
     * missing still marks its day here, even though load leaves it out.
     */
    @Query("SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD")
    fun loadDaysWithClasses(from: Instant, to: Instant): Observable<List<String>>

    /**
     * Uses the same tag-and-club filter as the matching load overload.
     */
    @Query("SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD $OF_TAG_IN_CLUB")
    fun loadDaysWithClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Observable<List<String>>

    @Query("""SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD
            AND DbClasses.clubId IN (:clubsIds)""")
    /**
     * Follows the same club-list rule as loadFromClubs; an empty clubsIds yields no dates.
     */
    fun loadDaysWithClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Observable<List<String>>

    /**
     * Marks only days with a booked class, so a class whose only booking was canceled no longer
     * marks its day.
     */
    @Query("SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD $BOOKED")
    fun loadDaysWithBookedClasses(from: Instant, to: Instant): Observable<List<String>>

    @Query("""SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD $OF_TAG_IN_CLUB
            $BOOKED""")
    /**
     * Requires both conditions: the class carries the tag in that club and has a live, uncanceled
     * booking.
     */
    fun loadDaysWithBookedClasses(from: Instant, to: Instant, classesTagId: Long, clubId: Long): Observable<List<String>>

    @Query("""SELECT DbClasses.startDate FROM DbClasses WHERE DbClasses.isDeleted = 0 $IN_PERIOD
            AND DbClasses.clubId IN (:clubsIds) $BOOKED""")
    /**
     * Combines the club-list filter of loadFromClubs with the BOOKED condition.
     */
    fun loadDaysWithBookedClassesFromClubs(from: Instant, to: Instant, clubsIds: List<Long>): Observable<List<String>>
}
