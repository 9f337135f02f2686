/*
 * Builds the map screen's state from clubs, location, units, favourites and guest status, and maps
 * its navigation events to app events. The club items are rebuilt whenever any of those inputs
 * changes. The picked club comes from SelectClub events, which produce no app event.
 */
package com.talsatro.perfectgym.clubs.map

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotHidden
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.toMapClubItems
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun mapModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Map.Event>
): Pair<Observable<Map.State>, Observable<out AppEvent>> = with(appModelOutput) {
    mapModelImpl(eventS, clubs.clubsMapListS, clubs.favouriteClubS, account.isGuestS, locationS, unitsS)
}

/**
 * The selected club is the one last picked while it is on the map, otherwise the first (nearest)
 * club. As on the clubs list, the filter is offered to members of a multi-company app.
 */
fun mapModelImpl(
    eventS: Observable<Map.Event>,
    clubsS: Observable<List<DbClub>>,
    favouriteClubsIdS: Observable<Set<Long>>,
    isGuestS: Observable<Boolean>,
    locationS: Observable<Optional<Location>>,
    unitsS: Observable<Units>
): Pair<Observable<Map.State>, Observable<out AppEvent>> {
    // Hidden clubs are dropped before the conversion; an absent location is passed on as null.
    val mapClubItemsS = Observables.combineLatest(clubsS, locationS, unitsS, favouriteClubsIdS) { clubs, location, units, favouriteClubsId ->
        clubs.filterNotHidden().toMapClubItems(location.value, units.length, favouriteClubsId)
    }
    // Starts with an empty pick so that a state can be emitted before the user taps any club.
    val pickedClubIdS = eventS.ofType<Map.Event.SelectClub>()
        .map { getOptional(it.clubId) }
        .startWith(getOptional<Long>(null))

    // Example: a pick of 5 with items [2, 5] selects 5. If club 5 leaves the items, or nothing was
    // picked, the selection falls back to 2; with no items it is null. The scale is always null
    // here.
    val stateS = Observables.combineLatest(mapClubItemsS, pickedClubIdS, locationS, isGuestS) { items, (pickedClubId), location, isGuest ->
        Map.State(
            mapClubItems = items,
            selectedClubId = pickedClubId?.takeIf { id -> items.any { it.id == id } } ?: items.firstOrNull()?.id,
            userLocation = location.value,
            scale = null,
            isFilterEnabled = !isGuest && DI.config.multiCompany
        )
    }

    val chooseClubDetailsE = eventS.ofType<Map.Event.ChooseClubDetails>()
        .map { AppEvent.User.Clubs.ChooseClubDetails(it.clubId) }
    val chooseListE = eventS.ofType<Map.Event.ChooseList>()
        .map { AppEvent.User.ChooseScreen(Screen.CLUBS, stack = false, clear = true) }
    val chooseFilterE = eventS.ofType<Map.Event.ChooseFilter>()
        .map { AppEvent.User.ChooseScreen(Screen.CLUBS_FILTER) }

    return stateS to Observable.merge(chooseClubDetailsE, chooseListE, chooseFilterE)
}
