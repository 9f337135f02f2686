/*
 * Maps the app's current clubs filter into the screen state, and each chosen filter into two app
 * events.
 */
package com.talsatro.perfectgym.clubs.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.util.BACK
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

fun clubsFilterModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClubsFilter.Event>
): Pair<Observable<ClubsFilter.State>, Observable<out AppEvent>> =
    clubsFilterModelImpl(eventS, appModelOutput.clubs.currentFilterS)

/**
 * Choosing a filter applies it and goes back to the list or map the user came from.
 */
fun clubsFilterModelImpl(
    eventS: Observable<ClubsFilter.Event>,
    currentFilterS: Observable<ClubsFilterType>
): Pair<Observable<ClubsFilter.State>, Observable<out AppEvent>> {
    // The filter here is never null, so once the current filter arrives one button is checked.
    val stateS = currentFilterS.map { ClubsFilter.State(it) }
    val appEventS = eventS.ofType<ClubsFilter.Event.ChooseFilter>()
        .flatMap { Observable.just(AppEvent.User.Clubs.ChooseClubsFilter(it.filter), AppEvent.User.ChooseScreen(BACK)) }
    return stateS to appEventS
}
