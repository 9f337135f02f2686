/*
 * Builds the club filter's model from the app's club streams: the state joins the club list with
 * the club chosen for shopping, and each pick becomes two app events.
 */
package com.talsatro.perfectgym.profile.products.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun filterClubModelImpl(appModelOutput: AppModelOutput, eventS: Observable<FilterClub.Event>) =
    filterClubModelImpl(
        eventS = eventS,
        clubsS = appModelOutput.clubs.clubsListS,
        selectedClubS = appModelOutput.chosenClub.selectedClubForShoppingS
    )

/**
 * The clubs to shop in, the chosen one marked; choosing a club sets it for the products and goes
 * back.
 */
fun filterClubModelImpl(
    eventS: Observable<FilterClub.Event>,
    clubsS: Observable<List<DbClub>>,
    selectedClubS: Observable<Optional<DbClub>>
): Pair<Observable<FilterClub.State>, Observable<out AppEvent>> {
    // combineLatest emits nothing until both streams have a value; an empty Optional leaves
    // selectedClubId null, so no row is checked.
    val stateS = Observables.combineLatest(clubsS, selectedClubS) { clubs, selectedClub ->
        FilterClub.State(clubs, selectedClub.value?.id)
    }
    // ChooseClub is emitted before ChooseScreen(BACK), so the club is set before the screen
    // closes.
    val appEventS = eventS.ofType(FilterClub.Event.ChooseClub::class.java)
        .flatMap { Observable.just(AppEvent.User.Products.ChooseClub(it.clubId), AppEvent.User.ChooseScreen(BACK)) }
    return stateS to appEventS
}
