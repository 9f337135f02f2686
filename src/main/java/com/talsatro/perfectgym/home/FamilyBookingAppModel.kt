/*
 * Turns each family-booking tap into a request for a booking link, made with the user's token. The
 * result stream has two consumers: a busy flag for the screen, and app commands that open the
 * returned link or show a notification on failure. If there is no token, a delayed failure is
 * reported and no request is sent.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateFamilyBookingLinkFailure
import com.talsatro.perfectgym.appresult.GenerateFamilyBookingLinkResult
import com.talsatro.perfectgym.appresult.GenerateFamilyBookingLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.FamilyBookingAppOutput
import com.talsatro.perfectgym.data.FamilyBookingLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Connects the trigger, the link request and the busy flag. The scheduler defaults to io and
 * drives the missing-token delay.
 */
fun familyBookingAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    apiGenerateFamilyBookingLink: (String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLinkResponse>,
    scheduler: Scheduler = Schedulers.io()
): FamilyBookingAppModelOutput {
    // Each BookForFamily event is reduced to Unit, because later steps only need to know that the
    // tap happened.
    val generateLinkTriggerS = eventS
        .ofType<AppEvent.User.Classes.BookForFamily>()
        .map { Unit }
        .shareEventsForever()
    // Both isBusyS and composeAppCommands subscribe to this one result stream.
    val generateFamilyBookingsLinkS =
        generateFamilyBookingsLink(generateLinkTriggerS, tokenS, apiGenerateFamilyBookingLink, scheduler)
            .shareEventsForever()
    // Busy turns true on each trigger and false on each result, and starts as false. Because
    // switchMapSingle drops a pending request, two quick taps give true, true and then a single
    // false.
    val isBusyS = Observable.merge(generateLinkTriggerS.map { true }, generateFamilyBookingsLinkS.map { false })
        .startWith(false)
        .shareStatesForever()
    val commandS = composeAppCommands(generateFamilyBookingsLinkS)
    val output = FamilyBookingAppOutput(
        isBusyS = isBusyS
    )
    return FamilyBookingAppModelOutput(output, commandS)
}

/**
 * Successes become OpenBrowser with the returned link, and failures become notification commands.
 */
private fun composeAppCommands(generateLinkResultS: Observable<GenerateFamilyBookingLinkResult>): Observable<AppCommand> {
    val openLinkS = generateLinkResultS
        .ofType<GenerateFamilyBookingLinkSuccess>()
        .map { OpenBrowser(it.link) }
    val notifyS = generateLinkResultS
        .ofType<GenerateFamilyBookingLinkFailure>()
        .mapToNotifyAppCommandS()
    // The AppCommand type is given explicitly so that both branches merge into one stream.
    return Observable.merge<AppCommand>(openLinkS, notifyS)
}

/**
 * Pairs each trigger with a token from userTokenS. switchMapSingle drops any request still pending
 * when a new trigger arrives.
 */
private fun generateFamilyBookingsLink(
    triggerS: Observable<Unit>,
    userTokenS: Observable<Optional<String>>,
    apiGenerateFamilyBookingLink: (String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLinkResponse>,
    scheduler: Scheduler = Schedulers.io()
): Observable<GenerateFamilyBookingLinkResult> =
    triggerS.mapToLatestFrom(userTokenS)
        .switchMapSingle { token ->
            // Without a token, report "not logged" after a short delay instead of calling the API
            if (token.isNull()) {
                // Waits one second on the given scheduler, then fails with the translated
                // not-logged message.
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map {
                        GenerateFamilyBookingLinkFailure(
                            DI.translate(R.string.android_error_not_logged)
                        )
                    }
            } else {
                // token.value is non-null here because the null case was handled above.
                // onErrorReturn turns API errors into failures, so a failed request does not end
                // the stream.
                apiGenerateFamilyBookingLink(
                    token.value!!,
                    GenerateFamilyBookingLinkParams("pgg://family-booking.finished")
                )
                    .map<GenerateFamilyBookingLinkResult> { GenerateFamilyBookingLinkSuccess(it.url) }
                    .onErrorReturn(::GenerateFamilyBookingLinkFailure)
            }
        }
