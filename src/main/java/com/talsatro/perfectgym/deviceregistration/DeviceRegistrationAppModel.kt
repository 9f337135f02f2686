/*
 * Keeps the device's push registration in step with the signed-in user. Each device token goes to
 * either a register or an update API call, depending on whether a registration id is currently
 * held, and logout triggers an unregister call. A relay holds that id: a successful register
 * stores the returned id and a successful unregister clears it, which decides how the next token
 * is routed. Each id change also becomes a save command, and failures from all three calls become
 * notification commands.
 */
package com.talsatro.perfectgym.deviceregistration

import com.talsatro.perfectgym.appresult.RegisterDeviceFailure
import com.talsatro.perfectgym.appresult.RegisterDeviceResult
import com.talsatro.perfectgym.appresult.RegisterDeviceSuccess
import com.talsatro.perfectgym.appresult.UnregisterDeviceFailure
import com.talsatro.perfectgym.appresult.UnregisterDeviceResult
import com.talsatro.perfectgym.appresult.UnregisterDeviceSuccess
import com.talsatro.perfectgym.appresult.UpdateDeviceRegistrationFailure
import com.talsatro.perfectgym.appresult.UpdateDeviceRegistrationResult
import com.talsatro.perfectgym.appresult.UpdateDeviceRegistrationSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

fun deviceRegistrationAppModel(
    userTokenS: Observable<Optional<String>>,
    logoutS: Observable<Unit>,
    oldRegistrationId: String? = null,
    deviceTokenAppEventS: Observable<AppEvent.System.NewDeviceToken>,
    apiRegisterDevice: (userToken: String, deviceToken: String) -> Single<RegisterDeviceResponse>,
    apiUpdateDeviceRegistration: (userToken: String, deviceToken: String, registrationId: String) -> Single<EmptyResponse>,
    apiUnregisterDevice: (userToken: String, deviceToken: String) -> Single<EmptyResponse>
): DeviceRegistrationAppModelOutput {

    val userTokenValidS = userTokenS.filterNotNull()
    val deviceTokenValidS = deviceTokenAppEventS
        .map { it.token.optional }
        .filterNotNull()

    // Seeding with the persisted id means the first token after start is routed as an update when
    // an id was saved earlier. With the null default, the first token is routed as a register.
    val registrationIdS: BehaviorRelay<Optional<String>> = BehaviorRelay.createDefault(oldRegistrationId.optional)

    // A new device token is registered when there is no registration id yet, otherwise the registration is updated
    val registerDeviceRequestS = deviceTokenValidS.filterByOther(registrationIdS) { it.value == null }
    val updateDeviceRegistrationRequestS = deviceTokenValidS.filterByOther(registrationIdS) { it.value != null }

    // On logout, the current registration id is read from the relay. Logouts while no id is held
    // are dropped, so no unregister call is made. The id itself is the value passed as the API's
    // second argument.
    val unregisterRequestS = logoutS.mapToLatestFrom(registrationIdS).filterNotNull()

    // Shared because each result stream is subscribed more than once below, by ofType success and
    // failure branches. This keeps those branches on one request stream.
    val registerDeviceS = registerDevice(registerDeviceRequestS, userTokenValidS, apiRegisterDevice).shareEventsForever()

    val updateDeviceRegistrationS = updateDeviceRegistration(updateDeviceRegistrationRequestS, userTokenValidS, registrationIdS, apiUpdateDeviceRegistration).shareEventsForever()

    val unregisterDeviceR = unregisterDevice(
        unregisterRequestS,
        userTokenValidS,
        apiUnregisterDevice
    ).shareEventsForever()

    val newRegistrationIdS = Observable.merge(
        registerDeviceS
            .ofType<RegisterDeviceSuccess>()
            .map { it.registrationId.optional },
        unregisterDeviceR
            .ofType<UnregisterDeviceSuccess>()
            .map { null.optional }
    )
    // Feeding results back into the relay closes the loop. After a register, later tokens go to
    // the update path. After an unregister, the relay is empty and the next token registers again.
    // Update results never change the id.
    newRegistrationIdS.subscribeForever(registrationIdS)

    // On unregister the command carries null, so the stored id is cleared as well as the in-memory
    // one.
    val saveDeviceTokenRegistrationIdS = newRegistrationIdS.map { AppCommand.System.SaveDeviceTokenRegistrationId(it.value) }

    return DeviceRegistrationAppModelOutput(
        Observable.mergeArray(
            saveDeviceTokenRegistrationIdS,
            userTokenValidS.map { AppCommand.System.RequestDeviceToken },
            Observable.merge(
                registerDeviceS
                    .ofType<RegisterDeviceFailure>(),
                updateDeviceRegistrationS
                    .ofType<UpdateDeviceRegistrationFailure>(),
                unregisterDeviceR
                    .ofType<UnregisterDeviceFailure>()
            ).mapToNotifyAppCommandS()
        )
    )
}

/**
 * switchMapSingle drops the result of a call still in flight when a newer token arrives.
 * onErrorReturn turns a failed call into a RegisterDeviceFailure value, so one error does not end
 * the stream.
 */
fun registerDevice(
    registerRequestS: Observable<String>,
    userTokenS: Observable<String>,
    apiRegisterDevice: (userToken: String, deviceToken: String) -> Single<RegisterDeviceResponse>
): Observable<RegisterDeviceResult> = registerRequestS
    .pairWithLatestFrom(userTokenS)
    .switchMapSingle { (deviceToken, userToken) ->
        apiRegisterDevice(userToken, deviceToken)
            .map<RegisterDeviceResult> { RegisterDeviceSuccess(it.registrationId) }
            .onErrorReturn { RegisterDeviceFailure(it.message, it, it.code) }
    }

/**
 * rxkotlin's withLatestFrom emits only once both userTokenS and registrationIdS have emitted. It
 * destructures into a Triple of request token, user token and the id current at that moment.
 */
fun updateDeviceRegistration(
    updateDeviceRegistrationRequestS: Observable<String>,
    userTokenS: Observable<String>,
    registrationIdS: Observable<Optional<String>>,
    apiUpdateDeviceRegistration: (userToken: String, deviceToken: String, registrationId: String) -> Single<EmptyResponse>
): Observable<UpdateDeviceRegistrationResult> = updateDeviceRegistrationRequestS
    .withLatestFrom(userTokenS, registrationIdS)
    .switchMapSingle { (token, userToken, registrationIdOptional) ->
        val registrationId = registrationIdOptional.value ?: error("Incorrect registration id")

        // Only success or failure is reported: an update result carries no new id and is not fed
        // back into the relay.
        apiUpdateDeviceRegistration(userToken, token, registrationId)
            .map<UpdateDeviceRegistrationResult> { UpdateDeviceRegistrationSuccess }
            .onErrorReturn { UpdateDeviceRegistrationFailure(it.message, it, it.code) }
    }

/**
 * Same shape as registerDevice. The request value here is the registration id taken on logout, not
 * a device token from deviceTokenAppEventS.
 */
fun unregisterDevice(
    unregisterRequestS: Observable<String>,
    userTokenS: Observable<String>,
    apiUnregisterDevice: (userToken: String, deviceToken: String) -> Single<EmptyResponse>
): Observable<UnregisterDeviceResult> = unregisterRequestS
    .pairWithLatestFrom(userTokenS)
    .switchMapSingle { (deviceToken, userToken) ->
        apiUnregisterDevice(userToken, deviceToken)
            .map<UnregisterDeviceResult> { UnregisterDeviceSuccess }
            .onErrorReturn { UnregisterDeviceFailure(it.message, it, it.code) }
    }
