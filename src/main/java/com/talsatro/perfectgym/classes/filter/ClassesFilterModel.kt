/*
 * Drives the classes filter screen. The first overload takes the club, timetable filter and
 * favourites streams from the app output. The second folds the screen's events into a FilterEdit,
 * renders it with the current clubs as state, and on save turns it into app events. State and save
 * share one edit stream.
 */
package com.talsatro.perfectgym.classes.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.ClassesFilter as TimetableFilter
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.address
import com.talsatro.perfectgym.util.mapToLatestFrom
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun classesFilterModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassesFilter.Event>
): Pair<Observable<ClassesFilter.State>, Observable<out AppEvent>> = with(appModelOutput) {
    classesFilterModelImpl(eventS, clubs.currentMyMembershipListS, clubs.favouriteClubS, classes.currentFilterS, favourites.loadedSettingsS)
}

/**
 * What the user checks and switches is kept here until SaveFilters sends it: the checked clubs
 * become the timetable's clubs and the switches the favourites settings, and the screen closes.
 * The edit starts from the clubs the timetable shows (all of them when it names none).
 */
fun classesFilterModelImpl(
    eventS: Observable<ClassesFilter.Event>,
    clubsS: Observable<List<DbClub>>,
    favouriteClubsIdsS: Observable<Set<Long>>,
    currentFilterS: Observable<TimetableFilter>,
    favouritesSettingsS: Observable<DbFavouritesSettings>
): Pair<Observable<ClassesFilter.State>, Observable<out AppEvent>> {
    // Only the first combination of clubs, filter and settings is taken, so later timetable
    // changes don't reset the edit. Example: clubs 1, 2, 3 with no selected ids start as {1, 2,
    // 3}; selected ids [2] start as {2}.
    val initialEditS = Observables.combineLatest(clubsS, currentFilterS, favouritesSettingsS) { clubs, filter, settings ->
        FilterEdit(filter.selectedClubsIds?.toSet() ?: clubs.map { it.id }.toSet(), settings)
    }.take(1)
    // scan emits the starting edit, then one edit per event, and a new club list restarts it from
    // the initial edit. replay(1) with autoConnect keeps one scan for both state and save and
    // gives late subscribers the latest edit.
    val editS = Observables.combineLatest(initialEditS, clubsS).switchMap { (initialEdit, clubs) ->
        eventS.scan(initialEdit) { edit, event -> edit.apply(event, clubs) }
    }.replay(1).autoConnect()
    // State is rebuilt whenever the edit, the clubs or the favourite ids change; all clubs count
    // as selected also when the list is empty.
    val stateS = Observables.combineLatest(editS, clubsS, favouriteClubsIdsS) { edit, clubs, favouriteClubsIds ->
        ClassesFilter.State(
            clubItems = clubs.map {
                // Distance is always left empty here.
                ClassesFilterClubItem(it.id, it.name, it.address, null, favouriteClubsIds.contains(it.id), edit.checkedClubsIds.contains(it.id))
            },
            areAllClubsSelected = clubs.all { edit.checkedClubsIds.contains(it.id) },
            isFavouriteClubsEnabled = edit.settings.showFavouriteClubs,
            isFavouriteTrainersEnabled = edit.settings.showFavouriteTrainers,
            isFavouriteClassesChecked = edit.settings.showFavouriteClasses
        )
    }
    // Save sends, in this order, the checked clubs, the favourites settings and the step back.
    val saveE = eventS.ofType<ClassesFilter.Event.SaveFilters>()
        .mapToLatestFrom(editS)
        .flatMap {
            Observable.just<AppEvent>(
                User.SelectClubIdList(it.checkedClubsIds.toList()),
                User.Classes.SetFavouritesFilter(it.settings),
                User.ChooseScreen(BACK)
            )
        }
    return stateS to saveE
}

private data class FilterEdit(val checkedClubsIds: Set<Long>, val settings: DbFavouritesSettings) {

    /**
     * ClubItemClicked toggles the id: from {1, 2}, clicking 2 gives {1} and clicking 3 gives {1,
     * 2, 3}. Check all uses the club list passed in.
     */
    fun apply(event: ClassesFilter.Event, clubs: List<DbClub>): FilterEdit = when (event) {
        ClassesFilter.Event.CheckAllClubsClick -> copy(checkedClubsIds = clubs.map { it.id }.toSet())
        ClassesFilter.Event.UncheckAllClubsClick -> copy(checkedClubsIds = emptySet())
        is ClassesFilter.Event.ClubItemClicked ->
            if (checkedClubsIds.contains(event.clubId)) copy(checkedClubsIds = checkedClubsIds - event.clubId)
            else copy(checkedClubsIds = checkedClubsIds + event.clubId)
        is ClassesFilter.Event.ChangeFavouriteClassesSettings -> copy(settings = settings.copy(showFavouriteClasses = event.isChecked))
        is ClassesFilter.Event.ChangeFavouriteClubsSettings -> copy(settings = settings.copy(showFavouriteClubs = event.isChecked))
        is ClassesFilter.Event.ChangeFavouriteTrainersSettings -> copy(settings = settings.copy(showFavouriteTrainers = event.isChecked))
        // Saving is handled by saveE, so the edit stays as it is.
        ClassesFilter.Event.SaveFilters -> this
    }
}
