/*
 * Builds the reactive model behind the account settings screen. It turns settings events, the
 * token stream and db change signals into streams of notification, privacy, feature and class
 * reminder dialog settings, plus busy flags and app commands. settingsAppModel wires the flows
 * together, and each of the other functions handles one flow: sending an update through the api,
 * reloading privacy settings after each update, loading db rows again on every db change, or
 * saving the dialog flag. Updates and privacy loads with no token value end in a not-logged
 * failure result instead of an error. composeSettingsAppCommands merges load and update failures
 * into notify commands and turns update successes into back navigation.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.GetAccountPrivacySettingsFailure
import com.talsatro.perfectgym.appresult.GetAccountPrivacySettingsResult
import com.talsatro.perfectgym.appresult.GetAccountPrivacySettingsSuccess
import com.talsatro.perfectgym.appresult.LoadAccountNotificationsSettingsFailure
import com.talsatro.perfectgym.appresult.LoadAccountNotificationsSettingsResult
import com.talsatro.perfectgym.appresult.LoadAccountNotificationsSettingsSuccess
import com.talsatro.perfectgym.appresult.LoadClassRemindersDialogSettingsFailure
import com.talsatro.perfectgym.appresult.LoadClassRemindersDialogSettingsResult
import com.talsatro.perfectgym.appresult.LoadClassRemindersDialogSettingsSuccess
import com.talsatro.perfectgym.appresult.LoadFeatureSettingsFailure
import com.talsatro.perfectgym.appresult.LoadFeatureSettingsResult
import com.talsatro.perfectgym.appresult.LoadFeatureSettingsSuccess
import com.talsatro.perfectgym.appresult.SaveClassRemindersFailure
import com.talsatro.perfectgym.appresult.SaveClassRemindersResult
import com.talsatro.perfectgym.appresult.SaveClassRemindersSuccess
import com.talsatro.perfectgym.appresult.UpdateAccountNotificationsSettingsFailure
import com.talsatro.perfectgym.appresult.UpdateAccountNotificationsSettingsResult
import com.talsatro.perfectgym.appresult.UpdateAccountNotificationsSettingsSuccess
import com.talsatro.perfectgym.appresult.UpdateAccountPrivacySettingsFailure
import com.talsatro.perfectgym.appresult.UpdateAccountPrivacySettingsResult
import com.talsatro.perfectgym.appresult.UpdateAccountPrivacySettingsSuccess
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbAccountPrivacySettings
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.SettingsAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Api and db calls come in as plain function parameters. logoutS resets the notification, feature
 * and dialog settings streams to their default values.
 */
fun settingsAppModel(
  dataRepo: DataRepo,
  eventS: Observable<AppEvent>,
  userTokenS: Observable<Optional<String>>,
  logoutS: Observable<Unit>,
  apiUpdateAccountNotificationsSettings: (String, UpdateAccountNotificationsSettingsParams) -> Single<EmptyResponse>,
  apiGetAccountPrivacySettings: (String, Long) -> Single<List<DbAccountPrivacySettings>>,
  apiUpdateAccountPrivacySettings: (String, AccountPrivacySettings) -> Single<EmptyResponse>,
  dbLoadFeatureSettings: () -> Observable<DbLoadResult<List<DbFeatureSetting>>>,
  dbLoadAccountNotificationsSettings: () -> Observable<DbLoadResult<DbAccountNotificationsSettings>>,
  dbLoadClassRemindersDialogSettings: () -> Observable<DbLoadResult<DbClassReminderDialogSettings>>,
  dbSaveClassReminderSettings: (DbClassReminderDialogSettings) -> Completable,
  dbChangeS: Observable<Unit>,
  scheduler: Scheduler
): SettingsAppModelOutput {
  // Every settings-specific stream below filters this one by subtype, so other AppEvent kinds
  // never reach them.
  val settingT: Observable<AppEvent.User.Settings> = eventS.ofType()

  // startWith(Unit) loads the row once when subscribed, and again on each dbChangeS signal.
  val dbAccountNotificationsSettingsS: Observable<LoadAccountNotificationsSettingsResult> =
    loadDbAccountNotificationsSettings(dbChangeS.startWith(Unit), dbLoadAccountNotificationsSettings)
      .shareStatesForever()

  // A stored row arrives as a one-element list, so firstOrNull yields it. An empty db gives an
  // empty list and an empty Optional, as does a logout. Load failures add nothing here and go to
  // notifyR instead.
  val notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>> =
    dbAccountNotificationsSettingsS
      .ofType<LoadAccountNotificationsSettingsSuccess>()
      .map { it.settings.firstOrNull().optional }
      .mergeWith(logoutS.map { null.optional })
      .shareStatesForever()

  val updateNotificationsSettingsS: Observable<AppEvent.User.Settings.UpdateNotifications> =
    settingT.ofType()

  // The busy flag, the account settings fetch and notifyR all read this stream. Sharing it keeps
  // each of them from starting its own api call.
  val updateAccountNotificationsSettingsResultS: Observable<UpdateAccountNotificationsSettingsResult> =
    updateAccountNotificationsSettings(updateNotificationsSettingsS, userTokenS, apiUpdateAccountNotificationsSettings, scheduler)
      .shareEventsForever()

  // Each update result, success or failure, triggers the repo's account settings fetch. map { }
  // drops the result value.
  val fetchAccountSettingsResultS: FetchOutputI<TokenI, FetchDataResult<Unit>> =
    dataRepo.fetchAccountSettings(userTokenS, updateAccountNotificationsSettingsResultS.map { })

  // A request emits true and its result emits false, so the flag is true only while an update is
  // pending.
  val updateAccountNotificationsSettingsInProgressS: Observable<Boolean> =
    Observable.merge(
      updateNotificationsSettingsS.map { true },
      updateAccountNotificationsSettingsResultS.map { false }
    )
      .startWith(false)

  // Busy while an update is pending or the follow-up fetch is loading. Example: a request gives
  // (true, false) → true. The result arrives as the fetch starts, (false, true) → still true. The
  // fetch ends, (false, false) → false. distinctUntilChanged drops the repeated true, so readers
  // see one change each way.
  val updateAccountNotificationsSettingsIsBusyS: Observable<Boolean> =
    Observables.combineLatest(
      updateAccountNotificationsSettingsInProgressS,
      fetchAccountSettingsResultS.isLoadingS.startWith(false),
      { updateInProgress, isLoading -> updateInProgress || isLoading }
    )
      .distinctUntilChanged()
      .shareStatesForever()

  val updatePrivacySettingsS: Observable<AppEvent.User.Settings.UpdatePrivacy> = settingT.ofType()

  // The privacy reload, the busy flag and notifyR all read these results. Sharing makes them use
  // one api call per request.
  val updateAccountPrivacySettingsResultS: Observable<UpdateAccountPrivacySettingsResult> =
    updateAccountPrivacySettings(updatePrivacySettingsS, userTokenS, apiUpdateAccountPrivacySettings, scheduler)
      .shareEventsForever()

  // Reloads privacy settings on every token change and after every update result.
  val accountPrivacySettingsOutput = getAccountPrivacySettings(updateAccountPrivacySettingsResultS, userTokenS, apiGetAccountPrivacySettings, scheduler)

  val accountPrivacySettingsResultS: Observable<GetAccountPrivacySettingsResult> =
    accountPrivacySettingsOutput.accountPrivacySettingsResult
      .shareStatesForever()

  val getAccountPrivacySettingsIsBusyS: Observable<Boolean> = accountPrivacySettingsOutput.isBusy.startWith(false)

  val accountPrivacySettingsS: Observable<AccountPrivacySettings> =
    accountPrivacySettingsResultS
      .ofType<GetAccountPrivacySettingsSuccess>()
      .map(GetAccountPrivacySettingsSuccess::accountPrivacySettings)

  // Same request/result pattern as the notifications update flag.
  val updateAccountPrivacySettingsInProgressS: Observable<Boolean> =
    Observable.merge(
      updatePrivacySettingsS.map { true },
      updateAccountPrivacySettingsResultS.map { false }
    )
      .startWith(false)

  // The if/else is a logical OR: (true, x) → true, (false, true) → true, (false, false) → false.
  val updateAccountPrivacySettingsIsBusyS: Observable<Boolean> =
    Observables.combineLatest(
      getAccountPrivacySettingsIsBusyS,
      updateAccountPrivacySettingsInProgressS,
      { getAccountProgress, updateAccountProgress -> if (getAccountProgress) true else updateAccountProgress }
    )
      .distinctUntilChanged()
      .shareStatesForever()

  // switchMap drops the previous db query on each change, so only rows from the latest query
  // arrive. No stored rows counts as a success with an empty list.
  val dbFeatureSettingsResultS: Observable<LoadFeatureSettingsResult> =
    dbChangeS.startWith(Unit).switchMap { dbLoadFeatureSettings() }
      .map { it.toLoadResult(::LoadFeatureSettingsSuccess, ::LoadFeatureSettingsFailure, LoadFeatureSettingsSuccess(listOf())) }
      .shareEventsForever()

  // Starts with an empty list so the screen has a value before the first load, and a logout clears
  // it. A failed load leaves the last list in place.
  val featuresSettingsS: Observable<List<DbFeatureSetting>> =
    dbFeatureSettingsResultS.ofType<LoadFeatureSettingsSuccess>()
      .map(LoadFeatureSettingsSuccess::settings)
      .startWith(listOf<DbFeatureSetting>())
      .mergeWith(logoutS.map { listOf<DbFeatureSetting>() })
      .shareStatesForever()

  // With no stored row the dialog counts as enabled, because Empty maps to a success holding
  // DbClassReminderDialogSettings(true).
  val dbClassRemindersSettingsResultS: Observable<LoadClassRemindersDialogSettingsResult> =
    dbChangeS.startWith(Unit).switchMap { dbLoadClassRemindersDialogSettings() }
      .map {
        it.toLoadResult(
          ::LoadClassRemindersDialogSettingsSuccess,
          ::LoadClassRemindersDialogSettingsFailure,
          LoadClassRemindersDialogSettingsSuccess(DbClassReminderDialogSettings(true))
        )
      }
      .shareStatesForever()

  // Defaults to true at start and after logout, matching the empty-db case.
  val classReminderDialogSettingsS: Observable<DbClassReminderDialogSettings> =
    dbClassRemindersSettingsResultS
      .ofType<LoadClassRemindersDialogSettingsSuccess>()
      .map { it.settings }
      .startWith(DbClassReminderDialogSettings(true))
      .mergeWith(logoutS.map { DbClassReminderDialogSettings(true) })
      .shareStatesForever()

  val updateClassReminderDialogSettings: Observable<AppEvent.User.Settings.UpdateClassReminderDialogSettings> = settingT.ofType()

  // The event comes when the user opens the alarm settings or hides the dialog; either way the
  // dialog is not shown again.
  val settingsToSaveS: Observable<DbClassReminderDialogSettings> =
    updateClassReminderDialogSettings
      .map { DbClassReminderDialogSettings(false) }

  // Shared so the save runs even while nobody reads the results.
  val saveClassReminderSettingsS: Observable<SaveClassRemindersResult> =
    saveClassReminderSettings(settingsToSaveS, dbSaveClassReminderSettings)
      .shareEventsForever()

  // Emits whenever fetched account settings or saved class reminder settings have changed the db
  val afterDbChangeS: Observable<Unit> =
    Observable.merge(
      fetchAccountSettingsResultS.streamS,
      saveClassReminderSettingsS.ofType<SaveClassRemindersSuccess>()
    ).map { Unit }

  // Loads pass only their failures, while updates pass their whole results, because update
  // successes also become navigation commands.
  val notifyR: Observable<AppCommand> =
    composeSettingsAppCommands(
      dbAccountNotificationsSettingsS.ofType<LoadAccountNotificationsSettingsFailure>(),
      updateAccountNotificationsSettingsResultS,
      accountPrivacySettingsResultS.ofType<GetAccountPrivacySettingsFailure>(),
      updateAccountPrivacySettingsResultS,
      dbFeatureSettingsResultS.ofType<LoadFeatureSettingsFailure>()
    )

  // updateSettingsResultS only signals that the db changed and carries no settings data.
  val output = SettingsAppOutput(
    notificationsSettingsS = notificationsSettingsS,
    updateNotificationsSettingsIsBusyS = updateAccountNotificationsSettingsIsBusyS,
    privacySettingsS = accountPrivacySettingsS,
    privacySettingsIsBusyS = updateAccountPrivacySettingsIsBusyS,
    featureSettingsS = featuresSettingsS,
    classReminderDialogSettingsS = classReminderDialogSettingsS,
    updateSettingsResultS = afterDbChangeS
  )

  return SettingsAppModelOutput(output, notifyR)
}

fun composeSettingsAppCommands(
  getAccountNotificationsSettingsFailureS: Observable<LoadAccountNotificationsSettingsFailure>,
  updateAccountNotificationsSettingsResultS: Observable<UpdateAccountNotificationsSettingsResult>,
  getAccountPrivacySettingsFailureS: Observable<GetAccountPrivacySettingsFailure>,
  updateAccountPrivacySettingsResultS: Observable<UpdateAccountPrivacySettingsResult>,
  loadFeatureSettingsFailureS: Observable<LoadFeatureSettingsFailure>
): Observable<AppCommand> {
  // Every listed failure goes through mapToNotifyAppCommandS to become a notify command.
  val notifyS =
    Observable.mergeArray(
      getAccountNotificationsSettingsFailureS,
      updateAccountNotificationsSettingsResultS.ofType<UpdateAccountNotificationsSettingsFailure>(),
      getAccountPrivacySettingsFailureS,
      updateAccountPrivacySettingsResultS.ofType<UpdateAccountPrivacySettingsFailure>(),
      loadFeatureSettingsFailureS
    )
      .mapToNotifyAppCommandS()
  // A successful notifications or privacy update gives Navigate(BACK, false). Failures produce
  // only notify commands, never navigation.
  return Observable.mergeArray(
    updateAccountNotificationsSettingsResultS.ofType<UpdateAccountNotificationsSettingsSuccess>()
      .map { Navigate(BACK, false) },
    updateAccountPrivacySettingsResultS.ofType<UpdateAccountPrivacySettingsSuccess>()
      .map { Navigate(BACK, false) },
    notifyS
  )
}

/**
 * Each request is paired with a token value. switchMapSingle cancels a pending api call when a
 * newer request arrives, so only the last result is emitted. onErrorReturn turns api errors into a
 * failure result, so the stream keeps serving later requests. observeOn(scheduler) applies only to
 * the no-token branch, whose failure carries the translated not-logged message.
 */
fun updateAccountNotificationsSettings(
  updateAccountNotificationsSettingsRequestS: Observable<AppEvent.User.Settings.UpdateNotifications>,
  userTokenS: Observable<Optional<String>>,
  apiUpdateAccountSettings: (String, UpdateAccountNotificationsSettingsParams) -> Single<EmptyResponse>,
  scheduler: Scheduler
): Observable<UpdateAccountNotificationsSettingsResult> =
  updateAccountNotificationsSettingsRequestS.pairWithLatestFrom(userTokenS)
    .switchMapSingle { (notifications, optionalToken) ->
      optionalToken.value
        ?.let { token ->
          apiUpdateAccountSettings(token, notifications.settings.toParams())
            .map<UpdateAccountNotificationsSettingsResult> { UpdateAccountNotificationsSettingsSuccess }
            .onErrorReturn { UpdateAccountNotificationsSettingsFailure(it) }
        }
        ?: Single.just(UpdateAccountNotificationsSettingsFailure(DI.translate(R.string.android_error_not_logged)))
          .observeOn(scheduler)
    }

/**
 * Copies each flag one to one. A null minutes-before value is sent as 0.
 */
fun DbAccountNotificationsSettings.toParams() =
  UpdateAccountNotificationsSettingsParams(
    isBookingsNotificationsActive = isBookingsNotificationsActive,
    isClassReminderActive = isClassReminderActive,
    isClubGamesAndGoalsNotificationsActive = isClubGamesAndGoalsNotificationsActive,
    isClubNotificationsActive = isClubNotificationsActive,
    isDealsAndOffersNotificationsActive = isDealsAndOffersNotificationsActive,
    isEmailNotificationsChannelActive = isEmailNotificationsChannelActive,
    isPushNotificationsChannelActive = isPushNotificationsChannelActive,
    isSmsNotificationsChannelActive = isSmsNotificationsChannelActive,
    minutesBeforeClassReminderConfiguration = minutesBeforeClassReminderConfiguration ?: 0
  )

/**
 * Returns the result stream together with isBusyS. The relay is only updated inside the
 * switchMapSingle body, so it changes only while the result stream is subscribed.
 */
fun getAccountPrivacySettings(
  updateAccountPrivacySettingsResultS: Observable<UpdateAccountPrivacySettingsResult>,
  tokenS: Observable<Optional<String>>,
  apiGetAccountPrivacySettings: (String, Long) -> Single<List<DbAccountPrivacySettings>>,
  scheduler: Scheduler
): AccountPrivacySettingsOutput {

  // Starts as false so a reader gets a value as soon as it subscribes.
  val isBusyS = BehaviorRelay.createDefault(false)

  // startWith(UpdateAccountPrivacySettingsSuccess) lets combineLatest emit as soon as the first
  // token arrives, so the first load needs no update. After that, each token change and each
  // update result of either kind starts a new load, and switchMapSingle drops any load still in
  // flight.
  val getAccountPrivacySettingsResultS = Observables.combineLatest(
    tokenS,
    updateAccountPrivacySettingsResultS.startWith(UpdateAccountPrivacySettingsSuccess)
  )
    .switchMapSingle { (optionalToken) ->
      optionalToken.value?.let { token ->
        isBusyS.accept(true)
        // Busy was set just before this call, and both branches below set it back to false.
        apiGetAccountPrivacySettings(token, 0)
          .map<GetAccountPrivacySettingsResult> {
            isBusyS.accept(false)
            // Only the first returned row is used. An empty list makes first() throw inside map,
            // and onErrorReturn turns that into a failure.
            GetAccountPrivacySettingsSuccess(it.first().run {
              AccountPrivacySettings(showUserClassBookings, showUserOnPerfectScoreLeaderboard, showUserOnClubGamesLeaderboards)
            })
          }
          .onErrorReturn {
            isBusyS.accept(false)
            return@onErrorReturn GetAccountPrivacySettingsFailure(it)
          }
      } ?: {
        // The trailing () invokes this lambda at once. With no token, busy is reset and a
        // not-logged failure is emitted on scheduler without calling the api.
        val error = DI.translate(R.string.android_error_not_logged)
        isBusyS.accept(false)
        Single.just(GetAccountPrivacySettingsFailure(error)).observeOn(scheduler)
      }()
    }
  return AccountPrivacySettingsOutput(getAccountPrivacySettingsResultS, isBusyS)
}

/**
 * Same shape as updateAccountNotificationsSettings, but the event's privacy settings are sent
 * unchanged.
 */
fun updateAccountPrivacySettings(
  updateAccountPrivacySettingsRequestS: Observable<AppEvent.User.Settings.UpdatePrivacy>,
  userTokenS: Observable<Optional<String>>,
  apiUpdateAccountPrivacySettings: (String, AccountPrivacySettings) -> Single<EmptyResponse>,
  scheduler: Scheduler
): Observable<UpdateAccountPrivacySettingsResult> =
  updateAccountPrivacySettingsRequestS.pairWithLatestFrom(userTokenS)
    .switchMapSingle { (privacy, optionalToken) ->
      optionalToken.value
        ?.let { token ->
          apiUpdateAccountPrivacySettings(token, privacy.settings)
            .map<UpdateAccountPrivacySettingsResult> { UpdateAccountPrivacySettingsSuccess }
            .onErrorReturn { UpdateAccountPrivacySettingsFailure(it) }
        }
        ?: Single.just(UpdateAccountPrivacySettingsFailure(DI.translate(R.string.android_error_not_logged)))
          .observeOn(scheduler)
    }

/**
 * triggerS decides when to reload, and switchMap drops the previous db query on each trigger.
 */
fun loadDbAccountNotificationsSettings(
  triggerS: Observable<Unit>,
  dbLoadAccountNotificationsSettings: () -> Observable<DbLoadResult<DbAccountNotificationsSettings>>
): Observable<LoadAccountNotificationsSettingsResult> =
  triggerS.switchMap {
    // A stored row becomes a one-element list and an empty db an empty list;
    // notificationsSettingsS reads either one with firstOrNull.
    dbLoadAccountNotificationsSettings()
      .map {
        it.toLoadResult(
          { settings -> LoadAccountNotificationsSettingsSuccess(listOf(settings)) },
          ::LoadAccountNotificationsSettingsFailure,
          LoadAccountNotificationsSettingsSuccess(listOf())
        )
      }
  }

/**
 * The loaded row as a success, a db error as a failure, and no stored row as the given empty
 * result.
 */
private fun <Value, Result> DbLoadResult<Value>.toLoadResult(
  buildSuccess: (Value) -> Result,
  buildFailure: (Throwable?) -> Result,
  empty: Result
): Result = when (this) {
  is DbLoadResult.Success -> buildSuccess(data)
  is DbLoadResult.Failure -> buildFailure(throwable)
  is DbLoadResult.Empty -> empty
}

/**
 * switchMapSingle drops a pending save when a new one arrives. The cast widens completion's result
 * type so onErrorReturn can return a failure, which keeps later saves running after one fails.
 */
fun saveClassReminderSettings(
  settingsS: Observable<DbClassReminderDialogSettings>,
  dbSaveClassReminderSettings: (DbClassReminderDialogSettings) -> Completable
): Observable<SaveClassRemindersResult> =
  settingsS.switchMapSingle { settings ->
    dbSaveClassReminderSettings(settings)
      .toSingle { SaveClassRemindersSuccess as SaveClassRemindersResult }
      .onErrorReturn { SaveClassRemindersFailure(it) }
  }
