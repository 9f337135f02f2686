/*
 * Builds the app's data layer by composing reactive streams: the user token, the selected account
 * and the selected club feed a chain of repository fetches, and each fetch is re-run by triggers
 * taken from earlier results or from explicit refresh requests. A successful login call triggers
 * the no-membership fetch. Its success drives account selection, which in turn supplies the ids
 * for the company, membership, classes and dashboard fetches. Database cleanups run on clear
 * requests, after successful membership calls, and whenever loading finishes, using a time from
 * currentTimeS. Every fetch result is merged into one DataAppOutput, and selected failures become
 * Notify commands.
 */
package com.talsatro.perfectgym.appmodel.data

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.DataAppOutput
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.data.selectedRemoteAccountAppModel
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbDeleteResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.FetchNoMembershipDataSuccess
import com.talsatro.perfectgym.data.NoMembershipData
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType

import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Parameters are source streams or deferred database actions. The function only composes them and
 * returns the merged data output together with the failure command stream.
 */
internal fun dataAppModel(
    dataRepo: DataRepo,
    refreshDataRequestS: Observable<DataType>,
    clearUserDataRequestS: Observable<Unit>,
    clearMembershipDataRequestS: Observable<Unit>,
    userTokenS: Observable<Optional<String>>,
    dbClearUserData: () -> Completable,
    dbClearMembershipData: () -> Completable,
    dbClearDeletedData: () -> Completable,
    dbClearOutdatedEntities: (Instant) -> Completable,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    currentTimeS: Observable<Instant>,
    selectedClubS: Observable<Optional<ClubDetails>>,
    changeFavouriteClassesS: Observable<Unit>,
    companiesIdsForSelectedClubsS: Observable<List<Long>>,
    scheduler: Scheduler
): DataAppModelOutput {
    // The same token emitted twice in a row reaches the fetches only once.
    val userTokenDistinctS = userTokenS.distinctUntilChanged()
    val sharedUserTokenS = userTokenDistinctS.shareStatesForever()

    // Each clear request runs the delete. Completion maps to DbDeleteResult.Success and an error
    // maps to DbDeleteResult.Failure, so a failed delete becomes a value instead of ending the
    // stream.
    val clearUserDataS = clearUserDataRequestS.flatMapSingle {
        dbClearUserData()
            .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
            .onErrorReturn(DbDeleteResult::Failure)
    }.shareEventsForever()
    val clearMembershipDataS = clearMembershipDataRequestS.flatMapSingle {
        dbClearMembershipData()
            .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
            .onErrorReturn(DbDeleteResult::Failure)
    }.shareEventsForever()
    // Only DataType.All requests pass here. Together with clearMembershipDataS, they re-run the
    // login fetch.
    val refreshAllS = refreshDataRequestS.ofType<DataType.All>()
        .shareEventsForever()

    val selectedAccountS = remoteAccountsS.selectedAccount()
    // This holds the id of the selected account, or an empty Optional when none is selected.
    // Repeated selection of the same account is suppressed.
    val selectedAccountIdS = selectedAccountS
        .map { selectedAccount ->
            getOptional(selectedAccount.value?.id)
        }.distinctUntilChanged()
    val sharedSelectedAccountIdS = selectedAccountIdS.shareStatesForever()

    // The login fetch refreshes after every membership clear, whether it succeeded or failed, and
    // on All requests. map { } turns each trigger into Unit.
    val loginOutput = dataRepo.fetchLoginData(
        userTokenS = sharedUserTokenS,
        accountIdS = sharedSelectedAccountIdS,
        refreshS = Observable.merge(clearMembershipDataS, refreshAllS)
            .map { }
            .shareEventsForever()
    )
    val loginStreamS = loginOutput.streamS.shareEventsForever()
    val loginSuccessS = loginStreamS.ofType<CallSuccess>()

    // The no-membership fetch is re-run by each successful login call.
    val noMembershipDataOutput = dataRepo.fetchNoMembershipData(
        userTokenS = sharedUserTokenS,
        refreshS = loginSuccessS.map { }
            .shareEventsForever()
    )
    val noMembershipDataSuccessS = noMembershipDataOutput.streamS.ofType<FetchDataResult.Success<List<DbRemoteAccount>>>()
        .shareEventsForever()

    // hasSelectedAccountS gates noAccountDataResultS. selectedAccountIdOptS serves as a company id
    // below. accountCleanupS is a refresh trigger for the company and membership fetches.
    val (hasSelectedAccountS, selectedAccountIdOptS, accountCleanupS) =
        selectedRemoteAccountAppModel(noMembershipDataSuccessS, remoteAccountsS)

    // Yields an empty Optional when no club is selected or the club has no company id.
    val selectedClubCompanyId = selectedClubS.map { selectedClub ->
        getOptional(if (selectedClub.isNull()) null else selectedClub.value!!.club?.companyId)
    }
    val sharedSelectedClubCompanyId = selectedClubCompanyId.shareStatesForever()

    // Whichever source emitted last wins. Consecutive equal ids are dropped: for example, an
    // account-derived 5 followed by a club company id of 5 emits only once.
    val companyIdS = Observable.merge(selectedAccountIdOptS, sharedSelectedClubCompanyId)
        .distinctUntilChanged()
    val sharedCompanyIdS = companyIdS.shareStatesForever()

    // The company fetch re-runs on account cleanup and on every new company id.
    val companyOutput = dataRepo.fetchCompanyData(
        userTokenS = sharedUserTokenS,
        companyIdS = sharedCompanyIdS,
        accountIdS = sharedSelectedAccountIdS,
        refreshS = Observable.merge(accountCleanupS, sharedCompanyIdS)
            .map { }
            .shareEventsForever()
    )
    // The account-derived Optional is passed as the company id here. The refresh fires on account
    // cleanup and on each change of the selected account id.
    val membershipOutput = dataRepo.fetchMembershipData(
        userTokenS = sharedUserTokenS,
        companyIdS = selectedAccountIdOptS,
        accountIdS = sharedSelectedAccountIdS,
        refreshS = Observable.merge(accountCleanupS, sharedSelectedAccountIdS)
            .map { }
    )
    // Shared because deleteEntitiesS, loadingFinishedS and the output all read it.
    val membershipStreamS = membershipOutput.streamS.shareStatesForever()

    // After every successful membership call, data flagged as deleted is cleared from the
    // database.
    val deleteEntitiesS = membershipStreamS.ofType<CallSuccess>()
        .flatMapSingle {
            dbClearDeletedData()
                .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
                .onErrorReturn(DbDeleteResult::Failure)
        }.shareEventsForever()

    // No-membership results are gated by the negation of hasSelectedAccountS.
    val noAccountDataResultS = noMembershipDataSuccessS
        .filterByOther(hasSelectedAccountS.map(Boolean::not))
        .shareEventsForever()

    // The account id, when present, becomes a one-element list. The clubs' company ids arrive as a
    // list.
    val companiesIds = Observable.merge(
        selectedAccountIdOptS.filterNotNull().map(::listOf),
        companiesIdsForSelectedClubsS
    ).distinctUntilChanged()
    // Empty lists are dropped, so the classes fetches never receive an empty id list.
    val sharedCompaniesGroups = companiesIds.filter(List<Long>::isNotEmpty).shareStatesForever()

    // Classes refresh on their own DataType request or when favourite classes change.
    val classesOutput = dataRepo.fetchClasses(
        userTokenS = sharedUserTokenS,
        companiesIdsS = sharedCompaniesGroups,
        accountIdS = sharedSelectedAccountIdS,
        refreshS = Observable.merge(
            refreshDataRequestS.ofType<DataType.Classes>(),
            changeFavouriteClassesS
        ).map { }.shareEventsForever()
    )
    // Same triggers as the classes fetch, but keyed to DataType.ClassesList requests.
    val classesListOutput = dataRepo.fetchClassesList(
        userTokenS = sharedUserTokenS,
        companiesIdsS = sharedCompaniesGroups,
        accountIdS = sharedSelectedAccountIdS,
        refreshS = Observable.merge(
            refreshDataRequestS.ofType<DataType.ClassesList>(),
            changeFavouriteClassesS
        )
            .map { }
            .shareEventsForever()
    )
    // delay does not merge triggers. Four emissions within 100 ms still produce four refreshes,
    // each one 100 ms late on the given scheduler.
    val dashboardDelayedReload = Observable.mergeArray(
        refreshDataRequestS.ofType<DataType.Dashboard>(),
        noMembershipDataSuccessS,
        selectedAccountIdOptS,
        sharedSelectedAccountIdS
    ).map {
        Unit
    }.delay(100, TimeUnit.MILLISECONDS, scheduler)
    val dashboardOutput = dataRepo.fetchDashboardData(
        userTokenS = sharedUserTokenS,
        accountIdForDataApiCallS = selectedAccountIdOptS,
        accountIdForRefresh = sharedSelectedAccountIdS,
        refreshS = dashboardDelayedReload
            .shareEventsForever()
    )
    // Only successful dashboard calls pass; their data is shared as state.
    val dashboardSuccessS = dashboardOutput.streamS.ofType<FetchDataResult.Success<Unit>>()
    val dashboardSuccessDataS = dashboardSuccessS
        .map {
            it.data
        }
        .shareStatesForever()

    // The member card refreshes only on explicit MemberCard requests.
    val digitalMemberCardOutput = dataRepo.fetchDigitalMembershipCardData(
        userTokenS = sharedUserTokenS,
        accountIdForDataApiCallS = selectedAccountIdOptS,
        accountIdForRefresh = sharedSelectedAccountIdS,
        refreshS = refreshDataRequestS.ofType<DataType.MemberCard>()
            .map { }
            .shareEventsForever()
    )

    val classesSuccessS = classesOutput.streamS.ofType<FetchDataResult.Success<Unit>>()
    // Loading counts as finished after a classes success, a dashboard success, or any membership
    // result, since ofType<Any> passes everything.
    val loadingFinishedS = Observable.merge(
        classesSuccessS,
        dashboardSuccessDataS,
        membershipStreamS.ofType<Any>()
    )
        .map { }
    // Each finish is mapped through mapToLatestFrom to an Instant from currentTimeS.
    // dbClearOutdatedEntities receives that Instant.
    val latestLoadingFinishedTime = loadingFinishedS.mapToLatestFrom(currentTimeS)
    val latestLoadingCleanupS = latestLoadingFinishedTime
        .flatMapSingle {
            dbClearOutdatedEntities(it)
                .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
                .onErrorReturn(DbDeleteResult::Failure)
        }.shareEventsForever()

    // Starts with false so subscribers see a state immediately. Repeated equal flags are dropped.
    val dataAppOutput = DataAppOutput(
        loginInProgressS = loginOutput.isLoadingS
            .startWith(false)
            .distinctUntilChanged()
            .shareStatesForever(),
        refreshDataResultS = Observable
            .mergeArray<FetchDataResult<*>>(
                classesOutput.streamS,
                classesListOutput.streamS,
                companyOutput.streamS,
                dashboardOutput.streamS,
                digitalMemberCardOutput.streamS,
                loginStreamS,
                membershipOutput.streamS,
                noMembershipDataOutput.streamS,
                // The navigation waits for a FetchDataSuccess after a login: with no account
                // selected, the no-membership data is the last to come.
                noAccountDataResultS.map { FetchNoMembershipDataSuccess(NoMembershipData(remoteAccounts = it.data)) }
            )
            .shareEventsForever(),
        isDigitalCardLoadingS = digitalMemberCardOutput.isLoadingS
            .shareStatesForever()
    )

    // Only these seven sources produce commands. Failures from the company, classes, classes list,
    // dashboard and member card fetches appear only in refreshDataResultS.
    val dataFailureAppCommandsS = Observable.mergeArray(
        deleteEntitiesS.ofType<Failure>(),
        latestLoadingCleanupS.ofType<Failure>(),
        loginStreamS.ofType<Failure>(),
        noMembershipDataOutput.streamS.ofType<Failure>(),
        membershipOutput.streamS.ofType<Failure>(),
        clearUserDataS.ofType<Failure>(),
        clearMembershipDataS.ofType<Failure>()
    ).map {
        // For a CallFailure whose code is in API_ERRORS, the message is the translated error.
        // Otherwise it falls back to the failure's message, then the throwable's class name, then
        // a fixed text.
        val errorMessage = (it as? CallFailure)
            ?.code
            ?.let(API_ERRORS::get)
            ?.let { errorId -> DI.translate(errorId) }
        val message = errorMessage
            ?: it.message
            ?: it.throwable?.javaClass?.simpleName
            ?: "Unknown failure"

        // Non-notifiable failures become empty Optionals, which filterNotNull removes.
        if (it.isNotifiable) getOptional(Notify(message, it.throwable))
        else getOptional(null)
    }
        .filterNotNull()
        .cast(AppCommand::class.java)

    return DataAppModelOutput(dataAppOutput, dataFailureAppCommandsS)
}
