/*
 * Builds the reactive state of the clubs feature from user events, account and company selections,
 * feature settings and database changes. clubsAppModel does the wiring and returns club lists, the
 * current filter, club details, favourites and people-in-club counts, plus a command stream.
 * changeClubFavouriteSettings runs the favourite add and remove calls, and their successes feed
 * the refresh trigger that drives dataRepo.fetchClubs. loadClubDetails re-queries details for a
 * club id, and filterByIds narrows a club list to a set of ids. Each database read starts with
 * startWith(Unit), so it runs once on subscription and again after every dbChangeS emission.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsFailure
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsResult
import com.talsatro.perfectgym.appresult.ChangeFavouriteSettingsSuccess
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.LoadClubDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClubDetailsResult
import com.talsatro.perfectgym.appresult.LoadClubDetailsSuccess
import com.talsatro.perfectgym.appresult.Success
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubsAppOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.ClubsFilterType.ALL_CLUBS
import com.talsatro.perfectgym.data.ClubsFilterType.FAVOURITES
import com.talsatro.perfectgym.data.ClubsFilterType.MY_MEMBERSHIP
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubsFilter
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.responses.FeatureSettingGoApiDto
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.distinctIdentity
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import kotlin.collections.emptyList
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * Database and API access come in as functions, so this body only composes streams. The scheduler
 * is used only for the delay before a not-logged-in failure in changeClubFavouriteSettings.
 */
fun clubsAppModel(eventS: Observable<AppEvent>,
                  dataRepo: DataRepo,
                  tokenS: Observable<Optional<String>>,
                  selectedCompanyIdS: Observable<Optional<Long>>,
                  activeRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
                  currentTimeSlowS: Observable<Instant>,
                  peopleInClubsTriggerS: Observable<Unit>,
                  featureSettingsS: Observable<List<DbFeatureSetting>>,
                  logoutS: Observable<Unit>,
                  dbChangeS: Observable<Unit>,
                  visibleCompaniesS: Observable<List<DbCompany>>,
                  dbLoadClubs: () -> Single<List<DbClub>>,
                  dbLoadVisibleClubs: () -> Single<List<DbClub>>,
                  dbLoadClubDetails: (clubId: Long, currentTime: Instant, defaultEndDate: Instant) -> Maybe<ClubDetails>,
                  dbLoadFavouriteClubs: () -> Single<List<DbFavouriteClub>>,
                  apiAddClubToFavourites: (token: String, clubId: Long) -> Single<EmptyResponse>,
                  apiRemoveClubFromFavourites: (token: String, clubId: Long) -> Single<EmptyResponse>,
                  oldSelectedClubsFilter: ClubsFilterType?,
                  scheduler: Scheduler = Schedulers.io()): ClubsAppModelOutput {
  val clubsEventS = eventS.ofType<AppEvent.User.Clubs>()
  val addToFavouritesEventS = eventS.ofType<AppEvent.User.Clubs.AddToFavourites>()
  val addToFavouritesIdS = addToFavouritesEventS.map { it.clubId }.shareEventsForever()
  val removeFromFavouritesEventS = eventS.ofType<AppEvent.User.Clubs.RemoveFromFavourites>()
  val removeFromFavouritesIdS = removeFromFavouritesEventS.map { it.clubId }.shareEventsForever()
  // Add and remove go through the same helper but get separate success and failure streams. Both
  // failure streams end up in the notification commands returned below.
  val (addToFavouritesSuccessS, addToFavouritesFailureS) = changeClubFavouriteSettings(addToFavouritesIdS, tokenS, apiAddClubToFavourites, scheduler)
  val (removeFromFavouritesSuccessS, removeFromFavouritesFailureS) = changeClubFavouriteSettings(removeFromFavouritesIdS, tokenS, apiRemoveClubFromFavourites, scheduler)
  val refreshEventsS = eventS.ofType<AppEvent.User.Refresh>()
  val refreshClubsS = refreshEventsS
      .filter { it.type is DataType.Clubs }.cast<AppEvent.User.Refresh>()
  // Remote clubs are reloaded on four triggers: an explicit clubs refresh, a company id from the
  // filterNotNull stream, and each successful favourite add or remove. The last two mean the
  // server's favourites are fetched again after every change. Values are mapped to Unit because
  // only the timing matters.
  val refreshS: Observable<Unit> = Observable.merge(refreshClubsS,
      selectedCompanyIdS.filterNotNull(),
      addToFavouritesSuccessS,
      removeFromFavouritesSuccessS)
      .map { Unit }
      .shareEventsForever()

  // True when any feature setting is the who-is-in-club one and is available. It starts at false
  // so the combineLatest below can emit before settings arrive. distinctUntilChanged stops
  // repeated emissions when settings update without flipping the flag.
  val whoIsInClubEnabledS = featureSettingsS
      .map { it.any { it.isWhoIsInClubEnabled() } }
      .startWith(false)
      .distinctUntilChanged()
  val whoIsInClubRefreshS = eventS.ofType<AppEvent.User.Refresh>()
      .filter { it.type is DataType.WhoIsInClub }
      .cast<AppEvent.User.Refresh>()
  // People counts are requested on a who-is-in-club refresh, a people-in-clubs refresh, any clubs
  // refresh trigger or the external trigger, with the result passed through filterByOther against
  // the enabled flag.
  val loadPeopleInClubsTriggerS = Observable.merge(whoIsInClubRefreshS, eventS.ofType<AppEvent.User.Refresh>()
      .filter { it.type is DataType.PeopleInClubs }
      .cast<AppEvent.User.Refresh>(), refreshS, peopleInClubsTriggerS)
      .filterByOther(whoIsInClubEnabledS)
      .map { Unit }
  val whoIsInClubStreamS = dataRepo.fetchWhoIsInHomeClub(tokenS, loadPeopleInClubsTriggerS.shareEventsForever()).streamS
  // Only successful fetches replace the counts, so other results leave the last list in place. The
  // stream starts with an empty list.
  val peopleCount = whoIsInClubStreamS
      .ofType<FetchDataResult.Success<List<PeopleInClubCount>>>()
      .map { it.data }
      .startWith(emptyList<PeopleInClubCount>())
      .shareStatesForever()
  // When the feature is disabled, loaded counts are hidden behind an empty list. Because
  // combineLatest reacts to either input, a flag change from true to false emits an empty list at
  // once, without waiting for a new fetch.
  val whoIsInClubCountS = Observable.combineLatest(peopleCount, whoIsInClubEnabledS, BiFunction<List<PeopleInClubCount>, Boolean, List<PeopleInClubCount>> { peopleInClub, whoIsInClubEnabled -> if (!whoIsInClubEnabled) emptyList() else peopleInClub })
      .startWith(emptyList<PeopleInClubCount>())
      .shareStatesForever()

  // An account without an id maps to an Optional with a null value, so the value still reaches
  // fetchClubs.
  val selectedRemoteAccountIdS = activeRemoteAccountsS.selectedAccount().map { getOptional(it.value?.id) }
  val clubsStreamS = dataRepo.fetchClubs(tokenS, selectedCompanyIdS, selectedRemoteAccountIdS, refreshS).streamS
  // Kept as a hash set because the filters below check company membership for every club.
  val visibleCompaniesIdS = visibleCompaniesS.map { it.map { it.id }.toHashSet() }.shareStatesForever()
  // Every club in the database is re-read after each database change.
  val dbClubsS = dbChangeS.startWith(Unit)
      .flatMapSingle { dbLoadClubs() }
      .distinctIdentity()
      .shareStatesForever()
  // Favourite club ids are compared as sets by content, so a database change that leaves
  // favourites untouched emits nothing downstream.
  val dbFavouritesIdS = dbChangeS.startWith(Unit)
      .flatMapSingle { dbLoadFavouriteClubs() }
      .map<Set<Long>> { it.map { it.clubId }.toHashSet() }
      .distinctUntilChanged()
      .shareStatesForever()
  // Keeps clubs whose company is visible. For example, with visible companies {1, 2}, a club with
  // companyId 3 is dropped.
  val fullClubsListS = Observable.combineLatest(dbClubsS, visibleCompaniesIdS, BiFunction<List<DbClub>, MutableSet<Long>, List<DbClub>> { clubs, visibleCompaniesId ->
    clubs.filter { it.companyId in visibleCompaniesId }
  }).logAny("clubs.currentFullListS", level = LogLevel.VERBOSE).shareStatesForever()
  // Narrows the visible clubs to those whose companyId equals the selected company id.
  val myMembershipClubsListS = Observable.combineLatest(
      fullClubsListS,
      selectedCompanyIdS,
      BiFunction<List<DbClub>, Optional<Long>, List<DbClub>> { clubs, selectedCompanyId ->
        clubs.filter { it.companyId == selectedCompanyId.value }
      }).logAny("clubs.currentMyMembershipListS", level = LogLevel.VERBOSE).shareStatesForever()
  // These are the visible clubs whose id is in the favourites set.
  val favouriteClubsList =
      filterByIds(fullClubsListS, dbFavouritesIdS).shareStatesForever()

  // Built the same way as the full list, but from the visible-clubs loader. It feeds the map lists
  // only.
  val dbVisibleClubsS = dbChangeS.startWith(Unit)
      .flatMapSingle { dbLoadVisibleClubs() }
      .distinctIdentity()
      .shareStatesForever()
  val currentMapVisibleListS = Observable.combineLatest(
          dbVisibleClubsS, visibleCompaniesIdS,
          BiFunction<List<DbClub>, MutableSet<Long>, List<DbClub>> { clubs, visibleCompaniesId ->
            clubs.filter { it.companyId in visibleCompaniesId }
          }).logAny("clubs.currentMapVisibleListS", level = LogLevel.VERBOSE).shareStatesForever()
  val currentMapVisibleFavouritesListS =
      filterByIds(currentMapVisibleListS, dbFavouritesIdS).shareStatesForever()
  val currentMyMembershipMapVisibleListS = Observable.combineLatest(
          currentMapVisibleListS,
          selectedCompanyIdS,
          BiFunction<List<DbClub>, Optional<Long>, List<DbClub>> { clubs, selectedCompanyId ->
            clubs.filter { it.companyId == selectedCompanyId.value }
          }).logAny("clubs.currentMyMembershipListS", level = LogLevel.VERBOSE).shareStatesForever()

  // Starts from the saved filter, or MY_MEMBERSHIP when none was saved. Each logout forces the
  // filter back to MY_MEMBERSHIP.
  val currentFilterS = clubsEventS.ofType<AppEvent.User.Clubs.ChooseClubsFilter>()
      .map { it.filter }
      .startWith(oldSelectedClubsFilter ?: MY_MEMBERSHIP)
      .mergeWith(logoutS.map { MY_MEMBERSHIP })
      .logAny("clubs.currentFilterS", level = LogLevel.VERBOSE)
      .shareStatesForever()
  // switchMap drops the previous source when the filter changes. For example, after switching to
  // FAVOURITES, updates to fullClubsListS no longer reach this list.
  val clubsListS = currentFilterS.switchMap {
    val stream: Observable<List<DbClub>> =
        when (it) {
          ALL_CLUBS -> fullClubsListS
          MY_MEMBERSHIP -> myMembershipClubsListS
          FAVOURITES -> favouriteClubsList
        }
    stream
  }.shareStatesForever()
  // This is the map counterpart of clubsListS, with the same filter-to-source mapping over the
  // map-visible lists.
  val clubsMapListS = currentFilterS.switchMap {
    val stream: Observable<out List<DbClub>> =
        when (it) {
          ALL_CLUBS -> currentMapVisibleListS
          MY_MEMBERSHIP -> currentMyMembershipMapVisibleListS
          FAVOURITES -> currentMapVisibleFavouritesListS
        }
    stream
  }.shareStatesForever()

  val selectedClubIdS = clubsEventS.ofType<AppEvent.User.Clubs.ChooseClubDetails>().map { it.clubId }
  // The first value of currentTimeSlowS sets the window start. If firstOrError fails,
  // Instant.now() is used instead. The window ends 30 days after the start, so a start of 10:00
  // today ends at 10:00 thirty days later.
  val loadedSelectedClubDetailsS = loadClubDetails(selectedClubIdS, dbChangeS) { selectedClubId ->
    currentTimeSlowS.firstOrError().onErrorResumeNext(Single.just(Instant.now())).flatMapMaybe {
      dbLoadClubDetails(selectedClubId, it, it.plus(30, ChronoUnit.DAYS))
    }
  }.shareEventsForever()
  // Only successful loads reach the selected details. Failures go to the notification commands
  // below.
  val selectedClubDetailsS: Observable<ClubDetails> = loadedSelectedClubDetailsS.ofType<LoadClubDetailsSuccess>().map { it.details }
  // Starts with null so observers see a "nothing selected" state before the first choice.
  val currentSelectedClubDetailsS = selectedClubDetailsS.startWithNull().logAny("clubs.selectedClubDetailsS", level = LogLevel.VERBOSE).shareStatesForever()
  val selectedPhotoUrlS = clubsEventS.ofType<AppEvent.User.Clubs.ChoosePhoto>().map { it.photoUrl }
  val currentSelectedPhotoUrlS = selectedPhotoUrlS.startWithNull().logAny("clubs.selectedPhotoUrlS", level = LogLevel.VERBOSE).shareStatesForever()
  val loadedSelectedClubDetailsFailureS = loadedSelectedClubDetailsS.ofType<LoadClubDetailsFailure>()
  // skip(1) drops the initial value, so the startup filter is not saved again. Each later choice,
  // and each logout reset, produces a save command.
  val saveFilterAppCommandS = currentFilterS.skip(1).map(::SaveSelectedClubsFilter)

  // Emits Unit after each clubs or people-in-club fetch result of type Success.
  val dbChangedS = Observable.merge(clubsStreamS.ofType<Success>(), whoIsInClubStreamS.ofType<Success>()).map { Unit }.shareEventsForever()

  // Accounts that filterNotNull removes never reach the home club lookup.
  val homeClubIdS = activeRemoteAccountsS.selectedAccount().filterNotNull().map { it.homeClubId }
  // Both time bounds are Instant.EPOCH here, unlike the 30-day window used for the selected club.
  // Only successful loads are kept, and the stream starts with null.
  val homeClubDetailsS = loadClubDetails(homeClubIdS.shareStatesForever(), dbChangeS) { dbLoadClubDetails(it, Instant.EPOCH, Instant.EPOCH) }
      .shareEventsForever()
      .ofType<LoadClubDetailsSuccess>()
      .map { it.details }
      .startWithNull()
      .shareStatesForever()

  // The command stream merges filter-save commands with the three failure streams, after
  // mapToNotifyAppCommandS converts the failures.
  return ClubsAppModelOutput(
      ClubsAppOutput(
          fullClubsListS,
          currentMapVisibleListS,
          myMembershipClubsListS,
          currentFilterS,
          clubsListS,
          clubsMapListS,
          currentSelectedClubDetailsS,
          homeClubDetailsS,
          currentSelectedPhotoUrlS,
          whoIsInClubCountS,
          dbFavouritesIdS,
          dbChangedS
      ),
      Observable.merge(
          saveFilterAppCommandS,
          Observable.merge(
              addToFavouritesFailureS,
              loadedSelectedClubDetailsFailureS,
              removeFromFavouritesFailureS
          ).mapToNotifyAppCommandS()
      )
  )
}

/**
 * Each id is paired with the latest token when it arrives, and ids that arrive before any token is
 * emitted are dropped by withLatestFrom. flatMapSingle lets several calls run at once, so results
 * may come back in any order.
 */
fun changeClubFavouriteSettings(idS: Observable<Long>, tokenS: Observable<Optional<String>>, apiClubChangeFavouriteSettings: (String, Long) -> Single<EmptyResponse>, scheduler: Scheduler): Pair<Observable<ChangeFavouriteSettingsSuccess>, Observable<ChangeFavouriteSettingsFailure>> {
  val resultS = idS.withLatestFrom(tokenS, BiFunction<Long, Optional<String>, Pair<Long, String?>> { id, token ->
    Pair(id, token.value)
  }).flatMapSingle { (id, token) ->
    if (token == null)
      // Without a token, a failure carrying the translated not-logged message is emitted one
      // second later on the given scheduler. No API call is made.
      Single.timer(1, TimeUnit.SECONDS, scheduler).map { ChangeFavouriteSettingsFailure(DI.translate(R.string.android_error_not_logged)) as ChangeFavouriteSettingsResult }
    else
      apiClubChangeFavouriteSettings(token, id).map { ChangeFavouriteSettingsSuccess as ChangeFavouriteSettingsResult }
          .onErrorReturn { ChangeFavouriteSettingsFailure(it) }
  }
  // The success and failure outputs are both split from this one shared result stream.
  val sharedResultS = resultS.shareStatesForever()
  val successS = sharedResultS.ofType<ChangeFavouriteSettingsSuccess>()
  val failureS = sharedResultS.ofType<ChangeFavouriteSettingsFailure>()
  return successS to failureS
}

// Reloads the details whenever a new id arrives or the database changes.
private fun loadClubDetails(selectedClubIdS: Observable<Long>,
                            dbChangeS: Observable<Unit>,
                            dbLoadClubDetails: (selectedClubId: Long) -> Maybe<ClubDetails>): Observable<LoadClubDetailsResult> {
  // Each new id, and each database change mapped through mapToLatestFrom, starts a load.
  // switchMapMaybe abandons the load in progress, so an older result cannot replace a newer one.
  // An empty Maybe emits nothing, and errors become LoadClubDetailsFailure values.
  val resultS = Observable.merge(selectedClubIdS, dbChangeS.mapToLatestFrom(selectedClubIdS)).switchMapMaybe { clubId ->
    dbLoadClubDetails(clubId).map { LoadClubDetailsSuccess(it) as LoadClubDetailsResult }.onErrorReturn { LoadClubDetailsFailure(it) }
  }
  return resultS.shareStatesForever()
}

/**
 * Recomputes whenever either the list or the id set changes. For example, clubs with ids [1, 2, 3]
 * and ids {2} give just club 2.
 */
private fun filterByIds(clubsS: Observable<List<DbClub>>,
                        idS: Observable<Set<Long>>) =
    Observable.combineLatest(clubsS, idS, BiFunction<List<DbClub>, Set<Long>, List<DbClub>> { clubs, ids -> clubs.filter { it.id in ids } })

/**
 * True only when the feature name is clubWhoIsIn and the setting is available.
 */
private fun DbFeatureSetting.isWhoIsInClubEnabled(): Boolean =
    featureName == FeatureSettingGoApiDto.FeatureName.clubWhoIsIn.value && isAvailable
