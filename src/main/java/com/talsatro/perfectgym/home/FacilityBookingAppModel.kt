/*
 * Turns each facility booking user event into a request for a booking link, using a token taken
 * from the token stream, and turns the outcome into app commands. The trigger stream feeds both
 * the link request and the busy flag. Success results become a browser-open command and failures
 * become notify commands. The busy flag turns true on each trigger and false on each emitted
 * command.
 */
package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.GenerateFacilityBookingLinkFailure
import com.talsatro.perfectgym.appresult.GenerateFacilityBookingLinkResult
import com.talsatro.perfectgym.appresult.GenerateFacilityBookingLinkSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.FacilityBookingAppOutput
import com.talsatro.perfectgym.data.FacilityBookingLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun facilityBookingAppModel(
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLinkResponse>,
        scheduler: Scheduler = Schedulers.io()): FacilityBookingAppModelOutput {

    // Both the link request and the busy flag read this trigger stream.
    val generateLinkTriggerS = eventS.ofType(AppEvent.User.Classes.BookFacility::class.java).map { Unit }.shareEventsForever()

    // Results are shared before composeAppCommandS splits them into two typed branches.
    val appCommandS = generateFacilityBookingsLink(generateLinkTriggerS, tokenS,
            apiGenerateFacilityBookingLink, scheduler)
            .shareEventsForever()
            .let(::composeAppCommandS)

    // Example: a trigger emits true, then the OpenBrowser or notify command for that request emits
    // false; startWith makes subscribers see not-busy before any trigger.
    val isBusyS = Observable.merge(generateLinkTriggerS.map { true }, appCommandS.map { false })
            .startWith(false)
            .shareStatesForever()

    return FacilityBookingAppModelOutput(
            output = FacilityBookingAppOutput(isBusy = isBusyS),
            appCommandS = appCommandS
    )
}

/**
 * Success maps to OpenBrowser with the returned link, failure goes through mapToNotifyAppCommandS,
 * and both are merged into one command stream.
 */
private fun composeAppCommandS(generateLinkResultS: Observable<GenerateFacilityBookingLinkResult>): Observable<AppCommand> {
    val openLinkS = generateLinkResultS.ofType(GenerateFacilityBookingLinkSuccess::class.java)
            .map { OpenBrowser(it.link) }
    val failureS = generateLinkResultS.ofType(GenerateFacilityBookingLinkFailure::class.java)
            .mapToNotifyAppCommandS()
    return Observable.merge(openLinkS, failureS)
}

private fun generateFacilityBookingsLink(triggerS: Observable<Unit>,
                                         userTokenS: Observable<Optional<String>>,
                                         apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLinkResponse>,
                                         scheduler: Scheduler = Schedulers.io()): Observable<GenerateFacilityBookingLinkResult> {
    // switchMapSingle drops a pending request when a newer trigger arrives, so only the latest
    // trigger's result is emitted.
    return triggerS.mapToLatestFrom(userTokenS)
            .switchMapSingle { token ->
                // Without a token, report "not logged in" after a short delay
                if (token.isNull())
                    // The delay runs on the given scheduler; on the API branch onErrorReturn turns
                    // errors into failures so an API error does not end the outer stream, and the
                    // cast gives both branches one result type.
                    Single.timer(1, TimeUnit.SECONDS, scheduler).map { GenerateFacilityBookingLinkFailure(DI.translate(R.string.android_error_not_logged)) }
                else apiGenerateFacilityBookingLink(token.value!!, GenerateFacilityBookingLinkParams("pgg://facility-booking.finished"))
                        .map { GenerateFacilityBookingLinkSuccess(it.url) as GenerateFacilityBookingLinkResult }
                        .onErrorReturn { GenerateFacilityBookingLinkFailure(it) }
            }
}
