/*
 * Builds PGAppModelImpl from its real parts and drives it through events. Each test sets the DI
 * providers, starts StandInBackend from the seed file, builds a Retrofit api on the address it
 * returns and opens an in-memory Room database; tearDown stops the backend. The model sends its
 * commands to a callback that appends them to a list, and awaitCommand polls that list from the
 * test thread. Tests push AppEvents into eventS or build the model with a stored token, then wait
 * for commands, database rows or output streams.
 */
package com.talsatro.perfectgym

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsatro.perfectgym.api.MapRequestTimestampsCache
import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.api.RetrofitPerfectGymApi
import com.talsatro.perfectgym.api.Service
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.data.repo.FetchDataRepo
import com.talsatro.perfectgym.data.repo.PerfectGymDataFetcher
import com.talsatro.perfectgym.db.RoomPerfectGymDb
import com.talsatro.perfectgym.util.AndroLogger
import com.talsatro.perfectgym.util.AndroidTranslator
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.PGQrCodeUtils
import com.talsatro.perfectgym.util.SystemTimeProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.Collator
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.time.ZoneId
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
 * The whole app model as PGAppModelImpl wires it: Room in memory, Retrofit on the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class PGAppModelImplTest {

    private lateinit var api: PerfectGymApi
    private lateinit var db: RoomPerfectGymDb
    /**
     * Commands are appended from Rx io threads while the test thread reads them, so the list has
     * to tolerate concurrent writes; copy-on-write also lets awaitCommand iterate without locking.
     */
    private val commands = CopyOnWriteArrayList<AppCommand>()

    @Before
    fun setUp() {
        DI.provideLogger = { AndroLogger }
        DI.provideConfig = { PGAppConfig }
        // A fixed UTC zone means time computations do not depend on the machine's own zone.
        DI.provideTimeZoneId = { ZoneId.of("UTC") }
        DI.provideApplication = { RuntimeEnvironment.getApplication() }
        DI.provideTranslator = { AndroidTranslator }
        DI.provideCollator = { Collator.getInstance() }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Every test gets a fresh backend, seeded from the same file, because tearDown stops the
        // previous one.
        val service = Retrofit.Builder()
            .baseUrl(StandInBackend.start(port = 0, seedFile = File("stubs/backend/seed.json")))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Service::class.java)
        api = RetrofitPerfectGymApi(service, SystemTimeProvider, MapRequestTimestampsCache, moshi, Schedulers.io())
        // MapRequestTimestampsCache is a single object shared by every api built in this JVM, so
        // throttle state is reset before any request of this test.
        api.resetThrottle()
        // An in-memory database starts empty for every test and disappears with it.
        db = RoomPerfectGymDb(RuntimeEnvironment.getApplication(), inMemory = true)
    }

    @After
    fun tearDown() = StandInBackend.stop()

    /**
     * Building the model is enough to start its work: aStoredTokenTheServerRefusesLogsOut sends no
     * event. A non-null oldToken starts the model as logged in with that token.
     */
    private fun model(oldToken: String? = null) = PGAppModelImpl(
        db, api, FetchDataRepo(PerfectGymDataFetcher(api, db)), PGQrCodeUtils, { commands += it }, { Maybe.empty() },
        oldToken, null, null, null, null, null, null, null, null, false, Instant.now(), { Single.just(true) },
        Schedulers.io(), 100
    )

    /**
     * Polls the collected commands every 50 ms for up to 20 seconds and returns the first one that
     * matches.
     */
    private fun awaitCommand(predicate: (AppCommand) -> Boolean): AppCommand {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            commands.firstOrNull(predicate)?.let { return it }
            Thread.sleep(50)
        }
        fail("no such command in $commands")
        // fail always throws, but its declared type lets the compiler expect a return, so this
        // throw only satisfies the return type.
        throw IllegalStateException()
    }

    @Test
    fun withNoLoginTheSplashLeadsToWelcome() {
        // With no token, resuming the splash must lead to the welcome screen rather than home.
        model().eventS.accept(AppEvent.System.Lifecycle(Screen.SPLASH, LifecycleCallbackType.RESUME))
        awaitCommand { it is Navigate && it.screen == Screen.WELCOME }
    }

    @Test
    fun loginSavesTheTokenFillsTheDatabaseAndLeavesTheLoginScreens() {
        // The whole login runs from this one event: both the token saved and the move to home are
        // awaited below.
        model().eventS.accept(AppEvent.User.Auth.Login("test@example.com", "Passw0rd!"))
        awaitCommand { it is SaveToken && it.token != null }
        awaitCommand { it is Navigate && it.screen == Screen.HOME }
        // The query can answer Empty while the login's rows are still being written.
        val account = db.userAccountS().filter { it is DbLoadResult.Success }.subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals("test@example.com", (account as DbLoadResult.Success).data.email)
    }

    @Test
    fun theServersUnauthorizedAnswerIsWhatLogsOut() {
        // onErrorReturn turns the failure into the value, so blockingGet returns it rather than
        // throwing; the cast to Throwable fails the test if the call succeeded.
        val unauthorized = api.getAccounts("expired", 0).map { it as Any }.onErrorReturn { it }.blockingGet() as Throwable
        assertTrue(PGAppModelImplIsUserUnauthorized.test(FetchDataResult.Failure(unauthorized.message, unauthorized)))
        val otherFailure = api.loginWithEmail("test@example.com", "wrong").map { it as Any }.onErrorReturn { it }.blockingGet() as Throwable
        // A refused login is also a failure, but not an unauthorized one, so it must not be
        // treated as a logout.
        assertFalse(PGAppModelImplIsUserUnauthorized.test(FetchDataResult.Failure(otherFailure.message, otherFailure)))
    }

    @Test
    fun aStoredTokenTheServerRefusesLogsOut() {
        model(oldToken = "expired")
        // A SaveToken with a null token is how the model logs out.
        awaitCommand { it is SaveToken && it.token == null }
    }

    @Test
    fun choosingAClubShowsItsDetails() {
        // A real login gives a token that the backend accepts, so the model starts logged in.
        val token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
        val model = model(oldToken = token)
        model.eventS.accept(AppEvent.User.Clubs.ChooseClubDetails(11))
        // The stream carries wrappers whose club can be missing while the details load, so it
        // waits for the first one with a club.
        val details = model.output.clubs.selectedClubDetailsS.filter { it.value?.club != null }.timeout(20, TimeUnit.SECONDS).blockingFirst().value
        assertEquals("Gym One Centre", details?.club?.name)
    }

    @Test
    fun bookingAClassComesBackFromTheServer() {
        val token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
        val model = model(oldToken = token)
        model.eventS.accept(AppEvent.User.Classes.Book(1002))
        val result = model.output.classes.lastBookingResultS.filter { it.isNotNull }.timeout(20, TimeUnit.SECONDS).blockingFirst().value
        // Any result other than Failure counts as a booking that the server accepted.
        assertFalse(result is FetchDataResult.Failure)
    }
}
