/*
 * Turns the app model's account and company streams, plus the screen's user events, into a state
 * stream and an app event stream. Each button event maps to one or more app events. A resend pairs
 * the latest email with the selected company id. A remote account is selected automatically once
 * one matches that company. The state merges three in-progress flags with the provided email.
 */
package com.talsatro.perfectgym.membership.find.confirm

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User.Account.DiscoverRemoteAccount
import com.talsatro.perfectgym.appmodel.AppEvent.User.Account.SelectRemoteAccount
import com.talsatro.perfectgym.appmodel.AppEvent.User.ChooseScreen
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.Continue
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.OpenEmailApp
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.Refresh
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.ResendActivationLink
import com.talsatro.perfectgym.membership.find.confirm.FindMembershipConfirmEmail.Event.Skip
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom

/**
 * Picks the six streams the screen needs out of the app model output and passes them, in order, to
 * the implementation, which then works only with plain observables.
 */
fun findMembershipConfirmEmailModel(appModelOutput: AppModelOutput,
                                    eventS: Observable<FindMembershipConfirmEmail.Event>): Pair<Observable<FindMembershipConfirmEmail.State>, Observable<out AppEvent>> =
        findMembershipConfirmEmailModelImpl(
                appModelOutput.account.findMembershipProvidedEmailS,
                appModelOutput.account.activeRemoteAccountsS,
                appModelOutput.companies.selectedCompanyS,
                appModelOutput.account.discoverRemoteAccountInProgressS,
                appModelOutput.account.refreshRemoteAccountsInProgressS,
                appModelOutput.account.selectRemoteAccountInProgressS,
                eventS
        )

fun findMembershipConfirmEmailModelImpl(
        findMembershipProvidedEmailS: Observable<String>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        selectedCompanyS: Observable<DbCompany>,
        discoverRemoteAccountInProgressS: Observable<Boolean>,
        refreshRemoteAccountsInProgressS: Observable<Boolean>,
        selectRemoteAccountInProgressS: Observable<Boolean>,
        eventS: Observable<FindMembershipConfirmEmail.Event>
): Pair<Observable<FindMembershipConfirmEmail.State>, Observable<out AppEvent>> {

    val providedEmailS = findMembershipProvidedEmailS.shareStatesForever()

    // Only id changes pass, so a company re-emitted with the same id does not re-run the account
    // selection below.
    val companyIdS = selectedCompanyS.map { it.id }.distinctUntilChanged()
            .shareStatesForever()

    // Each email emission is paired with the latest company id; emails that arrive before any
    // company id are dropped.
    val emailWithCompanyIdS = findMembershipProvidedEmailS.withLatestFrom(companyIdS).shareStatesForever()

    val resendEvents = eventS.ofType(ResendActivationLink::class.java)
            .mapToLatestFrom(emailWithCompanyIdS)
            .map { (email, companyId) -> DiscoverRemoteAccount(email, companyId!!) as AppEvent }

    val skipEvents = eventS.ofType(Skip::class.java).map { ChooseScreen(Screen.MAP, false, true) as AppEvent }

    val openEmailEvents = eventS.ofType(OpenEmailApp::class.java).map { AppEvent.System.OpenEmailClient as AppEvent }

    // Continue is listed here and in continueEvents, so one Continue tap yields both a remote
    // accounts refresh and a switch to the home screen.
    val refreshEvents = Observable.merge(
            eventS.ofType(Refresh::class.java),
            eventS.ofType(Continue::class.java))
            .map { AppEvent.User.Refresh(DataType.RemoteAccounts) as AppEvent }.shareEventsForever()

    val continueEvents = eventS.ofType(Continue::class.java)
            .map { ChooseScreen(Screen.HOME, false, true) as AppEvent }.shareEventsForever()

    // Selects the first remote account that belongs to the currently selected company
    val selectEvents = Observables.combineLatest(remoteAccountsS.distinctUntilChanged(), companyIdS) { accounts, companyId ->
        accounts.filter { it.companyId == companyId }
    }
            .filter { it.isNotEmpty() }
            .map { SelectRemoteAccount(it.first().id) as AppEvent }
            .shareEventsForever()

    val events = Observable.mergeArray(skipEvents, continueEvents, openEmailEvents, refreshEvents, resendEvents, selectEvents)
    // The in-progress value is whichever of the three flags emitted last. startWith(false) lets a
    // state appear as soon as an email is known, before any flag arrives.
    val state = Observables.combineLatest(
            Observable.merge(
                    discoverRemoteAccountInProgressS,
                    refreshRemoteAccountsInProgressS,
                    selectRemoteAccountInProgressS).startWith(false),
            providedEmailS) { inProgress, email -> FindMembershipConfirmEmail.State(inProgress, email) }

    // The first element is the screen state and the second is every app event the screen produces.
    return state to events
}
