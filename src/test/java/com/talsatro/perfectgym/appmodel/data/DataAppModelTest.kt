/*
 * Runs dataAppModel end to end: Retrofit with Moshi talks to the backend started by
 * StandInBackend, a login returns a real token, and FetchDataRepo writes into an in-memory Room
 * database under Robolectric. Token and account reach the model on Schedulers.single(), and tests
 * queue their own events there too, so those events come after the inputs. Because the work runs
 * on Schedulers.io(), results are awaited by blocking on the database or on queues with a
 * twenty-second limit. Tests replace the database cleanup lambdas to record calls or to fail.
 */
package com.talsatro.perfectgym.appmodel.data

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.api.MapRequestTimestampsCache
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.api.Service
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.SystemTimeProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandInBackend

/**
 * Drives dataAppModel with the real DataRepo against the stand-in backend into an in-memory Room db.
 */
@RunWith(RobolectricTestRunner::class)
class DataAppModelTest {

    private lateinit var db: RoomPerfectGymDb
    private lateinit var repo: FetchDataRepo
    private lateinit var token: String
    /**
     * Relays let tests send a refresh or a logout after the model is built.
     */
    private val refreshS = PublishRelay.create<DataType>()
    private val logoutS = PublishRelay.create<Unit>()
    private val now = Instant.parse("2026-01-01T10:00:00Z")
    private val selectedAccount = RemoteAccountDetails(101, 1, 1, 11, true, 5001, null, "Gym One", "", null)

    @Before
    fun setUp() {
        // DI providers are set before the API, database and model below are created.
        DI.provideLogger = { AndroLogger }
        DI.provideConfig = { PGAppConfig }
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Port 0 lets the server pick a free port, and what start returns serves as the base URL;
        // the seed file supplies the data that the login and fetches read.
        val service = Retrofit.Builder()
            .baseUrl(StandInBackend.start(port = 0, seedFile = File("stubs/backend/seed.json")))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service::class.java)
        val api = RetrofitPerfectGymApi(service, SystemTimeProvider, MapRequestTimestampsCache, moshi, Schedulers.io())
        // MapRequestTimestampsCache is a single object shared by every test, so its throttle state
        // is reset here and each test starts from the same state.
        api.resetThrottle()
        // blockingGet waits for the login, so the token exists before any model is built.
        token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
        // The database lives in memory, so nothing carries over between tests.
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
        repo = FetchDataRepo(PerfectGymDataFetcher(api, db))
    }

    @After
    fun tearDown() = StandInBackend.stop()

    /**
     * Room refuses the test's own (main) thread, so the inputs emit off it, on the one thread of
     * Schedulers.single(): it runs tasks in the order queued, so a refresh queued after the model is
     * built comes after the token and the account id that it takes.
     */
    private fun <T> onIo(value: T) = Observable.just(value).subscribeOn(Schedulers.single())

    /**
     * Only the three cleanup steps vary; inputs the tests don't drive never emit, and the model's
     * work runs on Schedulers.io().
     */
    private fun model(
        dbClearUserData: () -> Completable = { Completable.complete() },
        dbClearDeletedData: () -> Completable = { Completable.complete() },
        dbClearOutdatedEntities: (Instant) -> Completable = { Completable.complete() }
    ) = dataAppModel(
        repo, refreshS, logoutS, Observable.never(), onIo(Optional(token)),
        dbClearUserData, { Completable.complete() }, dbClearDeletedData, dbClearOutdatedEntities,
        onIo(listOf(selectedAccount)), Observable.just(now), Observable.just(Optional(null)),
        Observable.never(), Observable.never(), Schedulers.io()
    )

    @Test
    fun aFullRefreshStoresTheLoginData() {
        model()
        // Queued on Schedulers.single() behind the token and account emissions, so the full
        // refresh sees both.
        Schedulers.single().scheduleDirect { refreshS.accept(DataType.All) }
        // Waits for the first successful read of the user account; the timeout turns a hang into a
        // failure after twenty seconds.
        val account = db.userAccountS().filter { it is DbLoadResult.Success }.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals("test@example.com", (account as DbLoadResult.Success).data.email)
    }

    @Test
    fun membershipDataPrunesDeletedAndOutdatedRows() {
        val prunedBefore = LinkedBlockingQueue<Instant>()
        val deletedCleared = LinkedBlockingQueue<Unit>()
        // No refresh or logout is sent, so both cleanups must run from the model's own inputs
        // alone.
        model(
            dbClearDeletedData = { Completable.fromAction { deletedCleared.add(Unit) } },
            dbClearOutdatedEntities = { Completable.fromAction { prunedBefore.add(it) } }
        )
        assertEquals(Unit, deletedCleared.poll(20, TimeUnit.SECONDS))
        // The outdated-entity cleanup receives the instant that currentTimeS emits.
        assertEquals(now, prunedBefore.poll(20, TimeUnit.SECONDS))
    }

    @Test
    fun aFailedClearOnLogoutIsNotified() {
        val output = model(dbClearUserData = { Completable.error(IllegalStateException("disk full")) })
        // Subscribed before logout so the Notify from the failed clear is captured; notifications
        // with other messages are filtered out.
        val notifications = output.commandS.ofType(Notify::class.java).filter { it.message == "disk full" }.test()
        logoutS.accept(Unit)
        // awaitCount blocks until one matching Notify arrives, because the clear runs on another
        // thread.
        notifications.awaitCount(1).assertValueCount(1)
    }
}
