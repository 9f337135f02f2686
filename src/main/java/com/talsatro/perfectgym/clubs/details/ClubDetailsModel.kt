/*
 * Turns the app's club streams and the details screen's events into a state stream and an
 * app-event stream. The state follows the selected club's details, the latest people counts, the
 * favourites and the busy flag. Each user event maps one to one onto an app event. The favourite
 * toggle is the exception: it first reads the current club id and the favourites.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Picks the streams the details need out of the app model output and passes them to the overload
 * that takes them directly.
 */
fun clubDetailsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClubDetailsUi.Event>
): Pair<Observable<ClubDetailsUi.State>, Observable<out AppEvent>> = with(appModelOutput) {
    clubDetailsModelImpl(eventS, clubs.selectedClubDetailsS, clubs.whoIsInClubCountS, clubs.favouriteClubS, isBusyS)
}

fun clubDetailsModelImpl(
    eventS: Observable<ClubDetailsUi.Event>,
    selectedClubDetailsS: Observable<Optional<ClubDetails>>,
    whoIsInClubCountS: Observable<List<PeopleInClubCount>>,
    favouriteClubsIdS: Observable<Set<Long>>,
    isBusyS: Observable<Boolean>
): Pair<Observable<ClubDetailsUi.State>, Observable<out AppEvent>> {
    // A missing club or missing details map to NO_CLUB, so the pair combined for the favourite
    // toggle never holds a null id.
    val selectedClubIdS = selectedClubDetailsS.map { it.value?.club?.id ?: NO_CLUB }.shareStatesForever()

    // The people count waits for no fetch: an unknown count shows nothing.
    val stateS = Observables.combineLatest(
        selectedClubDetailsS,
        whoIsInClubCountS.startWith(emptyList<PeopleInClubCount>()),
        favouriteClubsIdS,
        isBusyS
    ) { (clubDetails), counts, favouriteClubsId, isBusy ->
        val clubId = clubDetails?.club?.id
        // The count is that of the first entry whose clubId matches. For example, counts for clubs
        // 3 (12 people) and 7 (40 people) give 40 when club 7 is shown. With no club, clubId is
        // null, so the count is null and isFavourite is false.
        ClubDetailsUi.State(
            clubDetails = clubDetails,
            peopleInClub = counts.firstOrNull { it.clubId == clubId }?.count,
            isFavourite = clubId != null && favouriteClubsId.contains(clubId),
            isBusy = isBusy
        )
    }

    // The club id and the classes tag pass through unchanged into the app event.
    val chooseClubClassesE = eventS.ofType<ClubDetailsUi.Event.ChooseClubClasses>()
        .map { AppEvent.User.Classes.ChooseClubClasses(it.clubId, it.classesTag) }
    val choosePhotoE = eventS.ofType<ClubDetailsUi.Event.ChoosePhoto>()
        .map { AppEvent.User.Clubs.ChoosePhoto(it.photoUrl) }
    val chooseOpeningHoursE = eventS.ofType<ClubDetailsUi.Event.ChooseOpeningHours>()
        .map { AppEvent.User.ChooseScreen(Screen.OPENING_HOURS) }
    // The toggle reads the favourites as they are at the tap: a favourite club is removed, any
    // other club added.
    val changeIsFavouriteE = eventS.ofType<ClubDetailsUi.Event.ChangeIsFavourite>()
        .mapToLatestFrom(Observables.combineLatest(selectedClubIdS, favouriteClubsIdS) { clubId, favourites -> clubId to favourites })
        .filter { (clubId) -> clubId != NO_CLUB }
        .map { (clubId, favourites) ->
            if (favourites.contains(clubId)) AppEvent.User.Clubs.RemoveFromFavourites(clubId)
            else AppEvent.User.Clubs.AddToFavourites(clubId)
        }
    // Refresh asks only for the WhoIsInClub data type.
    val refreshE = eventS.ofType<ClubDetailsUi.Event.Refresh>()
        .map { AppEvent.User.Refresh(DataType.WhoIsInClub) }

    return stateS to Observable.mergeArray(chooseClubClassesE, choosePhotoE, chooseOpeningHoursE, changeIsFavouriteE, refreshE)
}

/**
 * Marks "no club selected" in selectedClubIdS; the favourite toggle drops events that carry it.
 */
private const val NO_CLUB = -1L
