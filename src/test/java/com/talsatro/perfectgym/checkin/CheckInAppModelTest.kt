/*
 * Tests the check-in model by sending CheckIn events through a relay, with the current time held
 * at a fixed instant. Each test supplies its own server QR generator. The emergency generator
 * always records its arguments and returns "emergency", valid for 60 seconds. A code's expiry is
 * therefore the fixed instant plus the validity the generator returned. The tests check which
 * generator was called, with which arguments, and whether the model navigates to the QR screen.
 */
package com.talsatro.perfectgym.checkin

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.QrCodeData
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant

/** The check-in model: the server's QR code, the emergency code when the server fails, regenerating on the QR screen. */
class CheckInAppModelTest {

    private val checkIns = PublishRelay.create<AppEvent.User.CheckIn>()
    /**
     * A fixed time makes the expected expiry exact, for example 07:00:00 plus 30 seconds gives
     * 07:00:30.
     */
    private val now = Instant.parse("2024-05-06T07:00:00Z")
    /**
     * Records the member id and time that the emergency generator receives.
     */
    private val emergencyRequests = mutableListOf<Pair<Long, Instant>>()
    /**
     * The 101 in this account is the member id that the emergency test expects to reach the
     * generator.
     */
    private val account = RemoteAccountDetails(1, 1, 1, 11, true, 101, null, "Gym One", "", null)

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    /**
     * leaveQrCodeScreenS never emits, so the QR screen is never left, and the TestScheduler is
     * never advanced, so only immediate work counts.
     */
    private fun model(apiGenerateQrCode: (String, Long) -> Single<GenerateQrCodeResponse>) = checkInAppModel(
        checkInEventS = checkIns,
        leaveQrCodeScreenS = Observable.never(),
        tokenS = Observable.just(Optional("token")),
        currentTimeS = Observable.just(now),
        remoteAccountsS = Observable.just(listOf(account)),
        apiGenerateQrCode = apiGenerateQrCode,
        utilsGenerateEmergencyQrCode = { memberId, time -> emergencyRequests.add(memberId to time); Single.just(GenerateQrCodeResponse("emergency", 60)) },
        scheduler = TestScheduler()
    )

    @Test
    fun checkingInShowsTheServersCodeOnTheQrScreen() {
        // Captures the token and club id that the server call receives.
        var requested: Pair<String, Long>? = null
        val output = model { token, clubId -> requested = token to clubId; Single.just(GenerateQrCodeResponse("online", 30)) }
        val commands = output.commands.test()
        val codes = output.model.qrCodeDataS.test()

        checkIns.accept(AppEvent.User.CheckIn(7))

        assertEquals("token" to 7L, requested)
        commands.assertValue(Navigate(Screen.CHECK_IN_QR_CODE))
        // The server's 30-second validity is added to the fixed time, and the code is not marked
        // as an emergency code.
        assertEquals(Optional(QrCodeData("online", now.plusSeconds(30), isEmergencyQrCode = false)), codes.values().last())
    }

    @Test
    fun aServerFailureGivesTheEmergencyCodeOfTheSelectedMember() {
        val output = model { _, _ -> Single.error(RuntimeException("offline")) }
        val commands = output.commands.test()
        val codes = output.model.qrCodeDataS.test()

        checkIns.accept(AppEvent.User.CheckIn(7))

        // The emergency request uses the account's member id 101 and the current time, not the
        // club id 7 from the event.
        assertEquals(listOf(101L to now), emergencyRequests)
        commands.assertValue(Navigate(Screen.CHECK_IN_QR_CODE))
        assertEquals(Optional(QrCodeData("emergency", now.plusSeconds(60), isEmergencyQrCode = true)), codes.values().last())
    }

    @Test
    fun aNewCodeOnTheQrScreenStaysThere() {
        val commands = model { _, _ -> Single.just(GenerateQrCodeResponse("online", 30)) }.commands.test()

        // When a new code is requested with generateNewCode, the model emits no Navigate command.
        checkIns.accept(AppEvent.User.CheckIn(7, generateNewCode = true))

        commands.assertNoValues()
    }
}
