/*
 * Builds the trainers filter model as a pair of streams. The first is a state stream that lists
 * the user's visible membership clubs. The second turns club picks into app-level choose-club
 * events. ptTrainersFilterModel only takes the inputs from the app model output and passes them to
 * ptTrainersFilterModelImpl, which can be driven with plain observables.
 */
package com.talsatro.perfectgym.pt.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotHidden
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.toClubItems
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun ptTrainersFilterModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<PtTrainersFilter.Event>,
): Pair<Observable<PtTrainersFilter.State>, Observable<out AppEvent>> = with(appModelOutput) {
    ptTrainersFilterModelImpl(eventS, clubs.currentMyMembershipListS, locationS, unitsS, clubs.favouriteClubS)
}

fun ptTrainersFilterModelImpl(
    eventS: Observable<PtTrainersFilter.Event>,
    clubsS: Observable<List<DbClub>>,
    locationS: Observable<Optional<Location>>,
    unitsS: Observable<Units>,
    favouriteClubsIdS: Observable<Set<Long>>,
): Pair<Observable<PtTrainersFilter.State>, Observable<out AppEvent>> {
    // Only ChooseClub events affect output here, and just their club id is kept before it goes
    // through shareEventsForever.
    val chooseClubS = eventS
        .ofType<PtTrainersFilter.Event.ChooseClub>()
        .map(PtTrainersFilter.Event.ChooseClub::id)
        .shareEventsForever()
    // combineLatest emits nothing until all four inputs have emitted once. After that, any change
    // rebuilds the whole list; for example, a new location recomputes every club item.
    return Observables.combineLatest(
        clubsS,
        locationS,
        unitsS,
        favouriteClubsIdS,
    ) { clubs, location, units, favoriteClubsId ->
        PtTrainersFilter.State(
            clubs = clubs
                .filterNotHidden()
                .toClubItems(
                    userLocation = location.value,
                    units = units.length,
                    favoriteClubsId = favoriteClubsId,
                )
        )
    } to chooseClubS.map(AppEvent.User.Trainers::ChooseClub)
}
