/*
 * Exercises the Room database through its public calls, mostly against an in-memory copy and once
 * against a file. Each test writes rows through the save calls, awaiting each returned Completable
 * before it reads anything. It then reads back either through the streams, whose first
 * DbLoadResult is cast to Success, or through the Singles that report a table's largest timestamp.
 * Every database a test opens is closed at the end.
 */
package com.talsatro.perfectgym.db

import org.robolectric.RuntimeEnvironment
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.DbPushNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class RoomPerfectGymDbTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with its own empty in-memory
     * database, which close() releases after the test.
     */
    private val db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)

    init {
        // What PerfectGymApplication gives the database layer at start.
        DI.provideLogger = { AndroLogger }
        // A fixed zone keeps the date handling in these tests the same on any machine.
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
    }

    @After
    fun close() = db.close()

    /**
     * Every field except the id and the deleted flag is fixed. The 1L is the row's timestamp, as
     * the file test reads back. The 7L matches the 7L that the class queries take.
     */
    private fun club(id: Long, isDeleted: Boolean = false) =
        DbClub(id, 1L, 7L, "Club $id", 0.0, 0.0, false, isDeleted, null, false, null, null, null, null, null)

    /**
     * The start time is fixed at 2020-01-10T10:00Z, and only the end varies. The 3L is the
     * classes-type id saved as "Yoga" in the bookings test, and the 1L is the timestamp that
     * loadDbClassesMaxTimestamp reports.
     */
    private fun classes(id: Long, endDate: String) =
        DbClasses(id, 1L, false, true, "2020-01-10T10:00:00Z", endDate, 0, 10, 0, 3L, null, 1L, 7L, null)

    @Test
    fun opensAsAFileThroughTheMigrationsBuilder() {
        // Without inMemory the database is opened from a named file, so this test goes through the
        // builder that carries the migrations. One club is saved with timestamp 1, and 1 is read
        // back.
        val fileDb = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), "test-db")
        fileDb.saveDbClubs(listOf(club(1L))).blockingAwait()
        assertEquals(1L, fileDb.loadDbClubsMaxTimestamp().blockingGet())
        fileDb.close()
    }

    @Test
    fun savedClubsAreLoaded() {
        db.saveDbClubs(listOf(club(1L), club(2L))).blockingAwait()

        // The ids come back in saving order, 1 then 2.
        assertEquals(listOf(1L, 2L), (db.clubsS().blockingFirst() as DbLoadResult.Success).data.map { it.id })
    }

    @Test
    fun savedClassesAreLoadedWithTheirBookings() {
        db.saveDbClubs(listOf(club(1L))).blockingAwait()
        db.saveDbClassesTypes(listOf(DbClassesType(3L, 1L, false, 7L, "Yoga", null, null, true))).blockingAwait()
        db.saveDbClasses(listOf(classes(5L, "2020-01-10T11:00:00Z"))).blockingAwait()
        db.saveDbClassBookings(listOf(DbClassBooking(9L, 1L, 5L, false, false, false, null, null))).blockingAwait()

        val upcoming = db.upcomingClassesDetailsS(Instant.parse("2020-01-01T00:00:00Z"), 7L).blockingFirst()
        assertEquals(listOf("Yoga"), (upcoming as DbLoadResult.Success).data.map { it.name })
        assertEquals(listOf(9L), (db.classBookingsS().blockingFirst() as DbLoadResult.Success).data.map { it.id })
    }

    @Test
    fun savedAccountIsTheUserAccount() {
        val account = DbAccount(4L, 1L, false, "a@b.c", true, "Ann", "Lee", null, null, null, null, null, null)
        db.saveDbAccounts(listOf(account)).blockingAwait()

        assertEquals(DbLoadResult.Success(account), db.userAccountS().blockingFirst())
    }

    @Test
    fun outdatedClassesAndNotificationsAreCleared() {
        // Class 5 ends nine days before the cutoff and class 6 ends one day before it, and both
        // carry timestamp 1. The notification dates from a year earlier.
        db.saveDbClasses(listOf(classes(5L, "2020-01-01T11:00:00Z"), classes(6L, "2020-01-09T11:00:00Z"))).blockingAwait()
        db.saveDbPushNotifications(listOf(DbPushNotification(8L, 1L, false, null, null, "2019-01-01T00:00:00Z", null))).blockingAwait()

        db.clearOutdatedEntities(Instant.parse("2020-01-10T12:00:00Z")).blockingAwait()

        // At least one class survives the clearing, so the table's largest timestamp stays 1. The
        // emptied push table reports 0.
        assertEquals(1L, db.loadDbClassesMaxTimestamp(7L).blockingGet())
        assertEquals(0L, db.loadDbPushNotificationsMaxTimestamp().blockingGet())
    }

    @Test
    fun deletedRowsArePurgedFromEveryTable() {
        // Only club 2 carries the deleted flag, so after the purge only club 1 is left.
        db.saveDbClubs(listOf(club(1L), club(2L, isDeleted = true))).blockingAwait()

        // The purges of the tables whose DAO hands back its own Completable run on the thread that
        // subscribes, so the call is subscribed off the main thread as the app does.
        db.clearAllDeletedData().subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals(listOf(1L), (db.clubsS().blockingFirst() as DbLoadResult.Success).data.map { it.id })
    }

    @Test
    fun nextSyncSendsEachTablesLargestTimestampInItsOwnField() {
        db.saveDbProductsCategories(emptyList()).blockingAwait()
        db.saveDbProducts(listOf(DbProduct(1L, 10L, false, "P", null, "T", null, "V", 7L, true, "All", "1", "EUR"))).blockingAwait()
        db.saveDbProductsClubs(listOf(DbProductClub(2L, 20L, false, null, null, 1L, 1L, 7L))).blockingAwait()
        db.saveDbProductProductCategories(listOf(DbProductProductCategory(3L, 30L, false, 7L, 4L, 1L, 0))).blockingAwait()

        val timestamps = db.loadTimestamps().blockingGet()

        assertEquals(10L, timestamps.products)
        assertEquals(0L, timestamps.productsCategories)
        assertEquals(30L, timestamps.productProductCategories)
        assertEquals(20L, timestamps.productsClubs)
    }
}
