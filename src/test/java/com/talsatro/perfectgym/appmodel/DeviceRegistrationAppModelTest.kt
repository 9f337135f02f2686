/*
 * Tests deviceRegistrationAppModel with device tokens and logout arriving through relays, a
 * register call chosen per test, and update and unregister calls that log a line to calls and
 * succeed at once. The first test checks the order: register, then update carrying the returned
 * registration id, then unregister on logout, along with the ids saved as commands. The second
 * runs the model's retries on a TestScheduler, so advancing one minute lets every attempt fail
 * without real waiting.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.SaveDeviceTokenRegistrationId
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class DeviceRegistrationAppModelTest {

    private val deviceTokens = PublishRelay.create<AppEvent.System.NewDeviceToken>()
    private val logout = PublishRelay.create<Unit>()
    /**
     * Virtual time: delayed work runs only when the test advances the clock, which keeps retry
     * waits out of the test's running time.
     */
    private val scheduler = TestScheduler()
    private val calls = mutableListOf<String>()

    /**
     * oldRegistrationId defaults to null, so each test starts from a device never registered; the
     * update lambda logs the user token, the new device token and the registration id it received.
     */
    private fun model(register: (String, String) -> Single<RegisterDeviceResponse>, oldRegistrationId: String? = null) =
        deviceRegistrationAppModel(
            userTokenS = Observable.just(Optional("user-token")),
            logoutS = logout,
            oldRegistrationId = oldRegistrationId,
            deviceTokenAppEventS = deviceTokens,
            apiRegisterDevice = register,
            apiUpdateDeviceRegistration = { token, params: FirebaseDeviceRegistrationParams ->
                calls += "update $token ${params.firebaseToken} ${params.registrationId}"; Single.just(EmptyResponse)
            },
            apiUnregisterDevice = { token, id -> calls += "unregister $token $id"; Single.just(EmptyResponse) },
            scheduler = scheduler
        )

    @Test
    fun aNewDeviceIsRegisteredThenUpdatedAndUnregisteredOnLogout() {
        // The server answers later, as Retrofit does
        val registration = SingleSubject.create<RegisterDeviceResponse>()
        // register records its arguments but returns the pending subject, so nothing follows until
        // onSuccess below.
        val commands = model({ token, deviceToken -> calls += "register $token $deviceToken"; registration }).commandS.test()

        deviceTokens.accept(AppEvent.System.NewDeviceToken("device-1"))
        registration.onSuccess(RegisterDeviceResponse("reg-1"))
        // This token arrives after reg-1 is known, so it becomes an update carrying reg-1 rather
        // than a second register.
        deviceTokens.accept(AppEvent.System.NewDeviceToken("device-2"))
        logout.accept(Unit)

        assertEquals(
            listOf("register user-token device-1", "update user-token device-2 reg-1", "unregister user-token reg-1"),
            calls
        )
        // Registration saves reg-1, and logout clears it by saving null.
        commands.assertValuesOnly(SaveDeviceTokenRegistrationId("reg-1"), SaveDeviceTokenRegistrationId(null))
    }

    @Test
    fun aRegistrationFailingEveryRetryIsNotified() {
        val error = IllegalStateException("offline")
        // Every attempt fails with the same error.
        val commands = model({ _, _ -> Single.error(error) }).commandS.test()

        deviceTokens.accept(AppEvent.System.NewDeviceToken("device-1"))
        scheduler.advanceTimeBy(1, TimeUnit.MINUTES)

        // Once the retries run out, the error's message and the error itself come out as one
        // Notify, and no id is saved.
        commands.assertValuesOnly(Notify("offline", error))
    }
}
