/*
 * Drives the referrals model with an app event relay, a fixed token and remote account 101, a
 * stubbed database load and a stubbed link generator. Everything runs on the trampoline scheduler,
 * so every reaction finishes inside accept. The data repo is a dynamic proxy that allows only
 * fetchReferrals and records which remote account each triggered fetch used. The tests cover
 * sharing a generated link, loading the details when the referrals screen is chosen, and
 * refreshing the referral history only on a referrals refresh.
 */
package com.talsatro.perfectgym.profile.referrals

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.GenerateReferralResponse
import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.data.Share
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.lang.reflect.Proxy

/** The referrals model: sharing a new referral link, the details and the referrals refresh. */
class ReferralsAppModelTest {

    private val events = PublishRelay.create<AppEvent>()
    private val fetchedRemoteAccountIds = mutableListOf<Optional<Long>>()
    private val details = ReferralsDetails(listOf(DbReferralsPrize(1601, 0, false, "Free month", "A month for two.", 1, null)), emptyList())

    @Before
    fun setUp() {
        // The logger drops every message, so logging during a test writes nothing.
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    private fun model() = referralsAppModel(
        dataRepo = referralsRepo(),
        eventS = events,
        tokenS = Observable.just(Optional("token")),
        remoteAccountIdS = Observable.just(Optional(101L)),
        dbChangeS = Observable.never(),
        dbLoadReferralsDetailsS = { Observable.just(DbLoadResult.Success(details)) },
        apiGenerateReferral = { Single.just(GenerateReferralResponse("https://gym.example/r/101", "Join me")) },
        scheduler = Schedulers.trampoline()
    )

    /** A repo whose referrals fetch succeeds once per trigger, for the remote account it was given. */
    private fun referralsRepo(): DataRepo =
        Proxy.newProxyInstance(DataRepo::class.java.classLoader, arrayOf(DataRepo::class.java)) { _, method, args ->
            assertEquals("fetchReferrals", method.name)
            // args[1] is the remote account stream and args[2] is the trigger, in the order the
            // model passes them to fetchReferrals.
            @Suppress("UNCHECKED_CAST")
            val remoteAccountIdS = args[1] as Observable<Optional<Long>>
            @Suppress("UNCHECKED_CAST")
            val triggerS = args[2] as Observable<Unit>
            object : FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> {
                // Each trigger reads only the first current account id through take(1), records it
                // and succeeds, so one trigger gives exactly one fetch and one success.
                override val streamS: Observable<FetchDataResult<Unit>> =
                    triggerS.flatMap { remoteAccountIdS.take(1) }.doOnNext { fetchedRemoteAccountIds.add(it) }.map { FetchDataResult.Success(Unit) }
                override val isLoadingS: Observable<Boolean> = Observable.just(false)
            }
        } as DataRepo

    @Test
    fun generatingAReferralSharesTheLinkWithTheServersMessage() {
        val commands = model().command.test()

        events.accept(AppEvent.User.Referrals.Generate)

        // The shared text is the server's message, then a newline, then the generated link.
        commands.assertValue(Share("Join me\nhttps://gym.example/r/101"))
    }

    @Test
    fun choosingTheReferralsScreenLoadsTheDetails() {
        val detailsS = model().output.referralsDetailsS.test()

        // Choosing any other screen loads nothing.
        events.accept(AppEvent.User.ChooseScreen(Screen.GOAL))
        events.accept(AppEvent.User.ChooseScreen(Screen.REFERRALS))

        // An empty details value comes before the stored details, and the goal screen adds no
        // value of its own.
        detailsS.assertValues(ReferralsDetails(emptyList(), emptyList()), details)
    }

    @Test
    fun aReferralsRefreshFetchesForTheSelectedRemoteAccount() {
        val synced = model().output.referralsHistoryStreamS.test()

        // A goals refresh triggers no referrals fetch, so only the second refresh is counted.
        events.accept(AppEvent.User.Refresh(DataType.Goals))
        events.accept(AppEvent.User.Refresh(DataType.Referrals))

        // The single fetch used account 101, the remote account the model was given.
        assertEquals(listOf(Optional(101L)), fetchedRemoteAccountIds)
        synced.assertValueCount(1)
    }
}
