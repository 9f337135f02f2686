/*
 * Wires the reset-password success screen. Busy flags map straight to State, and each UI event
 * type maps to an AppEvent. The second overload only pulls providedEmailS and isBusyS from
 * AppModelOutput and delegates to the first.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import io.reactivex.Observable
import kotlin.Pair

fun resetPasswordSuccessModelImpl(
        providedEmailS: Observable<String>,
        isBusyS: Observable<Boolean>,
        eventS: Observable<ResetPasswordSuccess.Event>
): Pair<Observable<ResetPasswordSuccess.State>, Observable<out AppEvent>> =
        Pair(isBusyS.map { ResetPasswordSuccess.State(it) }
                , Observable.merge<AppEvent>(
                eventS.ofType(ResetPasswordSuccess.Event.ResendMagicLink::class.java)
                        .withLatestFrom(providedEmailS) { _, email -> AppEvent.User.Auth.ResetPassword(email)},
                eventS.ofType(ResetPasswordSuccess.Event.OpenEmailClient::class.java).map { AppEvent.System.OpenEmailClient },
                eventS.ofType(ResetPasswordSuccess.Event.BackButtonClick::class.java).map { AppEvent.User.ChooseScreen(Screen.LOGIN, true, true) })
        )

fun resetPasswordSuccessModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<ResetPasswordSuccess.Event>
): Pair<Observable<ResetPasswordSuccess.State>, Observable<out AppEvent>> =
        resetPasswordSuccessModelImpl(
                appModelOutput.auth.providedEmailS,
                appModelOutput.isBusyS,
                eventS
        )
