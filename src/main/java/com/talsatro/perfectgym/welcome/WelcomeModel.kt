/*
 * Turns welcome-screen user events and online-join app output into a pair of streams: the screen's
 * state and the navigation events sent on to the app.
 */
package com.talsatro.perfectgym.welcome

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appresult.OnlineJoinRequestResult
import com.talsatro.perfectgym.appresult.OnlineJoinRequestSuccess

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Takes the join-result and loading streams from the app model output and hands them to the
 * internal overload, which accepts plain streams.
 */
fun welcomeModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<Welcome.Event>
): Pair<Observable<Welcome.State>, Observable<out AppEvent>> =
        welcomeModelImpl(
                onlineJoinS = appModelOutput.onlineJoin.onlineJoinS,
                isLoadingS = appModelOutput.onlineJoin.isOnlineJoinLoadingS,
                eventS = eventS
        )

internal fun welcomeModelImpl(
        onlineJoinS: Observable<OnlineJoinRequestResult>,
        isLoadingS: Observable<Boolean>,
        eventS: Observable<Welcome.Event>
): Pair<Observable<Welcome.State>, Observable<out AppEvent>> {
    // The sign-in click becomes a choice of the login screen, and the register click becomes a
    // join-online event that carries the screen's URL. Both are merged into one navigation stream.
    val chooseScreenEvents =
            eventS.ofType(Welcome.Event.ChooseLogin::class.java)
                    .map { AppEvent.User.ChooseScreen(Screen.LOGIN) }
    val joinOnlineEvents =
            eventS.ofType(Welcome.Event.JoinOnline::class.java)
                    .map { AppEvent.User.Auth.JoinOnline(it.url) }
    val navigationEvents =
            Observable.merge(chooseScreenEvents, joinOnlineEvents)
    // combineLatest emits nothing until a successful join result and a loading value have each
    // arrived, so startWith supplies a default state first. ofType drops any other result type.
    val stateS =
            Observables.combineLatest(
                    onlineJoinS.ofType(OnlineJoinRequestSuccess::class.java),
                    isLoadingS
            ) { url, loading ->
                Welcome.State(
                        url = url.url,
                        isOnlineJoinLoading = loading
                )
            }.startWith(Welcome.State())
                    // Fade flags are derived from the transition between the previous and the new state
                    .scan { state, newState ->
                        newState.run {
                            // Example: a previous state with loading true and a null URL, followed
                            // by one with loading false and a URL set, gives true for both flags.
                            // A later state with the same values gives false for both, so each
                            // fade fires once per transition.
                            copy(
                                    fadeOutSpinner = state.isOnlineJoinLoading && !newState.isOnlineJoinLoading,
                                    fadeInRegisterButton = state.url.isNullOrBlank() && !url.isNullOrBlank()
                            )
                        }
                    }
    return stateS to navigationEvents
}
