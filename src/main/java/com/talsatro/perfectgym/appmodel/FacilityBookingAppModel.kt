/*
 * Turns a user's booking tap into a browser command for a generated booking link, or into an error
 * notification. Each tap is paired with the latest token and sent to the link API. The result is
 * shared, so that it feeds both the command stream and the progress flag. Only the newest tap's
 * request is kept, and every failure arrives as a value rather than an error, so the streams keep
 * running.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FacilityBookingAppOutput
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.home.FacilityBookingAppModelOutput
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

fun facilityBookingAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLink>,
    scheduler: Scheduler
): FacilityBookingAppModelOutput {
    // Shared so that the link request and the progress flag both react to the same tap.
    val bookFacilityTriggerS = eventS.ofType(AppEvent.User.BookFacility::class.java).map { Unit }.shareEventsForever()
    val linkResultS = generateFacilityBookingsLink(bookFacilityTriggerS, tokenS, apiGenerateFacilityBookingLink, scheduler)
            .shareEventsForever()
    val openBrowserCommandS = linkResultS.composeAppCommandS()
    // Progress turns on at each booking tap and off at the next link result, whether it leads to a
    // browser open, an error notification or no command at all.
    val showProgressOutputS = Observable.merge(
            bookFacilityTriggerS.map { true },
            linkResultS.map { false })
            .startWith(false)
            .shareStatesForever()
    return FacilityBookingAppModelOutput(
            output = FacilityBookingAppOutput(showProgressOutputS),
            commandS = openBrowserCommandS)
}

private fun Observable<ApiResult<String>>.composeAppCommandS(): Observable<AppCommand> {
    // A Success here always carries the URL string built in generateFacilityBookingsLink.
    val openBrowserCommandS = ofType(ApiResult.Success::class.java).map { OpenBrowser(it.data as String) }
    val errorNotificationS = ofType(ApiResult.Failure::class.java)
            .map { failure ->
                val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
                        ?: failure.message
                        ?: failure.throwable?.javaClass?.simpleName
                        ?: "Unknown failure"
                // Failures that are not notifiable become empty optionals, which filterNotNull
                // drops, so they produce no command.
                getOptional(if (failure.isNotifiable) Notify(message, failure.throwable) else null)
            }.filterNotNull()
    return Observable.merge<AppCommand>(openBrowserCommandS, errorNotificationS).shareEventsForever()
}

private fun generateFacilityBookingsLink(
    triggerS: Observable<Unit>,
    userTokenS: Observable<Optional<String>>,
    apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLink>,
    scheduler: Scheduler
) =
    triggerS.mapToLatestFrom(userTokenS).switchMapSingle {
        when {
            // Without a token, the not-logged failure comes after one second on the given
            // scheduler.
            it.isNull -> Single.timer(1, TimeUnit.SECONDS, scheduler)
                .map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) as ApiResult<String> }
            else -> apiGenerateFacilityBookingLink(it.value!!, GenerateFacilityBookingLinkParams("https://api.example/facility-booking/booking"))
                .map<ApiResult<String>> { ApiResult.Success(it.url) }.onErrorReturn { ApiResult.Failure(it) }
        }
    }
