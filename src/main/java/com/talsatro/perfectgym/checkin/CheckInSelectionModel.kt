/*
 * Builds the check-in picker's state from the app model's club list and favourite club ids, and
 * turns club choices into check-in app events. The state re-emits whenever either source emits,
 * but only after both have emitted at least once. Events flow one way, from screen to app, while
 * state flows from app to screen.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.ClubItem
import com.talsatro.perfectgym.util.address
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun checkInSelectionModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<CheckInSelection.Event>
): Pair<Observable<CheckInSelection.State>, Observable<out AppEvent>> {
    // Each club becomes a ClubItem that is flagged as a favourite when its id is in the
    // favourites; the last argument is null. Example: clubs 1 and 2 with favourites {2} give items
    // flagged false and true.
    val stateS = Observables.combineLatest(
        appModelOutput.clubs.clubsListS,
        appModelOutput.clubs.favouriteClubS
    ) { clubs, favouriteClubsIds ->
        CheckInSelection.State(clubs.map { ClubItem(it.id, it.name, favouriteClubsIds.contains(it.id), it.address, null) })
    }
    // ofType lets through only ChooseClub events, and each one becomes AppEvent.User.CheckIn for
    // that club's id.
    val appEventS = eventS.ofType<CheckInSelection.Event.ChooseClub>().map { AppEvent.User.CheckIn(it.clubId) }
    return stateS to appEventS
}
