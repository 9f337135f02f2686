/*
 * Turns each book-course tap into a booking-link request and then into app commands and a loading
 * flag. Each tap takes a token value through mapToLatestFrom. With no token, a translated
 * not-logged failure follows after one second; otherwise the API is called. The single result
 * stream feeds two consumers: the command stream, which opens the browser on success or notifies
 * on a notifiable failure, and the launching flag.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CoursesBookingAppOutput
import com.talsatro.perfectgym.data.CoursesBookingLink
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCoursesBookingLinkParams
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.util.concurrent.TimeUnit

fun coursesBookingAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    apiGenerateCoursesBookingLink: (String, GenerateCoursesBookingLinkParams) -> Single<CoursesBookingLink>,
    scheduler: Scheduler
): CoursesBookingAppModelOutput {

    // Each BookCourse event is mapped to Unit, so only the fact of a tap matters and not its
    // payload.
    val triggerS = eventS
        .ofType(AppEvent.User.BookCourse::class.java)
        .map { }
        .shareEventsForever()

    // The result stream has two subscribers, the commands and the loading flag.
    val generateLinkResultS = generateCoursesBookingsLink(triggerS, tokenS, apiGenerateCoursesBookingLink, scheduler).shareEventsForever()
    val commandS = composeAppCommandS(generateLinkResultS)

    // True from a tap until the next link result, success or failure, so the loading state clears
    // either way; a silent non-notifiable failure still clears it.
    val isLaunchingBrowserS = Observable.merge(
        triggerS.map { true },
        generateLinkResultS.map { false }
    )
        .startWith(false)
        .shareStatesForever()

    return CoursesBookingAppModelOutput(
        CoursesBookingAppOutput(isLaunchingBrowserS),
        commandS
    )
}

private fun generateCoursesBookingsLink(
    triggerS: Observable<Unit>,
    userTokenS: Observable<Optional<String>>,
    apiGenerateCoursesBookingLink: (String, GenerateCoursesBookingLinkParams) -> Single<CoursesBookingLink>,
    scheduler: Scheduler
): Observable<ApiResult<String>> {
    // With switchMapSingle, a new tap while a request is pending discards the earlier request's
    // result, so only the latest tap's outcome is emitted.
    return triggerS.mapToLatestFrom(userTokenS)
        .switchMapSingle { userToken ->
            if (userToken.isNull()) {
                // Not logged in: report the failure after a short delay
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) }
            } else {
                // onErrorReturn turns API errors into Failure values, so one failed call cannot
                // terminate the outer stream and stop later taps.
                apiGenerateCoursesBookingLink(
                    userToken.value!!, GenerateCoursesBookingLinkParams("https://api.gymapp.example/courses-booking/pgg")
                )
                    .map<ApiResult<String>> { ApiResult.Success(it.url) }
                    .onErrorReturn { ApiResult.Failure(it) }
            }
        }
}

private fun composeAppCommandS(generateLinkResultS: Observable<ApiResult<String>>): Observable<AppCommand> {
    val linkGeneratedCommandS = generateLinkResultS.ofType(ApiResult.Success::class.java)
        .map { OpenBrowser(it.data as String) }
    // The message falls back in order: the translated API_ERRORS entry for a CallFailure's code,
    // then the failure message, then the throwable's class name, then a literal. A CallFailure
    // whose code has no entry falls through to its message.
    val failureCommandS = generateLinkResultS.ofType(ApiResult.Failure::class.java)
        .map<Optional<AppCommand>> { failure ->
            val message = API_ERRORS[(failure as? CallFailure)?.code]?.let { DI.translate(it) }
                ?: failure.message
                ?: failure.throwable?.javaClass?.simpleName
                ?: "Unknown failure"
            // Only notifiable failures produce a Notify command
            if (failure.isNotifiable) Notify(message, failure.throwable).optional
            else null.optional
        }
        .filterNotNull()

    // Success and failure commands are merged into one stream in arrival order.
    return Observable.merge<AppCommand>(linkGeneratedCommandS, failureCommandS)
        .shareEventsForever()
}
