/*
 * Turns screen events into the reset-password screen's state and into outgoing app events. Each
 * submitted email is validated once, and the result is shared between two consumers. Validation
 * errors, combined with the app's provided email and busy flag, form the state. Emails that pass
 * validation become reset-password app events.
 */
package com.talsatro.perfectgym.login.resetPassword

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.paramsErrorOrNull
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import io.reactivex.Observable
import io.reactivex.functions.Function3

fun resetPasswordModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ResetPassword.Event>
): Pair<Observable<ResetPassword.State>, Observable<out AppEvent>> =
    resetPasswordModelImpl(
        providedEmailS = appModelOutput.auth.providedEmailS,
        isBusyS = appModelOutput.isBusyS,
        eventS = eventS
    )

fun resetPasswordModelImpl(
    providedEmailS: Observable<String>,
    isBusyS: Observable<Boolean>,
    eventS: Observable<ResetPassword.Event>
): Pair<Observable<ResetPassword.State>, Observable<out AppEvent>> {
    val sendPasswordS = eventS
        .ofType(ResetPassword.Event.EmailProvided::class.java)
        .map { it.email }
        .shareEventsForever()

    val validatedS = sendPasswordS
        .map { it to AppEvent.User.Auth.ResetPassword(it).paramsErrorOrNull }
        .shareEventsForever()

    // Starts with an empty error so that combineLatest can emit a state before any submission. A
    // later valid email emits an empty error again, which clears an error already on screen.
    val errorS: Observable<Optional<String>> = validatedS
        .map { getOptional(it.second) }
        .startWith(getOptional(null))

    val mainState = Observable.combineLatest(
        providedEmailS,
        errorS,
        isBusyS,
        Function3 { email: String, (errorText): Optional<String>, progressVisible: Boolean ->
            ResetPassword.State(isInProgress = progressVisible, email = email, errorText = errorText)
        })

    // Only emails whose validation returned null are sent on, each wrapped as a ResetPassword auth
    // event.
    return mainState to validatedS
        .filter { it.second == null }
        .map { AppEvent.User.Auth.ResetPassword(it.first) }
}
