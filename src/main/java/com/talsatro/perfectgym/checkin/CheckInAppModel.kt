/*
 * Turns check-in events into the check-in screen state and into app commands. Each check-in asks
 * the API for a QR code using the latest token, and waits at most five seconds. If that online
 * request fails with a null, "ApiError" or "timeout" code, the app builds an emergency QR code
 * locally for the selected account instead. Both kinds of success become QrCodeData with an expiry
 * instant, and leaving the screen clears it. Check-ins open the QR screen. Online failures that do
 * not trigger the emergency flow, and every emergency failure, become notification commands.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appresult.GenerateQrCodeFailure
import com.talsatro.perfectgym.appresult.GenerateQrCodeResult
import com.talsatro.perfectgym.appresult.GenerateQrCodeSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.CheckInAppOutput
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.QrCodeData
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Builds every stream once from the injected inputs, so the API call, the emergency generator and
 * the scheduler can be swapped. It returns the screen model together with the command stream.
 */
internal fun checkInAppModel(
    checkInEventS: Observable<AppEvent.User.CheckIn>,
    leaveQrCodeScreenS: Observable<Unit>,
    tokenS: Observable<Optional<String>>,
    currentTimeS: Observable<Instant>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    apiGenerateQrCode: (String, Long) -> Single<GenerateQrCodeResponse>,
    utilsGenerateEmergencyQrCode: (Long, Instant) -> Single<GenerateQrCodeResponse>,
    scheduler: Scheduler = Schedulers.io()
): CheckInAppModelOutput {
    // Emits null before the first check-in, so the screen has a club id state from the start.
    // After that it holds the most recent club id.
    val clubIdS = checkInEventS
        .map(AppEvent.User.CheckIn::clubId)
        .startWithNull()
        .logAny("checkIn.selectedClubIdS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // One result per check-in. This single stream feeds the online data, the emergency trigger,
    // the progress flag and the commands.
    val onlineQrCodeResultS = generateOnlineQrCode(
        requestS = checkInEventS,
        tokenS = tokenS,
        apiGenerateQrCode = apiGenerateQrCode,
        scheduler = scheduler
    ).shareEventsForever()

    // The expiry is the latest current time plus the code's validity. For example, a 60-second
    // code returned at 12:00:00 expires at 12:01:00. withLatestFrom drops a success if
    // currentTimeS has not emitted yet.
    val onlineQrCodeDataS =
        onlineQrCodeResultS
            .ofType<GenerateQrCodeSuccess>()
            .shareEventsForever()
            .withLatestFrom(currentTimeS, BiFunction<GenerateQrCodeSuccess, Instant, QrCodeData> { result, currentTime ->
                QrCodeData(result.code, currentTime.plus(result.validTimeDuration), isEmergencyQrCode = false)
            })
            .shareStatesForever()

    // Keeps only the failures that should fall back to an emergency code rather than a
    // notification.
    val emergencyTriggerS = onlineQrCodeResultS
        .ofType<GenerateQrCodeFailure>()
        .shareEventsForever()
        .filter(GenerateQrCodeFailure::isEmergencyTrigger)
        .shareEventsForever()

    // Supplies the account whose remote id becomes the member id of an emergency code.
    val selectedAccountStateS = remoteAccountsS
        .selectedAccount()
        .filterNotNull()
        .shareStatesForever()

    // Each emergency trigger produces one emergency result, success or failure.
    val emergencyQrCodeResultS = generateEmergencyQrCode(
        trigger = emergencyTriggerS,
        selectedRemoteAccountS = selectedAccountStateS,
        utilsGenerateEmergencyQrCode = utilsGenerateEmergencyQrCode,
        currentTimeS = currentTimeS
    ).shareEventsForever()

    // Same expiry calculation as the online branch, but the code is flagged as an emergency code.
    val emergencyQrCodeDataS = emergencyQrCodeResultS
        .ofType<GenerateQrCodeSuccess>()
        .withLatestFrom(currentTimeS, BiFunction<GenerateQrCodeSuccess, Instant, QrCodeData> { result, currentTime ->
            QrCodeData(result.code, currentTime.plus(result.validTimeDuration), isEmergencyQrCode = true)
        })
        .shareStatesForever()

    // The screen shows whichever code arrived last, online or emergency. Leaving the QR screen
    // resets it to empty, and it starts empty.
    val qrCodeDataS =
        Observable.mergeArray<Optional<QrCodeData>>(
            onlineQrCodeDataS.map { it.optional },
            emergencyQrCodeDataS.map { it.optional },
            leaveQrCodeScreenS.map<Optional<QrCodeData>> { null.optional }
        )
            .startWith(null.optional)
            .shareStatesForever()

    // True on a check-in or an emergency trigger with a selected account, false on any result. An
    // online failure that triggers the emergency flow gives false then true, so the flag can
    // briefly drop between the two requests.
    val generateQrCodeInProgressS =
        Observable.merge(
            checkInEventS.map { true },
            emergencyTriggerS.mapToLatestFrom(selectedAccountStateS).map { true },
            onlineQrCodeResultS.map { false },
            emergencyQrCodeResultS.map { false }
        ).startWith(false)
            .distinctUntilChanged()
            .shareStatesForever()

    // The order of the arguments follows the CheckInAppOutput constructor: club id, progress flag,
    // QR code data.
    val model = CheckInAppOutput(
        clubIdS,
        generateQrCodeInProgressS,
        qrCodeDataS
    )

    // Both online and emergency results go in. The emergency-trigger filter removes only those
    // online failures that start the emergency flow.
    val commands = composeCheckInAppCommands(
        checkInEventS = checkInEventS,
        generateQrCodeResultS = Observable.merge(onlineQrCodeResultS, emergencyQrCodeResultS)
    )

    return CheckInAppModelOutput(model = model, commands = commands)
}

/**
 * The five-second timeout failure carries the code "timeout", so a slow server leads to an
 * emergency code and not to an error notification.
 */
private fun GenerateQrCodeFailure.isEmergencyTrigger() =
    code == null || code == "ApiError" || code == "timeout"

/**
 * Derives commands from the raw events only. It holds no state and can be tested on its own.
 */
internal fun composeCheckInAppCommands(
    checkInEventS: Observable<AppEvent.User.CheckIn>,
    generateQrCodeResultS: Observable<GenerateQrCodeResult>
): Observable<AppCommand> {
    // Only check-ins that are not asking for a new code navigate. A refresh on the QR screen
    // therefore does not push the screen again.
    val qrCodeNavigateS =
        checkInEventS
            .filter(::isQrCodeNavigate)
            .map(::toQrCodeNavigateCommand)

    // Emergency-trigger failures are handled by the emergency QR code instead of a notification
    val generateQrCodeFailureS =
        generateQrCodeResultS
            .ofType<GenerateQrCodeFailure>()
            .filter { failure ->
                failure.isEmergencyTrigger().not()
            }
            .mapToNotifyAppCommandS()

    // Navigation and failure notifications are interleaved in the order they arrive.
    return Observable.merge(qrCodeNavigateS, generateQrCodeFailureS)
}

/**
 * withLatestFrom pairs each check-in with the token current at that moment, and drops check-ins
 * that come before any token. switchMapSingle discards a pending request when a newer check-in
 * arrives, so only the latest check-in's result is emitted.
 */
fun generateOnlineQrCode(
    requestS: Observable<AppEvent.User.CheckIn>,
    tokenS: Observable<Optional<String>>,
    apiGenerateQrCode: (token: String, clubId: Long) -> Single<GenerateQrCodeResponse>,
    scheduler: Scheduler
): Observable<GenerateQrCodeResult> =
    requestS
        .withLatestFrom(tokenS, BiFunction<AppEvent.User.CheckIn, Optional<String>, Pair<AppEvent.User.CheckIn, String?>> { request, token ->
            request to token.value
        })
        .switchMapSingle { (request, token) ->
            when (token) {
                // Without a token no request is made. The failure carries a translated "not logged
                // in" message and is delivered on the given scheduler.
                null -> Single.just<GenerateQrCodeResult>(
                    GenerateQrCodeFailure(
                        DI.translate(R.string.android_error_not_logged)
                    )
                ).observeOn(scheduler)
                else -> {
                    // This timer fires on the given scheduler after 5 000 ms, which makes it
                    // testable with a test scheduler.
                    val waitForMaxTimeoutS = Single
                        .timer(5_000, TimeUnit.MILLISECONDS, scheduler)
                        .map<GenerateQrCodeResult> {
                            GenerateQrCodeFailure(
                                "timeout",
                                Exception(),
                                "timeout"
                            )
                        }
                    // Errors are turned into failure values, so one failed request does not
                    // terminate the outer stream. The error's code decides whether the emergency
                    // flow starts.
                    val generateQrCodeS =
                        apiGenerateQrCode(token, request.clubId)
                            .map<GenerateQrCodeResult> { response ->
                                GenerateQrCodeSuccess(
                                    code = response.code,
                                    validTimeInSeconds = response.validTimeInSeconds
                                )
                            }
                            .onErrorReturn { error ->
                                GenerateQrCodeFailure(
                                    error.message,
                                    error,
                                    error.code
                                )
                            }
                    // Whichever Single finishes first wins, and the other is disposed. For
                    // example, if the API answers after 7 seconds, the timeout failure is emitted
                    // at 5 seconds and the later response is ignored.
                    Single.ambArray(
                        waitForMaxTimeoutS,
                        generateQrCodeS
                    )
                }
            }
        }

/**
 * Uses the selected account's remote id and the latest time for each trigger. flatMapSingle runs
 * overlapping requests side by side and keeps every result. Errors become failure values, so the
 * stream keeps going.
 */
fun generateEmergencyQrCode(
    trigger: Observable<*>,
    selectedRemoteAccountS: Observable<RemoteAccountDetails>,
    utilsGenerateEmergencyQrCode: (memberId: Long, currentTime: Instant) -> Single<GenerateQrCodeResponse>,
    currentTimeS: Observable<Instant>
): Observable<GenerateQrCodeResult> =
    trigger
        .mapToLatestFrom(selectedRemoteAccountS)
        .pairWithLatestFrom(currentTimeS)
        .flatMapSingle { (details, time) ->
            utilsGenerateEmergencyQrCode(details.remoteId, time)
                .map<GenerateQrCodeResult> { response ->
                    GenerateQrCodeSuccess(response.code, response.validTimeInSeconds)
                }
                .onErrorReturn { error ->
                    GenerateQrCodeFailure(error.message, error, error.code)
                }
        }

/**
 * Converts the whole-second validity into a Duration. For example, 90 gives a duration of one
 * minute and thirty seconds.
 */
internal val GenerateQrCodeSuccess.validTimeDuration: Duration
    get() = Duration.ofSeconds(validTimeInSeconds.toLong())

/**
 * A check-in opens the QR code screen; asking for a new code on that screen stays on it.
 */
private fun isQrCodeNavigate(checkIn: AppEvent.User.CheckIn): Boolean = !checkIn.generateNewCode

/**
 * Every check-in that passes the filter maps to the same navigation, whatever its club.
 */
private fun toQrCodeNavigateCommand(checkIn: AppEvent.User.CheckIn): AppCommand = Navigate(Screen.CHECK_IN_QR_CODE)
