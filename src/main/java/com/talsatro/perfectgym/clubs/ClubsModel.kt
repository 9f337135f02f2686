/*
 * Produces the clubs screen's state stream together with the app events caused by the user's
 * actions there. The first overload only takes the input streams out of AppModelOutput and passes
 * them to the second. The state is rebuilt each time one of its six inputs emits, but only after
 * all six have emitted at least once. Screen events are split by type, mapped to AppEvents and
 * merged into a single stream.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotHidden
import com.talsatro.perfectgym.util.toClubItems
import io.reactivex.Observable
import io.reactivex.functions.Function6
import io.reactivex.rxkotlin.ofType

fun clubsModelImpl(
  appModelOutput: AppModelOutput,
  eventS: Observable<Clubs.Event>
): Pair<Observable<Clubs.State>, Observable<out AppEvent>> = with (appModelOutput) {
  clubsModelImpl(
    eventS,
    clubs.currentFullListS,
    clubs.clubsListS,
    clubs.favouriteClubS,
    isBusyS,
    account.isGuestS,
    locationS,
    unitsS
  )
}

fun clubsModelImpl(
  eventS: Observable<Clubs.Event>,
  currentFullListS: Observable<List<DbClub>>,
  currentFilteredListS: Observable<List<DbClub>>,
  favouriteClubsIdS: Observable<Set<Long>>,
  isBusyS: Observable<Boolean>,
  isGuestS: Observable<Boolean>,
  locationS: Observable<Optional<Location>>,
  unitsS: Observable<Units>
): Pair<Observable<Clubs.State>, Observable<out AppEvent>> {

  // A user who is not a guest gets the filtered list, and a guest gets the full list. switchMap
  // stops listening to the old list each time the guest flag changes.
  val clubsAll = isGuestS.switchMap {
    if (!it) currentFilteredListS
    else currentFullListS
  }
  // combineLatest emits no state until every input has produced a value, so a missing location or
  // units value holds the screen back.
  val stateS = Observable
    .combineLatest(clubsAll, locationS,
      isBusyS, isGuestS, unitsS, favouriteClubsIdS,
      Function6 { clubs: List<DbClub>, location: Optional<Location>, isBusy: Boolean,
                  isGuest: Boolean, units: Units, favouriteClubsId: Set<Long> ->
        Clubs.State(
          clubs = clubs.filterNotHidden().toClubItems(location.value, units.length, favouriteClubsId),
          isBusy = isBusy ,
          isGuest = !isGuest && DI.config.multiCompany,
          location = location.value
        )
      })

  return stateS to toAppEvents(eventS)
}

private fun toAppEvents(eventS: Observable<Clubs.Event>): Observable<AppEvent> {
  val chooseClubDetailsE = eventS.ofType<Clubs.Event.ChooseClubDetails>()
    .map { AppEvent.User.Clubs.ChooseClubDetails(it.clubId) }

  val chooseMapE = eventS.ofType<Clubs.Event.ChooseMap>()
    .map { AppEvent.User.ChooseScreen(Screen.MAP, stack = false, clear = true) }

  val chooseFilterE = eventS.ofType<Clubs.Event.ChooseFilter>()
    .map { AppEvent.User.ChooseScreen(Screen.CLUBS_FILTER, stack = true, clear = false) }

  // A single RefreshClubs produces two Refresh events, first for Clubs and then for Trainers.
  val refreshE = eventS.ofType<Clubs.Event.RefreshClubs>()
    .flatMap { Observable.just(DataType.Clubs, DataType.Trainers) }
    .map { AppEvent.User.Refresh(it) }

  return Observable.mergeArray(chooseClubDetailsE, chooseMapE, chooseFilterE, refreshE)
}
