/*
 * Turns the signed-in account into the profile header state, and the profile screen's clicks into
 * app events. The first overload only picks the account stream out of the app model output.
 */
package com.talsatro.perfectgym.profile

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

fun profileModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Profile.Event>
): Pair<Observable<Profile.State>, Observable<out AppEvent>> =
    profileModelImpl(eventS, appModelOutput.account.userAccountS)

fun profileModelImpl(
    eventS: Observable<Profile.Event>,
    accountS: Observable<Optional<DbAccount>>
): Pair<Observable<Profile.State>, Observable<out AppEvent>> {
    // While no account is present the state stream stays silent, and the screen keeps what it last
    // showed; the name is first and last name joined by a space.
    val stateS = accountS.filterNotNull().map { Profile.State("${it.firstName} ${it.lastName}", it.email) }

    val appEventS = Observable.merge(
        eventS.ofType<Profile.Event.Choose>().map { AppEvent.User.ChooseScreen(it.screen) },
        eventS.ofType<Profile.Event.Logout>().map { AppEvent.User.Auth.Logout }
    )
    return stateS to appEventS
}
