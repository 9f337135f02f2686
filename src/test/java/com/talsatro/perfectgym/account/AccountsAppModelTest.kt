/*
 * Tests accountsAppModel with every input faked and every scheduler replaced by trampoline, so the
 * model's work runs on the calling thread as soon as an event is accepted. Events come through a
 * PublishRelay, and the database sides answer with fixed rows. The remote accounts are pushed
 * through a relay after the model is built. The select call records the token and id it gets and
 * answers through a SingleSubject that the test completes when it chooses, so the in-progress
 * state can be seen both before and after the answer.
 */
package com.talsatro.perfectgym.account

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy

/**
 * Each test reads the model's output streams with test() observers and asserts on the values
 * already delivered, since trampoline leaves nothing pending.
 */
class AccountsAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    private val selections = mutableListOf<Pair<String, Long>>()
    /**
     * One subject serves every select call: nothing comes back until a test calls onSuccess, and
     * once it has, every later call gets the same answer at once.
     */
    private val selectionResponse = SingleSubject.create<EmptyResponse>()
    private val account = DbAccount(1, 0, false, "anna@gym.com", true, "Anna", "Nowak", null, null, null, null, null, null)
    private val company = DbCompany(10, 0, false, "Gym", "", true, true)
    private val contract = RemoteAccountContract(3, 10, 21, "Current", null, null, null, false, 4, "Open", "30", "EUR", 12, 0, 1, 0, null)

    // Every fetch of the repo gives no result: these tests drive the model from the database side
    private val dataRepo = Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, _, _ ->
        object : FetchOutputI<Any, FetchDataResult<Unit>> {
            // A stream that never emits keeps the fetch side silent, so every value in the outputs
            // comes from the database inputs.
            override val streamS: Observable<FetchDataResult<Unit>> = Observable.never()
            override val isLoadingS: Observable<Boolean> = Observable.just(false)
        }
    } as DataRepo

    @Before
    fun setUp() {
        // A logger that drops everything, so the model can log without any Android logging being
        // present.
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    /**
     * Only the id and the selected flag vary between rows; every other field is the same.
     */
    private fun remoteAccount(id: Long, isSelected: Boolean) =
        RemoteAccountDetails(id, 1, 10, 5, isSelected, id * 100, null, "Gym", "", null)

    // Room gives its results later, on its own thread; the relay does the same after the model is built
    private val remoteAccountsDb = PublishRelay.create<DbLoadResult<List<RemoteAccountDetails>>>()

    /**
     * The accounts are pushed only after accountsAppModel returns, when the model is already
     * subscribed to the relay; a PublishRelay keeps nothing, so a value pushed earlier would be
     * lost. updateAccount defaults to a call that never answers.
     */
    private fun model(
        remoteAccounts: List<RemoteAccountDetails>,
        updateAccount: (String, UpdateAccountParams) -> Single<UpdateAccountResponse> = { _, _ -> Single.never() }
    ) = accountsAppModel(
        dataRepo = dataRepo,
        eventS = events,
        userTokenS = Observable.just(Optional("token")),
        logoutS = Observable.never(),
        allCompaniesS = Observable.just(listOf(company)),
        isUniversalS = Observable.just(true),
        apiUpdateAccount = updateAccount,
        apiUpdateAccountPhoto = { _, _ -> Single.never() },
        apiSelectRemoteAccount = { token, id -> selections += token to id; selectionResponse },
        apiDiscoverRemoteAccount = { _, _, _ -> Single.never() },
        dbLoadUserAccount = { Observable.just(DbLoadResult.Success(account)) },
        dbLoadRemoteAccountsDetails = { remoteAccountsDb },
        dbLoadRemoteAccountContracts = { Observable.just(DbLoadResult.Success(listOf(contract))) },
        dbLoadContractCharges = { Observable.just(DbLoadResult.Success(emptyList())) },
        dbChangeS = Observable.never(),
        scheduler = Schedulers.trampoline()
    ).also { remoteAccountsDb.accept(DbLoadResult.Success(remoteAccounts)) }

    @Test
    fun selectingAnotherMembershipCallsTheApi() {
        val output = model(listOf(remoteAccount(1, true), remoteAccount(2, false)))
        // The observer is attached before the event, so it sees the starting false as well.
        val inProgress = output.output.selectRemoteAccountInProgressS.test()

        events.accept(AppEvent.User.Account.SelectRemoteAccount(2))
        // The in-progress flag is true between the call and this answer; the answer turns it back
        // to false, which gives false, true, false.
        selectionResponse.onSuccess(EmptyResponse)

        assertEquals(listOf("token" to 2L), selections)
        inProgress.assertValuesOnly(false, true, false)
    }

    @Test
    fun selectingTheSelectedMembershipAgainCallsNothing() {
        val output = model(listOf(remoteAccount(1, true)))
        val results = output.selectRemoteAccountResultS.test()

        // Membership 1 is already the selected one, so this event must not reach the api.
        events.accept(AppEvent.User.Account.SelectRemoteAccount(1))

        assertEquals(emptyList<Pair<String, Long>>(), selections)
        // The selection still produces exactly one result, with no api call behind it.
        results.assertValueCount(1)
    }

    @Test
    fun theUserIsAGuestUntilAMembershipIsSelected() {
        // Two separate models: a list whose only membership is unselected makes the user a guest,
        // and a selected one does not; the last value is the state after the accounts arrive.
        assertEquals(true, model(listOf(remoteAccount(1, false))).output.isGuestS.test().values().last())
        assertEquals(false, model(listOf(remoteAccount(1, true))).output.isGuestS.test().values().last())
    }

    @Test
    fun choosingAContractShowsItsDetails() {
        val output = model(listOf(remoteAccount(1, true)))
        val commands = output.appCommands.test()
        val contracts = output.output.contractsS.test()
        val selectedContractId = output.output.selectedContractIdS.test()

        // The contract id 3 matches the contract row that the database side returns.
        events.accept(AppEvent.User.Account.Contract.ChooseContract(3))

        assertEquals(listOf(contract), contracts.values().last())
        // Choosing a contract sends exactly one command, and that command is the move to its
        // details screen.
        commands.assertValuesOnly(Navigate(Screen.CONTRACT_DETAILS))
        assertEquals(Optional(3L), selectedContractId.values().last())
    }

    @Test
    fun anUpdatedProfileGoesBackToTheProfileAndAFailedOneIsNotified() {
        val error = IllegalStateException("no connection")
        // The lambda reads response each time it is called, so reassigning it between the events
        // makes the first update succeed and the second fail.
        var response = Single.just(UpdateAccountResponse(1))
        val output = model(listOf(remoteAccount(1, true)), updateAccount = { _, _ -> response })
        val commands = output.appCommands.test()
        val params = UpdateAccountParams("Anna", "Nowak", "123")

        events.accept(AppEvent.User.Account.UpdateAccount(params))
        response = Single.error(error)
        events.accept(AppEvent.User.Account.UpdateAccount(params))

        // The success goes back to the profile screen, and the failure is notified with its
        // message and the error itself.
        commands.assertValuesOnly(Navigate(Screen.PROFILE, false, false), Notify("no connection", error))
    }
}
