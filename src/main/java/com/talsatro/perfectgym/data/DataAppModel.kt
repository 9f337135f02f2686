/*
 * Builds the app's data layer as a graph of RxJava streams. Clear requests, refresh requests and
 * the token drive repository fetches for login, no-membership, company, membership, class and
 * dashboard data. A successful login fetch triggers the no-membership fetch, whose result feeds
 * the remote-account selection that keys the company, membership, class and dashboard fetches.
 * Successes and clears are merged into one database-change signal, fetch results into one event
 * stream, and selected failures into app commands.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.DeleteFromDbFailure
import com.talsatro.perfectgym.appresult.DeleteFromDbResult
import com.talsatro.perfectgym.appresult.DeleteFromDbSuccess
import com.talsatro.perfectgym.appresult.FetchClassesSuccess
import com.talsatro.perfectgym.appresult.FetchDashboardSuccess
import com.talsatro.perfectgym.appresult.FetchDataFailure
import com.talsatro.perfectgym.appresult.FetchDataSuccess
import com.talsatro.perfectgym.appresult.FetchLoginDataSuccess
import com.talsatro.perfectgym.appresult.FetchNoMembershipDataSuccess
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.LogLevel.VERBOSE
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isNotNull
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.Instant

/**
 * The scheduler is used only to time the throttling of login triggers; it defaults to the IO
 * scheduler.
 */
fun dataAppModel(
  dataRepo: DataRepo,
  refreshDataRequestS: Observable<DataType>,
  clearUserDataRequestS: Observable<Unit>,
  clearMembershipDataRequestS: Observable<Unit>,
  tokenS: Observable<Optional<String>>,
  dbClearUserData: () -> Completable,
  dbClearMembershipData: () -> Completable,
  dbClearDeletedData: () -> Completable,
  dbClearOutdatedClasses: (now: Instant) -> Completable,
  remoteAccountsS: Observable<List<RemoteAccountDetails>>,
  currentTimeS: Observable<Instant>,
  selectedClubS: Observable<Optional<ClubDetails>>,
  scheduler: Scheduler = Schedulers.io()
): DataAppModelOutput {

  // switchMapSingle cancels a clear still in progress when a new request arrives, and
  // toSingleDefault turns each finished clear into a Unit event.
  val afterClearUserDataS = clearUserDataRequestS.switchMapSingle { dbClearUserData().toSingleDefault(Unit) }
    .logAny("data.afterClearUserDataS", level = VERBOSE)
    .shareEventsForever()

  // Besides signalling database changes, each finished membership clear also triggers a login-data
  // reload below.
  val afterClearMembershipDataS = clearMembershipDataRequestS.switchMapSingle { dbClearMembershipData().toSingleDefault(Unit) }
    .logAny("data.afterClearMembershipDataS", level = VERBOSE)
    .shareEventsForever()

  // Login data is reloaded at most once per second, emitting the latest trigger
  val loginDataTriggerS = Observable.mergeArray(
    afterClearMembershipDataS,
    refreshDataRequestS.ofType(DataType.All::class.java),
    tokenS.filterNotNull()
  ).map { Unit }
    .throttleLatest(1000, TimeUnit.MILLISECONDS, scheduler, true)

  // Triggers are filtered against tokenS with isNotNull, so a reload is requested only in
  // connection with a present token.
  val loginData = dataRepo.fetchLoginData(
    tokenS = tokenS,
    triggerS = loginDataTriggerS.filterByOther(tokenS) { it.isNotNull }
  )
  val loginDataStreamS = loginData.streamS
    .logAny("data.loginDataBlockingStreamS", level = VERBOSE)
  // Each login success becomes a bare Unit signal that starts the no-membership fetch.
  val loginSuccessS = loginDataStreamS.ofType(FetchLoginDataSuccess::class.java).map { }

  val noMembershipData = dataRepo.fetchNoMembershipData(tokenS, triggerS = loginSuccessS)
  val noMembershipDataS = noMembershipData.streamS.ofType(FetchNoMembershipDataSuccess::class.java)
  // All three outputs derive from the no-membership results and the known remote accounts.
  val (hasRemoteAccountSelectedS, selectedRemoteAccountIdS, remoteAccountChangedS) =
    selectedRemoteAccountAppModel(noMembershipDataS, remoteAccountsS)
  // Yields an empty Optional when no club is selected or the club has no company id; value!! is
  // reached only after isNull is false.
  val selectedClubCompanyIdS = selectedClubS
    .map { (if (it.isNull) null else it.value!!.club?.companyId).optional }
    .shareStatesForever()
  // Company comes either from the selected remote account or from the selected club
  val selectedCompanyIdS = Observable
    .merge(selectedRemoteAccountIdS, selectedClubCompanyIdS)
    .distinctUntilChanged()
    .shareStatesForever()
  // A remote-account change re-triggers the company fetch even when the company id is unchanged,
  // because distinctUntilChanged above would drop a repeated id.
  val fetchCompanyDataTriggerS = Observable
    .merge(remoteAccountChangedS, selectedCompanyIdS)
    .map { Unit }
  val companyData = dataRepo.fetchCompanyData(
    tokenS = tokenS,
    companyIdS = selectedCompanyIdS,
    triggerS = fetchCompanyDataTriggerS.shareEventsForever()
  )
  val membershipData =
    dataRepo.fetchMembershipData(
      tokenS = tokenS,
      selectedRemoteAccountIdS = selectedRemoteAccountIdS,
      remoteAccountChangedS = remoteAccountChangedS
    )

  // Every membership emission, success or failure, starts a deleted-data clear; flatMapSingle lets
  // clears overlap, and onErrorReturn turns a failed clear into DeleteFromDbFailure so the stream
  // keeps going.
  val clearDeletedDataS = membershipData.streamS
    .flatMapSingle {
      dbClearDeletedData()
        .toSingleDefault<DeleteFromDbResult>(DeleteFromDbSuccess)
        .onErrorReturn { error -> DeleteFromDbFailure(error) }
    }.logAny("data.clearDeletedDataS")
    .shareEventsForever()
  // No-membership successes pass on only while no remote account is selected.
  val refreshNoMembershipDataS = noMembershipDataS.filterByOther(hasRemoteAccountSelectedS.map { hasRemoteAccountSelected -> !hasRemoteAccountSelected })
    .logAny("data.noMembershipDataRefreshSuccessS", level = VERBOSE)
    .shareEventsForever()

  // Null account ids are dropped and each id is wrapped as a one-element list for the classes
  // fetch.
  val companyIdS = selectedRemoteAccountIdS.filterNotNull().map { listOf(it) }
  val classes =
    dataRepo.fetchClasses(
      tokenS = tokenS,
      companyIdS = companyIdS,
      triggerS = refreshDataRequestS.ofType(DataType.Classes::class.java).map { }.shareEventsForever()
    )
  // Each class fetch success is paired with the latest current time, and that instant decides
  // which stored classes count as outdated.
  val clearOutdatedClassesS =
    classes
      .streamS
      .ofType(FetchClassesSuccess::class.java)
      .pairWithLatestFrom(currentTimeS)
      .flatMapSingle { (_, now) ->
        dbClearOutdatedClasses(now)
          .toSingleDefault<DeleteFromDbResult>(DeleteFromDbSuccess)
          .onErrorReturn { error -> DeleteFromDbFailure(error) }
      }.logAny("data.clearOutdatedClassesS")
      .shareEventsForever()

  val dashboard =
    dataRepo.fetchDashboardData(
      tokenS = tokenS,
      selectedRemoteAccountS = selectedRemoteAccountIdS,
      triggerS = refreshDataRequestS.ofType(DataType.Dashboard::class.java).map { }.shareEventsForever()
    )

  // Only login loading drives this flag; startWith(false) gives subscribers an initial value and
  // distinctUntilChanged drops repeated states.
  val refreshInProgressS = loginData.isLoadingS
    .startWith(false)
    .distinctUntilChanged()
    .logAny("data.refreshInProgressS", level = VERBOSE)
    .shareStatesForever()


  // startWith(Unit) gives each subscriber one immediate signal, so a screen can read the database
  // once before any fetch or clear finishes.
  val afterDbChangesS = Observable.mergeArray(
    loginData.streamS.ofType(FetchDataSuccess::class.java),
    companyData.streamS.ofType(FetchDataSuccess::class.java),
    noMembershipDataS,
    membershipData.streamS.ofType(FetchDataSuccess::class.java),
    afterClearUserDataS,
    afterClearMembershipDataS,
    classes.streamS.ofType(FetchClassesSuccess::class.java),
    dashboard.streamS.ofType(FetchDashboardSuccess::class.java)
  ).map { Unit }
    .startWith(Unit)
    .logAny("data.afterDbChangesS", level = VERBOSE)
    .shareStatesForever()

  // Carries raw results, failures included; with no remote account selected, one no-membership
  // success arrives twice, once from its own stream and once through refreshNoMembershipDataS.
  val allDataS = Observable.mergeArray(
    loginDataStreamS,
    membershipData.streamS,
    noMembershipData.streamS,
    classes.streamS,
    dashboard.streamS,
    refreshNoMembershipDataS,
    companyData.streamS
  ).shareEventsForever()

  // Failures from the login, no-membership and membership fetches and from the two database
  // clean-ups are collected here.
  val failureS = Observable.mergeArray(
    loginDataStreamS.ofType(FetchDataFailure::class.java),
    noMembershipData.streamS.ofType(FetchDataFailure::class.java),
    membershipData.streamS.ofType(FetchDataFailure::class.java),
    clearDeletedDataS.ofType(DeleteFromDbFailure::class.java),
    clearOutdatedClassesS.ofType(DeleteFromDbFailure::class.java)
  )

  // cast widens the notify commands to AppCommand for the output.
  val appCommandS = failureS
    .mapToNotifyAppCommandS()
    .cast(AppCommand::class.java)

  val dataAppOutput = DataAppOutput(
    refreshInProgressS = refreshInProgressS,
    allDataS = allDataS,
    afterDbChangesS = afterDbChangesS
  )

  return DataAppModelOutput(dataAppOutput, appCommandS)
}
