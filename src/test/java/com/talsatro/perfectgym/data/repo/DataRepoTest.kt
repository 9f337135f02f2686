/*
 * Runs FetchDataRepo syncs against StandInBackend through the Retrofit and Moshi API and checks
 * what lands in an in-memory Room database. The backend starts on a free port from a seed file,
 * and setUp logs in, so each sync gets a token from the server. The backend is stopped after each
 * test. Every sync is triggered on an IO thread and read with blockingFirst, so a test sees one
 * finished result before it queries the database.
 */
package com.talsatro.perfectgym.data.repo

import java.time.ZoneId
import com.talsatro.perfectgym.config.PGAppConfig
import org.robolectric.RuntimeEnvironment
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.api.MapRequestTimestampsCache
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.api.Service
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.SystemTimeProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandInBackend

/**
 * Runs the syncs of FetchDataRepo against the stand-in backend into an in-memory Room database.
 */
@RunWith(RobolectricTestRunner::class)
class DataRepoTest {

    private lateinit var api: PerfectGymApi
    private lateinit var db: RoomPerfectGymDb
    private lateinit var token: String
    private val companyId = Observable.just(Optional(1L))
    private val remoteAccountId = Observable.just(Optional(101L))

    @Before
    fun setUp() {
        DI.provideLogger = { AndroLogger }
        DI.provideConfig = { PGAppConfig }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Port 0 lets the backend pick a free port; the URL it returns is the base of every call.
        val service = Retrofit.Builder()
            .baseUrl(StandInBackend.start(port = 0, seedFile = File("stubs/backend/seed.json")))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service::class.java)
        api = RetrofitPerfectGymApi(service, SystemTimeProvider, MapRequestTimestampsCache, moshi, Schedulers.io())
        // Cleared before each test, since MapRequestTimestampsCache is a single object shared by
        // every test in the run.
        api.resetThrottle()
        token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
    }

    @After
    fun tearDown() = StandInBackend.stop()

    /**
     * Each call builds a new repo over the same database, so a second sync sees what the first
     * stored; the api parameter lets a test wrap the calls.
     */
    private fun repo(api: PerfectGymApi = this.api) = FetchDataRepo(PerfectGymDataFetcher(api, db))

    private val tokenS get() = Observable.just(Optional(token))

    private fun <R> FetchOutputI<*, R>.once(): R = streamS.blockingFirst()

    /**
     * Subscribes on IO because Room rejects queries on the main thread, and casts the first load
     * to Success, so any other result fails the test with a ClassCastException.
     */
    private fun <T> Observable<DbLoadResult<T>>.loaded(): T = (subscribeOn(Schedulers.io()).blockingFirst() as DbLoadResult.Success).data

    /**
     * Room refuses the main thread, which is the test's own thread under Robolectric.
     */
    private fun trigger() = Observable.just(Unit).subscribeOn(Schedulers.io())

    private val success = FetchDataResult.Success(Unit)

    @Test
    fun loginDataStoresAccountAndMemberships() {
        assertEquals(success, repo().fetchLoginData(tokenS, remoteAccountId, trigger()).once())
        assertEquals("test@example.com", db.userAccountS().loaded().email)
        assertTrue(db.loadDbRemoteAccountsMaxTimestamp().blockingGet() > 0)
    }

    @Test
    fun companyDataStoresClassesAndTrainers() {
        assertEquals(success, repo().fetchCompanyData(tokenS, companyId, remoteAccountId, trigger()).once())
        assertTrue(db.loadDbClassesMaxTimestamp(1).blockingGet() > 0)
        assertTrue(db.loadDbTrainersMaxTimestamp(1).blockingGet() > 0)
    }

    @Test
    fun membershipDataStoresBookingsAndFavourites() {
        assertEquals(success, repo().fetchMembershipData(tokenS, companyId, remoteAccountId, trigger()).once())
        assertEquals(listOf(1001L), db.classBookingsS().loaded().map { it.classesId })
        assertEquals(listOf(11L), db.favouriteClubsS().loaded().map { it.clubId })
    }

    @Test
    fun classesListCoversEveryCompany() {
        // Two company ids, so the sync must store classes under both of them.
        val companiesIds = Observable.just(listOf(1L, 2L))
        assertEquals(success, repo().fetchClassesList(tokenS, companiesIds, remoteAccountId, trigger()).once())
        assertTrue(db.loadDbClassesMaxTimestamp(1).blockingGet() > 0)
        assertTrue(db.loadDbClassesMaxTimestamp(2).blockingGet() > 0)
    }

    @Test
    fun bookingsAfterABookingHoldTheNewBooking() {
        // Books class 1002 first, then syncs bookings and expects the new booking id with that
        // class among the stored bookings.
        val booking = repo().bookClass(tokenS, Observable.just(ClassWithRelationIds(1002, null)), trigger()).once()
        val bookingId = (booking as FetchDataResult.Success).data.bookingId
        assertEquals(success, repo().fetchBookingsData(tokenS, companyId, remoteAccountId, trigger()).once())
        assertTrue(db.classBookingsS().loaded().any { it.id == bookingId && it.classesId == 1002L })
    }

    @Test
    fun clubsAreStored() {
        assertEquals(success, repo().fetchClubs(tokenS, companyId, remoteAccountId, trigger()).once())
        assertEquals(setOf(11L, 12L, 21L), db.clubsS().loaded().map { it.id }.toSet())
    }

    @Test
    fun trainersAreStored() {
        assertEquals(success, repo().fetchTrainers(tokenS, companyId, remoteAccountId, trigger()).once())
        assertEquals(listOf(401L), db.favouriteTrainersS().loaded().map { it.trainerId })
        assertTrue(db.trainersInClubS(11).loaded().isNotEmpty())
    }

    @Test
    fun productsAreStored() {
        assertEquals(success, repo().fetchProductsData(tokenS, companyId, remoteAccountId, trigger()).once())
        assertTrue(db.availableProductsInClubS(11).loaded().isNotEmpty())
    }

    @Test
    fun notificationsAreStored() {
        assertEquals(success, repo().fetchPushNotifications(tokenS, companyId, remoteAccountId, trigger()).once())
        assertTrue(db.pushNotificationsS().loaded().any { it.subject == "Welcome to Gym One" })
    }

    @Test
    fun secondSyncBringsOnlyChangedAndDeletedRows() {
        val favouriteClubsReceived = mutableListOf<List<DbFavouriteClub>>()
        // Delegates every call to api through Kotlin's by, recording each favourite clubs list the
        // server returns.
        val watchedApi = object : PerfectGymApi by api {
            override fun getFavouriteClubs(token: String, remoteId: Long?, timestamp: Long): Single<List<DbFavouriteClub>> =
                api.getFavouriteClubs(token, remoteId, timestamp).doOnSuccess { favouriteClubsReceived += it }
        }
        repo(watchedApi).fetchClubs(tokenS, companyId, remoteAccountId, trigger()).once()
        // Between the syncs club 11 is unfavourited and club 12 favourited, and the throttle is
        // cleared so the second sync may call the server again.
        api.removeClubFromFavourites(token, 11).blockingGet()
        api.addClubToFavourites(token, 12).blockingGet()
        api.resetThrottle()

        assertEquals(success, repo(watchedApi).fetchClubs(tokenS, companyId, remoteAccountId, trigger()).once())
        // The second reply holds only the two changed rows, 11 marked deleted and 12 added, and
        // applying it leaves club 12 as the only stored favourite.
        assertEquals(listOf(11L to true, 12L to false), favouriteClubsReceived.last().map { it.clubId to it.isDeleted })
        assertEquals(listOf(12L), db.favouriteClubsS().loaded().map { it.clubId })
    }

    @Test
    fun aFailingCallReachesTheCallerAsAFailure() {
        val result = repo().fetchClubs(Observable.just(Optional("not-a-token")), companyId, remoteAccountId, trigger()).once()
        // An invalid token comes back as a Failure carrying the HTTP status as its code, not as a
        // stream error.
        assertEquals("401", (result as FetchDataResult.Failure).code)
    }
}
