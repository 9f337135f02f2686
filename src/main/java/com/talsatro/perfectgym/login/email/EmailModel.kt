/*
 * Turns the email screen's events and app-wide streams into a stream of Login.State for rendering
 * and a stream of AppEvent. An entered email is validated first. A valid email becomes an auth
 * event, and an invalid one only updates the error text. Busy flags, errors and the latest
 * online-join URL are combined into each state.
 */
package com.talsatro.perfectgym.login.email

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.emailValidationErrorOrNull
import com.talsatro.perfectgym.appresult.OnlineJoinRequestResult
import com.talsatro.perfectgym.appresult.OnlineJoinRequestSuccess
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import kotlin.Pair

fun emailModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Login.Event>
): Pair<Observable<Login.State>, Observable<out AppEvent>> {
    return emailModelImpl(appModelOutput.isBusyS,
                          appModelOutput.auth.authInProgressS,
                          appModelOutput.onlineJoin.onlineJoinS,
                          appModelOutput.showOnlineJoinPopupS,
                          appModelOutput.auth.emailErrorS,
                          eventS)
}

/**
 * Takes the streams one by one, so it can be driven without a whole AppModelOutput.
 */
fun emailModelImpl(
    isBusyS: Observable<Boolean>,
    authInProgressS: Observable<Boolean>,
    onlineJoinS: Observable<OnlineJoinRequestResult>,
    showOnlineJoinPopupS: Observable<Unit>,
    emailErrorS: Observable<String>,
    eventS: Observable<Login.Event>
): Pair<Observable<Login.State>, Observable<out AppEvent>> {
    // Pairs each entered email with its validation error, which is null when the email passes.
    // Both validationErrorS and appEventS read this stream.
    val emailProvidedEventS =
        eventS
            .ofType<Login.Event.EmailProvided>()
            .map { it.email to it.email.emailValidationErrorOrNull }
            .shareEventsForever()

    val validationErrorS =
        emailProvidedEventS
            .map { it.second.optional }

    // Validation errors and auth email errors share one error slot, and the newest one wins. The
    // null start value lets combineLatest emit before any email is entered.
    val errorS = validationErrorS
        .mergeWith(emailErrorS.map { it.optional })
        .startWith(null.optional)

    // Starts with an empty URL so a state exists before any join request succeeds. The screen
    // treats a blank URL as no link.
    val joinUrlS = onlineJoinS
        .ofType<OnlineJoinRequestSuccess>()
        .map { it.url }
        .startWith("")

    // Emits only after every source has emitted. The state is in progress if either isBusy or
    // authInProgress is true.
    val stateS = Observables.combineLatest(
        Observables.combineLatest(isBusyS, authInProgressS) { isBusy, authIsInProgress ->
                                                              (isBusy || authIsInProgress)
                                                           },
        errorS,
        joinUrlS) { inProgress, (errorText), url ->
        Login.State(inProgress, errorText, url = url)
    }

    // Each popup trigger re-emits the latest state with showOnlineJoinPopup set to true. States
    // built above never pass that flag. Triggers that arrive before stateS has emitted are
    // dropped.
    val showJoinOnlinePopupS = showOnlineJoinPopupS
        .withLatestFrom(stateS) { _, state ->
            state.copy(showOnlineJoinPopup = true)
        }

    // An email whose validation error is non-null only shows the error and raises no EmailProvided
    // event.
    val appEventS = Observable.merge(
        emailProvidedEventS
            .filter { (_, error) -> error == null }
            .map { (email) -> AppEvent.User.Auth.EmailProvided(email) },
        eventS
            .ofType<Login.Event.ChooseJoinOnline>()
            .map { AppEvent.User.Auth.JoinOnline(it.url) }
            .shareEventsForever()
    )

    return stateS.mergeWith(showJoinOnlinePopupS) to appEventS
}
