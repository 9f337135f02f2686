/*
 * Keeps the device's push token registered with the server through a reactive pipeline: device
 * tokens, seeded with any stored one, go to a register call while no registration id is held and
 * to an update call once one is, and logout unregisters the held id. A BehaviorRelay holds the
 * current registration id, and successful register and unregister results are fed back into it,
 * which moves later tokens from the register path to the update path. Failures from the three
 * calls, and updates that find no id, become notify commands, and each id change is emitted as a
 * command to save it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.SaveDeviceTokenRegistrationId
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.retryWithDelay
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.Triple
import kotlin.Unit

/**
 * Constant failure for a triple on the update path whose registration id is empty; it is
 * notifiable and carries an IllegalStateException with the same message.
 */
private val invalidParametersFailure = object : Failure {
    override val message: String = "Incorrect registration id"
    override val throwable: IllegalStateException = IllegalStateException(message)
    override val isNotifiable: Boolean = true
}

fun deviceRegistrationAppModel(
        userTokenS: Observable<Optional<String>>,
        logoutS: Observable<Unit>,
        oldRegistrationId: String? = null,
        oldFirebaseToken: String? = null,
        deviceTokenAppEventS: Observable<AppEvent.System.NewDeviceToken>,
        apiRegisterDevice: (String, String) -> Single<RegisterDeviceResponse>,
        apiUpdateDeviceRegistration: (String, FirebaseDeviceRegistrationParams) -> Single<EmptyResponse>,
        apiUnregisterDevice: (String, String) -> Single<EmptyResponse>,
        scheduler: Scheduler
): DeviceRegistrationAppModelOutput {
    // Empty user tokens are dropped, so downstream never sees a missing user token and each API
    // call waits for a known one.
    val userTokenKnownS = userTokenS.filterNotNull().shareStatesForever()
    // Starting with the stored token handles startup like a new token event; a null
    // oldFirebaseToken becomes an empty Optional that filterNotNull drops.
    val deviceTokenS = deviceTokenAppEventS
            .map { it.token.optional }
            .startWith(oldFirebaseToken.optional)
            .shareStatesForever()
            .filterNotNull()
            .shareStatesForever()

    // Holds the current registration id: it is seeded from oldRegistrationId, written by
    // serverRegistrationIdS, and read to choose between register, update and unregister.
    val registrationId = BehaviorRelay.createDefault(oldRegistrationId.optional)

    // The predicate receives the registration id Optional, so this path is taken only while no id
    // is held.
    val deviceToRegisterS = deviceTokenS
            .filterByOther(registrationId) { it.value == null }
            .shareStatesForever()
    // withLatestFrom with two sources yields a Triple of (firebase token, user token, registration
    // id) and emits nothing until a user token is known.
    val deviceToUpdateS = deviceTokenS
            .filterByOther(registrationId) { it.value != null }
            .withLatestFrom(userTokenKnownS, registrationId)

    // A logout with no held id is filtered out, so no unregister call is made.
    val registrationIdToUnregisterS = logoutS
            .mapToLatestFrom(registrationId)
            .filterNotNull()

    // Example: with no stored id and token "abc", the register path emits "abc"; once user token
    // "u" arrives, ("u","abc") is sent, and a success with id "r1" stores "r1", so a later token
    // "def" takes the update path as ("def","u","r1").
    val registerDeviceResultS = registerDevice(
            deviceToRegisterS, userTokenKnownS, apiRegisterDevice, scheduler).shareEventsForever()
    val deviceToUpdateWithIdS = deviceToUpdateS
            .filter { (_, _, registrationId) -> registrationId.isNotNull }
            .map { (firebaseToken, userToken, registrationId) -> Triple(firebaseToken, userToken, registrationId.value!!) }
    // An update was requested while the registration id is missing
    val invalidRegistrationIdS = deviceToUpdateS
            .filter { (_, _, registrationId) -> registrationId.isNull }
    val updateDeviceResultS = updateDeviceRegistration(deviceToUpdateWithIdS, apiUpdateDeviceRegistration, scheduler)
            .shareEventsForever()
    val unregisterDeviceResultS = unregisterDevice(registrationIdToUnregisterS, userTokenKnownS, apiUnregisterDevice, scheduler)
            .shareEventsForever()

    // Subscribing the merged ids into registrationId closes the loop: register successes set the
    // id, unregister successes clear it.
    val serverRegistrationIdS = Observable.merge(
            registerDeviceResultS
                    .ofType<ApiResult.Success<*>>()
                    .map { (it.data as RegisterDeviceResponse).registrationId.optional },
            unregisterDeviceResultS
                    .ofType<ApiResult.Success<*>>()
                    .map { null.optional })
            .shareEventsForever()
            .also { it.subscribeForever(registrationId) }


    // Only CallFailure results are taken from registration, while any Failure from unregister and
    // update is reported.
    val registrationFailureS = Observable.merge(
            registerDeviceResultS.ofType<CallFailure>(),
            unregisterDeviceResultS.ofType<Failure>(),
            updateDeviceResultS.ofType<Failure>(),
            invalidRegistrationIdS.map { invalidParametersFailure })
    val localNotifyS = registrationFailureS
            .mapToNotifyAppCommandS()

    // After an unregister, it.value is null, so the saved registration id is cleared.
    return DeviceRegistrationAppModelOutput(
            Observable.mergeArray<AppCommand>(
                    serverRegistrationIdS.map { SaveDeviceTokenRegistrationId(it.value) },
                    localNotifyS
            )
    )
}

/**
 * combineLatest waits for both tokens, then emits again when either changes, each time as
 * (userToken, firebaseToken).
 */
fun registerDevice(
        registerRequestS: Observable<String>,
        userTokenS: Observable<String>,
        apiRegisterDevice: (String, String) -> Single<RegisterDeviceResponse>,
        scheduler: Scheduler
): Observable<ApiResult<RegisterDeviceResponse>> =
        Observables.combineLatest(userTokenS, registerRequestS) { userToken, firebaseToken -> userToken to firebaseToken }
                .retryWithDelay(apiRegisterDevice, scheduler)

/**
 * The triple is reordered into the user token and a params object holding the firebase token and
 * registration id.
 */
fun updateDeviceRegistration(
        updateDeviceRegistrationParamsS: Observable<Triple<String, String, String>>,
        apiUpdateDeviceRegistration: (String, FirebaseDeviceRegistrationParams) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
        updateDeviceRegistrationParamsS
                .map { (firebaseToken, userToken, registrationId) -> userToken to FirebaseDeviceRegistrationParams(firebaseToken = firebaseToken, registrationId = registrationId) }
                .retryWithDelay(apiUpdateDeviceRegistration, scheduler)

/**
 * Each logout id is paired with the latest user token, then swapped to (userToken, registrationId)
 * to match apiUnregisterDevice's argument order.
 */
fun unregisterDevice(
        unregisterRequestS: Observable<String>,
        userTokenS: Observable<String>,
        apiUnregisterDevice: (String, String) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
        unregisterRequestS
                .pairWithLatestFrom(userTokenS)
                .map { (registrationId, userToken) -> userToken to registrationId }
                .retryWithDelay(apiUnregisterDevice, scheduler)
