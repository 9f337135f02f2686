/*
 * Tests the membership and find-membership models by calling their ModelImpl functions with relays
 * and Observable.just values as inputs, then reading the returned state and app-event streams
 * through test observers. BehaviorRelays carry inputs that change during a test and PublishRelays
 * carry user events; after each push, states.values().last() gives the state that followed it. App
 * events are cast to AppEvent before testing so they compare against the expected AppEvent values,
 * and assertValuesOnly proves no other app event came out.
 */
package com.talsatro.perfectgym.membership

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies
import com.talsatro.perfectgym.membership.find.companies.findMembershipCompaniesModelImpl
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail
import com.talsatro.perfectgym.membership.find.confirm.findMembershipConfirmEmailModelImpl
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.Collator

/**
 * The models of the membership screen and the membership-finding screens, fed with plain streams.
 */
class MembershipScreensModelsTest {

    private val email = "test@example.com"
    /**
     * Ids 1 to 3; the first test passes only gym and pool as companies, so hidden has a remote
     * account but is not in that list.
     */
    private val gym = company(1, "City Gym")
    private val pool = company(2, "Aqua Pool")
    private val hidden = company(3, "Hidden Club")

    @Test
    fun membershipStageFollowsTheAccountAndTheMembershipsAtVisibleCompanies() {
        val accountS = BehaviorRelay.createDefault(account(isEmailConfirmed = false).optional)
        val remoteAccountsS = BehaviorRelay.createDefault(listOf(remoteAccount(10, gym), remoteAccount(30, hidden)))
        val eventS = PublishRelay.create<Membership.Event>()
        val (stateS, appEventS) = membershipModelImpl(
            Observable.just(email), Observable.just(Optional<String>(null)), accountS, remoteAccountsS,
            Observable.just(listOf(gym, pool)), Observable.just(false), Observable.just(false), eventS
        )
        // Subscribed after the model is built: the BehaviorRelays replay their current values, so
        // the first state is already computed.
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // Trace: the account is unconfirmed, so the stage is EMAIL_NOT_CONFIRMED although two
        // remote accounts exist; once confirmed, only account 10 (gym) counts because 30 is at
        // hidden, giving ONE_MEMBERSHIP_FOUND; adding 20 (pool) gives MANY_MEMBERSHIPS_FOUND.
        assertEquals(Membership.Stage.EMAIL_NOT_CONFIRMED, states.values().last().stage)
        accountS.accept(account(isEmailConfirmed = true).optional)
        assertEquals(Membership.Stage.ONE_MEMBERSHIP_FOUND, states.values().last().stage)
        // StartNow arrives while account 10 is the only one at a listed company, and the expected
        // SelectRemoteAccount(10) shows it is chosen.
        eventS.accept(Membership.Event.StartNow)
        remoteAccountsS.accept(listOf(remoteAccount(10, gym), remoteAccount(20, pool)))
        assertEquals(Membership.Stage.MANY_MEMBERSHIPS_FOUND, states.values().last().stage)
        eventS.accept(Membership.Event.DiscoverAsAGuest)

        // Stage changes emit no app events: only StartNow's selection and DiscoverAsAGuest's MAP
        // screen, which clears the stack, are expected.
        appEvents.assertValuesOnly(
            AppEvent.User.Account.SelectRemoteAccount(10),
            AppEvent.User.ChooseScreen(Screen.MAP, stack = false, clear = true)
        )
    }

    @Test
    fun companiesHideThoseWithAnAccountAndFilterByTheQuery() {
        DI.provideCollator = { Collator.getInstance() }
        val eventS = PublishRelay.create<FindMembershipCompanies.Event>()
        val (stateS, appEventS) = findMembershipCompaniesModelImpl(
            Observable.just(listOf(gym, pool, hidden)), Observable.just(listOf(remoteAccount(10, gym))), eventS
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // Gym is left out because remote account 10 is at gym; pool and hidden stay.
        assertEquals(listOf(pool, hidden), states.values().last().companies)
        // The query is in capitals yet "Aqua Pool" still matches, so the filter ignores case;
        // "Hidden Club" does not match and drops out.
        eventS.accept(FindMembershipCompanies.Event.ChangeQuery("POOL"))
        assertEquals(listOf(pool), states.values().last().companies)
        // Choosing a company forwards only its id as ChooseMembershipCompany.
        eventS.accept(FindMembershipCompanies.Event.ChooseCompany(pool.id))

        appEvents.assertValuesOnly(AppEvent.User.Account.ChooseMembershipCompany(pool.id))
    }

    @Test
    fun confirmSelectsTheAccountFoundAtTheChosenCompanyAndContinueGoesHome() {
        val remoteAccountsS = BehaviorRelay.createDefault(listOf(remoteAccount(10, gym)))
        val eventS = PublishRelay.create<FindMembershipConfirmEmail.Event>()
        // The chosen company is pool, while the remote accounts at first hold only gym's account
        // 10.
        val (_, appEventS) = findMembershipConfirmEmailModelImpl(
            Observable.just(email), remoteAccountsS, Observable.just(pool),
            Observable.just(false), Observable.just(false), Observable.just(false), eventS
        )
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // Continue comes before an account at pool exists: Refresh of the remote accounts and HOME
        // come out at once, and SelectRemoteAccount(20) follows only when the list gains account
        // 20, whose company is pool.
        eventS.accept(FindMembershipConfirmEmail.Event.Continue)
        remoteAccountsS.accept(listOf(remoteAccount(10, gym), remoteAccount(20, pool)))

        appEvents.assertValuesOnly(
            AppEvent.User.Refresh(DataType.RemoteAccounts),
            AppEvent.User.ChooseScreen(Screen.HOME, false, true),
            AppEvent.User.Account.SelectRemoteAccount(20)
        )
    }

    /**
     * Every test company shares these constant fields; only id and name vary.
     */
    private fun company(id: Long, name: String) = DbCompany(id, 0, false, name, "", true, true)

    private fun account(isEmailConfirmed: Boolean) =
        DbAccount(1, 0, false, email, isEmailConfirmed, "Ann", "Lee", null, null, null, null, null, null)

    /**
     * The remote account takes its company id, name and photo from the given company, which is how
     * the models tie accounts to companies above; id also fills the sixth place.
     */
    private fun remoteAccount(id: Long, company: DbCompany) =
        RemoteAccountDetails(id, 1, company.id, 100, false, id, null, company.name, company.photoUrl, null)
}
