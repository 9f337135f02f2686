/*
 * Tests the api that createApi builds against StandInBackend. Each test starts a backend from the
 * seed file, points pg.apiUrl at its address, sets the DI providers that createApi needs, resets
 * the throttle and logs the seeded member in, so every test starts with a fresh server and a valid
 * token. Failures are read through failureCode, which takes the PGApiException code out of a
 * failed call. The last test swaps in a proxy Service to reach an envelope that the backend does
 * not send.
 */
package com.talsatro.perfectgym.api

import com.squareup.moshi.Moshi
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.config.PGAppConfig
import com.talsatro.perfectgym.createApi
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.SystemTimeProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.StandInBackend

/**
 * The app's api, built by createApi, against the stand-in backend (pg.apiUrl points it there).
 */
class RetrofitPerfectGymApiTest {

    private lateinit var api: PerfectGymApi
    private lateinit var token: String

    @Before
    fun setUp() {
        // The property must be in place before createApi runs, which is when the address is read.
        System.setProperty("pg.apiUrl", StandInBackend.start(port = 0, seedFile = File("stubs/backend/seed.json")))
        DI.provideConfig = { PGAppConfig }
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
        DI.provideUserAgentHeader = { "test" }
        DI.provideTimeProvider = { SystemTimeProvider }
        DI.provideRequestsTimestampsCache = { MapRequestTimestampsCache }
        api = createApi()
        api.resetThrottle()
        // The login is the first request of each test and gives the token that the reads below
        // use.
        token = api.loginWithEmail("test@example.com", "Passw0rd!").blockingGet().token
    }

    @After
    fun tearDown() = StandInBackend.stop()

    private fun failureCode(call: Single<*>): String? =
        (call.map<Any> { it }.onErrorReturn { it }.blockingGet() as RetrofitPerfectGymApi.PGApiException).code

    @Test
    fun listReadReturnsOnlyRowsChangedAfterTheTimestamp() {
        val classes = api.getClasses(token, 1, 0).blockingGet()
        // A timestamp of 0 returns all the classes of company 1, and every row must belong to that
        // company.
        assertTrue(classes.isNotEmpty() && classes.all { it.companyId == 1L })
        api.resetThrottle()
        // Asking from the newest timestamp already seen returns nothing, because no class changed
        // after it; the same endpoint is read twice, with resetThrottle between the reads.
        assertEquals(emptyList<Any>(), api.getClasses(token, 1, classes.maxOf { it.timestamp }).blockingGet())
    }

    @Test
    fun bookingAClassListsTheBookingAndUpdatesTheClass() {
        // The newest class timestamp is read before booking, so the later read returns only what
        // the booking changed.
        val since = api.getClasses(token, 1, 0).blockingGet().maxOf { it.timestamp }
        val booking = api.bookClasses(token, 1004, null).blockingGet()
        val bookings = api.getClassesBookings(token, 101, 0).blockingGet()
        assertTrue(bookings.any { it.id == booking.classBookingId && it.classesId == 1004L && !it.isStandby })
        api.resetThrottle()
        // Only class 1004 changed after the booking, and its attendee count is now 1.
        assertEquals(listOf(1004L to 1), api.getClasses(token, 1, since).blockingGet().map { it.id to it.attendeesCount })
    }

    @Test
    fun unknownTokenGivesCode401() {
        // An unknown token is reported with the HTTP status as the code, as a string.
        assertEquals("401", failureCode(api.getAccounts("unknown", 0)))
    }

    @Test
    fun errorEnvelopeGivesTheServersCode() {
        // A refused login is reported with the code from the server's error envelope, not the HTTP
        // status.
        assertEquals("InvalidCredentials", failureCode(api.loginWithEmail("test@example.com", "wrong")))
    }

    @Test
    fun noAccountGivesAnEmptyList() {
        val newToken = api.register("New", "Member", "new@example.com", "Passw0rd!").blockingGet().token
        // A member who has just registered has no bookings, and that comes back as an empty list,
        // not a failure.
        assertEquals(emptyList<Any>(), api.getClassesBookings(newToken, 1, 0).blockingGet())
    }

    @Test
    fun envelopeWithNeitherDataNorErrorsGivesEmptyData() {
        // Every Service method answers with an envelope that has neither data nor errors.
        val service = Proxy.newProxyInstance(Service::class.java.classLoader, arrayOf(Service::class.java)) { _, _, _ ->
            Single.just(ApiEnvelope<Any>())
        } as Service
        // trampoline runs the call on the test thread, so blockingGet gets the result at once.
        val emptyApi = RetrofitPerfectGymApi(service, SystemTimeProvider, MapRequestTimestampsCache, Moshi.Builder().build(), Schedulers.trampoline())
        assertEquals("EmptyData", failureCode(emptyApi.generateReferral(token)))
    }
}
