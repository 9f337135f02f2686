/*
 * Builds the account side of the app's reactive state by turning app events, the user token,
 * logout and database-change signals into shared streams for the UI and a stream of app commands.
 * User actions become API calls wrapped in Singles; each call's result drives an in-progress flag
 * through mergeTrueFalse and may trigger a DataRepo fetch. Successful fetches surface as
 * afterDbChangeS, and database changes re-run the local loads through loadFromDbSingle. Streams
 * that hold a current value are shared with shareStatesForever, and one-off signals with
 * shareEventsForever. Failures from updates, selection and loads are collected into Notify
 * commands by composeAccountsAppCommands.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R.string.android_error_not_logged
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountFailure
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountResult
import com.talsatro.perfectgym.appresult.DiscoverRemoteAccountSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.LoadContractChargesFailure
import com.talsatro.perfectgym.appresult.LoadContractChargesSuccess
import com.talsatro.perfectgym.appresult.LoadRemoteAccountContractsFailure
import com.talsatro.perfectgym.appresult.LoadRemoteAccountContractsSuccess
import com.talsatro.perfectgym.appresult.LoadRemoteAccountsDetailsFailure
import com.talsatro.perfectgym.appresult.LoadRemoteAccountsDetailsSuccess
import com.talsatro.perfectgym.appresult.LoadUserAccountFailure
import com.talsatro.perfectgym.appresult.LoadUserAccountResult
import com.talsatro.perfectgym.appresult.LoadUserAccountSuccess
import com.talsatro.perfectgym.appresult.SelectRemoteAccountFailure
import com.talsatro.perfectgym.appresult.SelectRemoteAccountResult
import com.talsatro.perfectgym.appresult.SelectRemoteAccountSuccess
import com.talsatro.perfectgym.appresult.UpdateUserAccountFailure
import com.talsatro.perfectgym.appresult.UpdateUserAccountResult
import com.talsatro.perfectgym.appresult.UpdateUserAccountSuccess
import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.account.isUserAGuest
import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.OpenEmailClient
import com.talsatro.perfectgym.data.PickPhoto
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.appmodel.ofLifecycle
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.profile.contracts.contractStatusNames
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType

import java.io.File

/**
 * Only wires streams together: every api and db function is called from inside operators, so
 * nothing is requested until the returned streams are subscribed and the matching events arrive.
 */
fun accountsAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        userTokenS: Observable<Optional<String>>,
        logoutS: Observable<Unit>,
        allCompaniesS: Observable<List<DbCompany>>,
        isUniversalS: Observable<Boolean>,
        apiUpdateAccount: (String, UpdateAccountParams) -> Single<UpdateAccountResponse>,
        apiUpdateAccountPhoto: (String, File) -> Single<UpdateAccountResponse>,
        apiSelectRemoteAccount: (String, Long) -> Single<EmptyResponse>,
        apiDiscoverRemoteAccount: (String, Long, String) -> Single<EmptyResponse>,
        dbLoadUserAccount: () -> Observable<DbLoadResult<DbAccount>>,
        dbLoadRemoteAccountsDetails: () -> Observable<DbLoadResult<List<RemoteAccountDetails>>>,
        dbLoadRemoteAccountContracts: (List<String>) -> Observable<DbLoadResult<List<RemoteAccountContract>>>,
        dbLoadContractCharges: () -> Observable<DbLoadResult<List<DbContractCharge>>>,
        dbChangeS: Observable<Unit>,
        scheduler: Scheduler
): AccountsAppModelOutput {

    // Only successes pass; a failed or empty load leaves the last account in place.
    val userAccountFromDbS = loadUserAccount(dbLoadUserAccount, dbChangeS.startWith(Unit))
            .ofType<LoadUserAccountSuccess>()
            .map(LoadUserAccountSuccess::account)
    // Logout pushes an empty Optional, so the account is cleared even though the database stream
    // emits nothing for a missing account; a later database change that loads an account puts one
    // back.
    val afterLogoutS = logoutS.map<Optional<DbAccount>> { null.optional }
    // startWithNull gives subscribers an empty account before the first load, and
    // distinctUntilChanged drops consecutive equal values, such as a reload of an unchanged
    // account.
    val userAccountS = Observable.merge(userAccountFromDbS.startWithNull(), afterLogoutS)
            .distinctUntilChanged()
            .logAny("account.userAccountS", level = LogLevel.DEBUG)
            .shareStatesForever()

    // The same request stream feeds both the fields update and the photo update, so one
    // UpdateAccount event that carries a photo file produces two results.
    val updateAccountRequestS = eventS.ofType<AppEvent.User.Account.UpdateAccount>()
    val updateUserAccountResultS = updateUserAccount(updateAccountRequestS, userTokenS, apiUpdateAccount, scheduler).shareEventsForever()
    val updateUserAccountPhotoResultS = updateUserAccountPhoto(updateAccountRequestS, userTokenS, apiUpdateAccountPhoto, scheduler).shareEventsForever()
    // Turns true on each UpdateAccount request and false only on the fields update result; the
    // photo result does not change this flag.
    val updateAccountInProgressS = mergeTrueFalse(updateAccountRequestS, updateUserAccountResultS)
            .logAny("account.updateAccountInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Re-emits the same contract status list on every database change, so the contracts query
    // reruns each time.
    val contractStatusNamesS = dbChangeS.startWith(Unit).map { contractStatusNames }
    val contractsResultS = contractStatusNamesS.loadFromDbSingle(
            dbLoadRemoteAccountContracts,
            ::LoadRemoteAccountContractsSuccess,
            ::LoadRemoteAccountContractsFailure
    ).shareStatesForever()
    // Starts with an empty list so the UI has a value before the first load; a failed load emits
    // nothing here and the previous list stays.
    val contractsS = contractsResultS.ofType<LoadRemoteAccountContractsSuccess>()
            .map { it.remoteAccountContracts }
            .startWith(listOf<RemoteAccountContract>())
            .distinctUntilChanged()
            .logAny("account.contractsS", level = LogLevel.DEBUG)
            .shareStatesForever()

    val chooseContractS = eventS.ofType<AppEvent.User.Account.Contract.ChooseContract>()
    // Empty until the user chooses a contract, then holds the last chosen id.
    val selectedContractIdS = chooseContractS.map { it.id }.startWithNull()
            .logAny("account.selectedContractIdS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Destroying the profile edit screen emits an empty Optional, which clears the picked photo so
    // a reopened screen starts without it.
    val clearPhotoS = eventS.ofLifecycle(Screen.PROFILE_EDIT, LifecycleCallbackType.DESTROY)
            .map<Optional<Photo>> { null.optional }
            .shareEventsForever()
    // Only photos that carry a file pass; picks without a file are sent on as picking errors
    // instead.
    val pickedPhotoS = eventS.ofType<AppEvent.System.PhotoPicked>()
            .map(AppEvent.System.PhotoPicked::photo)
            .filter { photo -> photo.file != null }
    // Starts empty, then holds the latest picked photo until the clear signal replaces it with
    // empty.
    val pickedPhotoWithClearS = pickedPhotoS.startWithNull().mergeWith(clearPhotoS)
            .logAny("account.pickedPhotoS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // A picked photo without a file is reported like a picking error
    val nullPhotoS = eventS.ofType<AppEvent.System.PhotoPicked>()
            .filter { it.photo.file == null }
            .map { AppEvent.System.PhotoPickingError(null) }
    // The system's own picking errors are merged with file-less picks, and both reach the user as
    // Notify commands.
    val photoPickingErrorS = eventS.ofType<AppEvent.System.PhotoPickingError>()
    val photoPickingErrorsAndNullS = Observable.merge(nullPhotoS, photoPickingErrorS)

    // Reloads the remote account details from the database on start and after every database
    // change.
    val remoteAccountsDetailsResultS = dbChangeS.startWith(Unit).loadFromDbSingle(
            { dbLoadRemoteAccountsDetails() },
            ::LoadRemoteAccountsDetailsSuccess,
            ::LoadRemoteAccountsDetailsFailure
    ).shareEventsForever()

    // Failures are filtered out and never sent as a notification.
    val contractChargesResultS = dbChangeS.startWith(Unit).loadFromDbSingle(
            { dbLoadContractCharges() },
            ::LoadContractChargesSuccess,
            ::LoadContractChargesFailure
    ).shareEventsForever()
            .ofType<LoadContractChargesSuccess>()

    // Starts with an empty list, and only successful loads replace it.
    val contractChargesS = contractChargesResultS.map { it.details }.startWith(listOf<DbContractCharge>())
            .shareStatesForever()

    // Starts with an empty list, so combineLatest consumers below get a first value without
    // waiting for the database.
    val remoteAccountsDetailsS = remoteAccountsDetailsResultS.ofType<LoadRemoteAccountsDetailsSuccess>()
            .map(LoadRemoteAccountsDetailsSuccess::details).startWith(listOf<RemoteAccountDetails>())
    // Logout replaces the list with an empty one, which also clears the selected account and marks
    // the user state for isGuestS.
    val emptyOnLogoutS = logoutS.map { listOf<RemoteAccountDetails>() }
    val remoteAccountsS = Observable.merge(remoteAccountsDetailsS, emptyOnLogoutS)
            .logAny("account.remoteAccountsS", level = LogLevel.DEBUG)
            .shareStatesForever()

    // Emits only after all three sources have emitted at least once. An account is kept only if
    // its company is in the list and visible; for example, with isUniversal true, an active
    // company that has isVisibleInUniversal false is dropped.
    val activeRemoteAccountsS = Observables.combineLatest(remoteAccountsS, allCompaniesS, isUniversalS) { remoteAccounts, companies, isUniversal ->
        remoteAccounts.filterActive(companies, isUniversal)
    }.shareStatesForever()

    // Each selection request goes through selectRemoteAccount, which checks it against the latest
    // remote accounts before calling the API.
    val selectRemoteAccountRequestS = eventS.ofType<AppEvent.User.Account.SelectRemoteAccount>()
    val selectRemoteAccountResultS = selectRemoteAccount(selectRemoteAccountRequestS, userTokenS, remoteAccountsS, apiSelectRemoteAccount, scheduler)
            .shareEventsForever()
    // True from a selection request until its result arrives, whether that result is a success or
    // a failure.
    val selectRemoteAccountInProgressS = mergeTrueFalse(selectRemoteAccountRequestS, selectRemoteAccountResultS)
            .logAny("account.selectRemoteAccountInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Emits whenever the selected remote account differs from the previously selected one
    val selectedRemoteAccountChangedS = remoteAccountsS
            .startWith(listOf<RemoteAccountDetails>())
            .pairLastItems()
            .map { (prevAccounts, currentAccounts) ->
                prevAccounts.find { it.isSelected } to currentAccounts.find { it.isSelected }
            }
            .filter { (old, new) -> old?.id != new?.id }
            .map { }
            .logAny("account.selectedRemoteAccountChangedS", level = LogLevel.VERBOSE)
            .shareEventsForever()

    // Fires when a selected account appears or the selected account changes, and triggers a fetch
    // of its contracts; when nothing is selected, no fetch is triggered.
    val fetchRemoteAccountContractsTriggerS = remoteAccountsS.selectedAccount().filterNotNull().distinctUntilChanged()
            .map { }
            .shareEventsForever()
    // The selected account's id, or empty when none is selected, which the repo fetches use as a
    // parameter.
    val selectedRemoteAccountIdS = remoteAccountsS.selectedAccount().map { it.value?.id.optional }
    val remoteAccountContractsResultS = dataRepo.fetchRemoteAccountsContracts(userTokenS, selectedRemoteAccountIdS, fetchRemoteAccountContractsTriggerS).streamS
    val discoverRemoteAccountRequestS = eventS.ofType<AppEvent.User.Account.DiscoverRemoteAccount>()
    // Shared so the email stream, the API call and the in-progress flag all see the same request
    // events from one upstream subscription.
    val discoverRemoteAccountRequestSharedS = discoverRemoteAccountRequestS.shareEventsForever()
    // Holds the email from the latest discover request.
    val findMembershipProvidedEmailS = discoverRemoteAccountRequestSharedS
            .map { it.email }
            .shareStatesForever()
    // Its successes also trigger a refresh of the remote accounts list further down.
    val discoverRemoteAccountResultS = discoverRemoteAccount(discoverRemoteAccountRequestSharedS, userTokenS, apiDiscoverRemoteAccount)
            .shareEventsForever()
    val discoverRemoteAccountInProgressS = mergeTrueFalse(discoverRemoteAccountRequestSharedS, discoverRemoteAccountResultS)
            .logAny("account.discoverRemoteAccountInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()
    // The cast is needed only because ofType is followed by a filter on the type field.
    val refreshAccountS = eventS.ofType<AppEvent.User.Refresh>()
            .filter { it.type is DataType.AccountSettings }
            .cast<AppEvent.User.Refresh>()
            .shareEventsForever()

    // Any update result, success or failure, from either the fields or the photo call, and a user
    // refresh of the account settings, each trigger a fetch of the account settings.
    val refreshAccountsRequestS = Observable.merge<Any>(updateUserAccountResultS, updateUserAccountPhotoResultS, refreshAccountS)
            .map { }
    val fetchAccountSettingsResultS = dataRepo.fetchAccountSettings(userTokenS, refreshAccountsRequestS).streamS

    // A user refresh of the remote accounts, or a successful discover, re-fetches the remote
    // accounts list.
    val remoteAccountRequestRefreshS = eventS.ofType<AppEvent.User.Refresh>()
            .filter { it.type is DataType.RemoteAccounts }
            .cast<AppEvent.User.Refresh>()
    val remoteAccountRequestAfterDiscoverSuccessS = discoverRemoteAccountResultS.ofType<DiscoverRemoteAccountSuccess>()
    val refreshRemoteAccountsTriggerS = Observable.merge<Any>(remoteAccountRequestRefreshS, remoteAccountRequestAfterDiscoverSuccessS)
            .map { }
            .shareEventsForever()
    val fetchRemoteAccountsResultS = dataRepo.fetchRemoteAccounts(userTokenS, selectedRemoteAccountIdS, refreshRemoteAccountsTriggerS).streamS

    // Each part starts false, turns true on its trigger and turns false on any fetch result.
    val isRefreshingRemoteAccountsPart = mergeTrueFalse(refreshRemoteAccountsTriggerS, fetchRemoteAccountsResultS)
    val isRefreshingContractsPart = mergeTrueFalse(fetchRemoteAccountContractsTriggerS, remoteAccountContractsResultS)
    // The first lambda argument is the remote-accounts flag and the second is the contracts flag;
    // for example, true and false gives true, so refreshing shows while either fetch runs.
    val isRefreshingS = Observables.combineLatest(
            isRefreshingRemoteAccountsPart,
            isRefreshingContractsPart
    ) { fetchAccountInProgress, fetchRemoteAccountsInProgress ->
        fetchAccountInProgress || fetchRemoteAccountsInProgress
    }

    // Only successful fetches signal here; failed fetch results are not merged in.
    val afterDbChangeS = Observable.merge<Any>(
            fetchAccountSettingsResultS.ofType<FetchDataResult.Success<*>>(),
            fetchRemoteAccountsResultS.ofType<FetchDataResult.Success<*>>(),
            remoteAccountContractsResultS.ofType<FetchDataResult.Success<*>>())
            .map { }
            .shareEventsForever()

    // Destructuring unwraps the Optional, so a logged-out or unloaded user passes a null account
    // to isUserAGuest; the result is re-emitted only when it flips.
    val isGuestS = Observables.combineLatest(userAccountS, remoteAccountsS) { (account), remoteAccounts ->
        isUserAGuest(account, remoteAccounts)
    }.distinctUntilChanged().shareStatesForever()

    // Arguments are positional, so their order has to follow the constructor of AccountAppOutput.
    val output = AccountAppOutput(
            userAccountS,
            activeRemoteAccountsS,
            remoteAccountsS,
            updateAccountInProgressS,
            selectRemoteAccountInProgressS,
            contractsS,
            selectedContractIdS,
            pickedPhotoWithClearS,
            isRefreshingS,
            discoverRemoteAccountInProgressS,
            discoverRemoteAccountResultS,
            findMembershipProvidedEmailS,
            selectedRemoteAccountChangedS,
            contractChargesS,
            afterDbChangeS,
            isGuestS
    )

    // Failures from both update calls reach the Notify mapping, and successes from both trigger
    // navigation back.
    val updateUserAccountResultsAllS = updateUserAccountResultS.mergeWith(updateUserAccountPhotoResultS)
    val selectRemoteAccountFailureS = selectRemoteAccountResultS.ofType<SelectRemoteAccountFailure>()
    val remoteAccountsDetailsFailureS = remoteAccountsDetailsResultS.ofType<LoadRemoteAccountsDetailsFailure>()
    // Database load failures for details and contracts reach the user as notifications; contract
    // charge failures are filtered out earlier and do not.
    val remoteAccountContractsFailureS = contractsResultS.ofType<LoadRemoteAccountContractsFailure>()

    val appCommandsS = composeAccountsAppCommands(
            eventS = eventS,
            updateUserAccountResultS = updateUserAccountResultsAllS,
            selectRemoteAccountFailureS = selectRemoteAccountFailureS,
            loadRemoteAccountsFailureS = remoteAccountsDetailsFailureS,
            loadRemoteAccountContractsFailureS = remoteAccountContractsFailureS,
            photoPickingErrorS = photoPickingErrorsAndNullS
    )
    // Validation runs on an explicit event and whenever a non-empty token arrives, for example
    // after login.
    val validationS = Observable.mergeArray<Unit>(
            eventS.ofType<AppEvent.User.Account.ValidateUserProfile>().map { },
            userTokenS.filterNotNull().map { }
    )
    // Callers receive only a signal that a selection finished, without its outcome.
    val selectRemoteAccountResultMappedS = selectRemoteAccountResultS.map { }

    return AccountsAppModelOutput(
            output = output,
            appCommands = appCommandsS,
            validationS = validationS,
            logoutS = logoutS,
            selectRemoteAccountResultS = selectRemoteAccountResultMappedS
    )
}

/**
 * For example, an active company with isVisibleInUniversal false is visible when isUniversal is
 * false and hidden when it is true; an inactive company is never visible.
 */
private fun DbCompany.isVisible(isUniversal: Boolean) =
        isActive && (!isUniversal || isVisibleInUniversal)

/**
 * Maps user and system events to navigation, browser, email and photo commands, and maps every
 * failure stream to a Notify command; merging is used only to combine them, so there is no
 * ordering between sources.
 */
fun composeAccountsAppCommands(
        eventS: Observable<AppEvent>,
        updateUserAccountResultS: Observable<UpdateUserAccountResult>,
        selectRemoteAccountFailureS: Observable<SelectRemoteAccountFailure>,
        loadRemoteAccountsFailureS: Observable<LoadRemoteAccountsDetailsFailure>,
        loadRemoteAccountContractsFailureS: Observable<LoadRemoteAccountContractsFailure>,
        photoPickingErrorS: Observable<AppEvent.System.PhotoPickingError>
): Observable<AppCommand> = Observable.mergeArray<AppCommand>(
        eventS.ofType<AppEvent.User.PickPhoto>().map { PickPhoto(it.source) },
        // The chosen contract's id is kept in selectedContractIdS, which the details screen reads
        eventS.ofType<AppEvent.User.Account.Contract.ChooseContract>().map { Navigate(Screen.CONTRACT_DETAILS) },
        Observable.merge(eventS.ofType<AppEvent.User.ShowTerms>().map { DI.config.termsUrl },
                eventS.ofType<AppEvent.User.ReportProblem>().map { DI.config.reportProblemUrl },
                eventS.ofType<AppEvent.User.Account.CheckWhyNoMembershipFound>().map { DI.config.noMembershipFoundUrl }
        ).map {
            // The URL comes from DI.config, chosen by which of the three events fired.
            OpenBrowser(it)
        },
        eventS.ofType<AppEvent.System.OpenEmailClient>().map { OpenEmailClient },
        updateUserAccountResultS.ofType<UpdateUserAccountSuccess>().map(NavigateBackAfterUpdateUserAccountSuccess),
        Observable.merge<AppCommand>(
                Observable.mergeArray(
                        updateUserAccountResultS.ofType<UpdateUserAccountFailure>(),
                        selectRemoteAccountFailureS,
                        loadRemoteAccountsFailureS,
                        loadRemoteAccountContractsFailureS
                ).mapToNotifyAppCommandS(),
                photoPickingErrorS.map { Notify(it.message.orEmpty()) }
        )
)

/**
 * An empty result emits nothing, so an account that has gone from the database leaves the last
 * value in place.
 */
fun loadUserAccount(dbLoadUserAccount: () -> Observable<DbLoadResult<DbAccount>>, triggerS: Observable<Unit>): Observable<LoadUserAccountResult> =
        triggerS.loadFromDbSingle<Unit, DbAccount, LoadUserAccountResult>({ dbLoadUserAccount() }, ::LoadUserAccountSuccess, ::LoadUserAccountFailure)

/**
 * Requests that arrive before the token stream has emitted are dropped by withLatestFrom, and
 * switchMapSingle drops the pending call's result when a newer request arrives. API errors become
 * failures, so the stream itself never errors.
 */
fun updateUserAccount(
        saveUserAccountS: Observable<AppEvent.User.Account.UpdateAccount>, tokenS: Observable<Optional<String>>,
        apiUpdateAccount: (String, UpdateAccountParams) -> Single<UpdateAccountResponse>,
        scheduler: Scheduler
): Observable<UpdateUserAccountResult> = saveUserAccountS.withLatestFrom(tokenS) { account, (token) -> account to token }
        .switchMapSingle<UpdateUserAccountResult> { (account, token) ->
            if (token == null) {
                // Without a token the API is not called, and the failure carries the translated
                // not-logged-in message.
                Single.just<UpdateUserAccountResult>(UpdateUserAccountFailure(DI.translate(android_error_not_logged)))
                        .observeOn(scheduler)
            } else {
                // The failure keeps the error's message, the throwable and its code for the
                // notification mapping.
                apiUpdateAccount(token, account.params).map<UpdateUserAccountResult> { UpdateUserAccountSuccess(it.accountId) }
                        .onErrorReturn { UpdateUserAccountFailure(it.message, it, it.code) }
            }
        }

/**
 * Works like updateUserAccount but runs only for requests that carry a photo file.
 */
fun updateUserAccountPhoto(
        saveUserAccountS: Observable<AppEvent.User.Account.UpdateAccount>,
        tokenS: Observable<Optional<String>>,
        apiUpdateAccountPhoto: (String, File) -> Single<UpdateAccountResponse>,
        scheduler: Scheduler
): Observable<UpdateUserAccountResult> {
    // A request without a photo file becomes an empty Optional, which filterNotNull drops, so no
    // photo call is made for it.
    val photoFileS = saveUserAccountS.map { it.photoFile.optional }

    // A newer request with a file drops the result of a pending photo upload.
    return photoFileS.filterNotNull()
            .withLatestFrom(tokenS) { file, (token) -> file to token }
            .switchMapSingle<UpdateUserAccountResult> { (file, token) ->
                if (token == null) {
                    Single.just<UpdateUserAccountResult>(UpdateUserAccountFailure(DI.translate(android_error_not_logged)))
                            .observeOn(scheduler)
                } else {
                    apiUpdateAccountPhoto(token, file).map<UpdateUserAccountResult> { UpdateUserAccountSuccess(it.accountId) }
                            .onErrorReturn { UpdateUserAccountFailure(it.message, it, it.code) }
                }
            }
}

/**
 * Compares each request with the currently selected account: if the request picks the account that
 * is already selected, the result is an immediate success with no API call. For example, with
 * account 5 selected, a request for 5 succeeds directly, while a request for 7, or any request
 * when nothing is selected, calls the API.
 */
fun selectRemoteAccount(
        selectRemoteAccountRequestS: Observable<AppEvent.User.Account.SelectRemoteAccount>,
        userTokenS: Observable<Optional<String>>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        apiSelectRemoteAccount: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<SelectRemoteAccountResult> {
    // The Single is only built inside withLatestFrom; it is subscribed in switchMapSingle after
    // observeOn, so a newer request drops the earlier result.
    return selectRemoteAccountRequestS
            .withLatestFrom(userTokenS, remoteAccountsS) { (accountId), (token), remoteAccounts ->
                // No request is sent when the account is already the selected one
                val shouldSendRequest = remoteAccounts.find { it.isSelected }?.let {
                    it.id != accountId
                } ?: true
                if (shouldSendRequest) {
                    when (token) {
                        // Without a token, the error is turned into a SelectRemoteAccountFailure
                        // by onErrorReturn below.
                        null -> Single.error<EmptyResponse>(NOT_LOGGED_IN)
                        else -> apiSelectRemoteAccount(token, accountId)
                    }
                } else {
                    Single.just(EmptyResponse)
                }
            }
            .observeOn(scheduler)
            .switchMapSingle {
                it.map<SelectRemoteAccountResult> { SelectRemoteAccountSuccess }
                        .onErrorReturn { SelectRemoteAccountFailure(it.message, it, it.code) }
            }
}

/**
 * One exception instance, created on first use and shared by every not-logged-in failure.
 */
private val NOT_LOGGED_IN by lazy { java.lang.IllegalStateException("User is not logged in.") }

/**
 * Requests arrive through the shared stream, and each one calls the API with the company id and
 * email taken from the request.
 */
fun discoverRemoteAccount(
        discoverRemoteAccountRequestS: Observable<AppEvent.User.Account.DiscoverRemoteAccount>,
        userTokenS: Observable<Optional<String>>,
        apiDiscoverRemoteAccount: (String, Long, String) -> Single<EmptyResponse>
): Observable<DiscoverRemoteAccountResult> {
    return discoverRemoteAccountRequestS
            .withLatestFrom(userTokenS) { request, (token) ->
                when (token) {
                    // Without a token no call is made, and the error becomes a
                    // DiscoverRemoteAccountFailure.
                    null -> Single.error<EmptyResponse>(NOT_LOGGED_IN)
                    else -> apiDiscoverRemoteAccount(token, request.companyId, request.email)
                }
            }
            .switchMapSingle {
                // The cast widens the success object so that onErrorReturn can return the failure
                // type.
                it.map { DiscoverRemoteAccountSuccess as DiscoverRemoteAccountResult }
                        .onErrorReturn { DiscoverRemoteAccountFailure(it.message, it, it.code) }
            }
}

/**
 * Starts false, turns true on every toTrue item and false on every toFalse item, and drops
 * repeats; for example, two requests and then one result emit false, true, false.
 */
private fun <T1, T2> mergeTrueFalse(toTrue: Observable<T1>, toFalse: Observable<T2>): Observable<Boolean> =
        Observable.merge(toTrue.map { true }, toFalse.map { false }).startWith(false).distinctUntilChanged()

/**
 * Pairs each list with the one before it. Because scan first emits its seed, lists A and then B
 * give ([],[]), ([],A), (A,B).
 */
private fun <T> Observable<List<T>>.pairLastItems(): Observable<Pair<List<T>, List<T>>> =
        scan(Pair(emptyList<T>(), emptyList<T>())) { pair, item -> pair.second to item }

/**
 * An account whose company id is missing from the companies list is dropped.
 */
private fun List<RemoteAccountDetails>.filterActive(companies: List<DbCompany>, isUniversal: Boolean): List<RemoteAccountDetails> =
        filter { account -> companies.find { it.id == account.companyId }?.isVisible(isUniversal) ?: false }

/**
 * Each trigger subscribes anew to the database stream, dropping the previous one; every stored
 * value becomes a success, every error a failure, and an empty table emits nothing.
 */
private fun <Parameter : Any, Value, Result> Observable<Parameter>.loadFromDbSingle(
        dbLoad: (Parameter) -> Observable<DbLoadResult<Value>>,
        success: (Value) -> Result,
        failure: (String?, Throwable?) -> Result
): Observable<Result> = switchMap { parameter ->
    dbLoad(parameter).concatMap { result ->
        when (result) {
            is DbLoadResult.Success -> Observable.just(success(result.data))
            is DbLoadResult.Failure -> Observable.just(failure(result.message, result.throwable))
            is DbLoadResult.Empty -> Observable.empty()
        }
    }
}
