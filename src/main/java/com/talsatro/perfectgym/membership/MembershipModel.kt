/*
 * Turns membership screen events and app-wide auth, account and company streams into a pair: a
 * stream of Membership.State for rendering and a stream of AppEvent for the app. membershipModel
 * only unpacks AppModelOutput into membershipModelImpl's parameters. Remote accounts are kept only
 * for visible companies, mapped to AvailableMembership and shared, so the StartNow handler and the
 * state both read the same list. Each screen event type maps to one or more AppEvents, and all are
 * merged into one output. State is recomputed whenever any of its five inputs changes, and
 * getStage picks which stage to show.
 */
package com.talsatro.perfectgym.membership

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.account.isUserAGuest
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun membershipModel(
        appModelOutput: AppModelOutput,
        eventS: Observable<Membership.Event>
): Pair<Observable<Membership.State>, Observable<out AppEvent>> =
        membershipModelImpl(
                providedEmailS = appModelOutput.auth.providedEmailS,
                providedPasswordS = appModelOutput.auth.providedPasswordS,
                userAccountS = appModelOutput.account.userAccountS,
                remoteAccountsS = appModelOutput.account.allRemoteAccountsS,
                visibleCompaniesS = appModelOutput.companies.visibleCompaniesS,
                isBusyS = appModelOutput.isBusyS,
                authInProgressS = appModelOutput.auth.authInProgressS,
                eventS = eventS
        )


fun membershipModelImpl(
        providedEmailS: Observable<String>,
        providedPasswordS: Observable<Optional<String>>,
        userAccountS: Observable<Optional<DbAccount>>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        visibleCompaniesS: Observable<List<DbCompany>>,
        isBusyS: Observable<Boolean>,
        authInProgressS: Observable<Boolean>,
        eventS: Observable<Membership.Event>
): Pair<Observable<Membership.State>, Observable<out AppEvent>> {

    // Each emitted company list becomes a set of ids, so the filter below does a hash lookup per
    // account instead of scanning the list.
    val visibleCompaniesIdsHashSetS = visibleCompaniesS.map { it.map { it.id }.toHashSet() }

    // Only remote accounts belonging to a visible company are offered
    val availableRemoteAccountsS = Observables.combineLatest(
            remoteAccountsS,
            visibleCompaniesIdsHashSetS
    ) { remoteAccounts, visibleCompaniesIds ->
        remoteAccounts.filter { remoteAccount -> visibleCompaniesIds.contains(remoteAccount.companyId) }
    }

    // The membership id is the remote account id, which is what lets SelectRemoteAccount below
    // take it directly.
    val availableMembershipsS = availableRemoteAccountsS.map { it.map { Membership.AvailableMembership(it.id, it.companyName, it.companyPhotoUrl) } }

    // This stream is used twice, by the StartNow handler and by the state combine, so it is shared
    // between them.
    val sharedAvailableMemberships = availableMembershipsS.shareStatesForever()

    // StartNow picks the first of the latest available memberships; with an empty list,
    // firstOrNull gives null, which is wrapped as an empty Optional.
    val firstAvailableMembershipIdS = eventS.ofType<Membership.Event.StartNow>()
            .mapToLatestFrom(sharedAvailableMemberships)
            .map { it.firstOrNull()?.id.optional }

    val eventsForStartNow = firstAvailableMembershipIdS
            .filterNotNull()

    val eventsForSelectMembershipId = eventS.ofType<Membership.Event.SelectMembership>().map { it.id }

    // StartNow and SelectMembership both end as SelectRemoteAccount carrying a remote account id.
    val selectRemoteAccountS = Observable.merge(eventsForStartNow, eventsForSelectMembershipId)
            .map { AppEvent.User.Account.SelectRemoteAccount(it) }


    val discoverEventsS = eventS.ofType<Membership.Event.DiscoverAsAGuest>()
            .map { AppEvent.User.ChooseScreen(screen = Screen.MAP, stack = false, clear = true) }

    // One Refresh screen event fans out into three refresh requests, emitted in this order:
    // account settings, full remote account contracts, remote accounts.
    val refreshEventsS = eventS.ofType<Membership.Event.Refresh>()
            .flatMap {
                Observable.just(
                        AppEvent.User.Refresh(type = DataType.AccountSettings),
                        AppEvent.User.Refresh(type = DataType.FullRemoteAccountContracts),
                        AppEvent.User.Refresh(type = DataType.RemoteAccounts)
                )
            }

    val eventsFindMembership = eventS.ofType<Membership.Event.FindMembership>()
            .map { AppEvent.User.ChooseScreen(screen = Screen.FIND_MEMBERSHIP_COMPANIES) }

    val eventCheckWhyNotFound = eventS.ofType<Membership.Event.CheckWhyNotFound>()
            .map { AppEvent.User.Account.CheckWhyNoMembershipFound }

    val eventBack = eventS.ofType<Membership.Event.Back>()
            .map { AppEvent.User.ChooseScreen(screen = BACK) }

    // Holds the latest email and password pair. RefreshWL and ResendActivationLinkWL both read
    // from it.
    val eventsForRefreshWl = Observables.combineLatest(providedEmailS, providedPasswordS)

    // Logs in again with the latest email and password; an absent password value becomes an empty
    // string through orEmpty.
    val refreshWlEventsS = eventS.ofType<Membership.Event.RefreshWL>()
            .mapToLatestFrom(eventsForRefreshWl)
            .map { AppEvent.User.Auth.Login(it.first, it.second.value.orEmpty()) }

    // Registers again with blank first and last names and the same email and password as the login
    // above.
    val eventsResendActivationLinkWl = eventS.ofType<Membership.Event.ResendActivationLinkWL>()
            .mapToLatestFrom(eventsForRefreshWl)
            .map { AppEvent.User.Auth.Register(firstName = "", lastName = "", email = it.first, password = it.second.value.orEmpty()) }

    val eventOpenEmailApp = eventS.ofType<Membership.Event.OpenEmailApp>()
            .map { AppEvent.System.OpenEmailClient }

    val eventResendActivationLink = eventS.ofType<Membership.Event.ResendActivationLink>()
            .map { AppEvent.User.Auth.ResendConfirmationLink }

    val appEventsS = Observable.mergeArray(
            selectRemoteAccountS,
            discoverEventsS,
            refreshEventsS,
            eventsFindMembership,
            eventBack,
            refreshWlEventsS,
            eventsResendActivationLinkWl,
            eventOpenEmailApp,
            eventResendActivationLink,
            eventCheckWhyNotFound)

    // Seeding email and account lets the state combine emit before either is known; an empty
    // account Optional makes getStage return EMAIL_NOT_CONFIRMED.
    val safeProvidedEmail = providedEmailS.startWith("")
    val userAccountWithDefault = userAccountS.startWith(null.optional)
    // This is a merge, not a combine, so isInProgress follows whichever stream emitted last. For
    // example, busy true followed by auth false gives false.
    val isBusyOrAuth = isBusyS.mergeWith(authInProgressS)

    // State still waits until remote accounts, available memberships (and so visible companies)
    // and at least one of busy or auth have emitted.
    val combinedSteams = Observable.combineLatest(
            safeProvidedEmail, userAccountWithDefault, remoteAccountsS, sharedAvailableMemberships, isBusyOrAuth,
            Function5<String, Optional<DbAccount>, List<RemoteAccountDetails>, List<Membership.AvailableMembership>, Boolean, Membership.State>
            { providedEmail, userAccount, allRemoteAccounts, availableMemberships, isBusyOrAuth ->
                Membership.State(
                        isUserAnGuest = isUserAGuest(userAccount.value, allRemoteAccounts),
                        stage = getStage(userAccount.value, availableMemberships),
                        availableMemberships = availableMemberships,
                        isInProgress = isBusyOrAuth,
                        providedEmail = providedEmail
                )
            })


    return combinedSteams to appEventsS
}

/**
 * A missing account or an unconfirmed email always gives EMAIL_NOT_CONFIRMED, whatever the
 * memberships. A confirmed account with 0, 1 or 2 memberships gives NO_, ONE_ or
 * MANY_MEMBERSHIPS_FOUND. A list size is never negative, so the else branch is never reached.
 */
private fun getStage(userAccount: DbAccount?, availableMemberships: List<Membership.AvailableMembership>): Membership.Stage? {
    if (userAccount == null || !userAccount.isEmailConfirmed) return Membership.Stage.EMAIL_NOT_CONFIRMED

    return when {
        availableMemberships.isEmpty() -> Membership.Stage.NO_MEMBERSHIP_FOUND
        availableMemberships.size == 1 -> Membership.Stage.ONE_MEMBERSHIP_FOUND
        availableMemberships.size > 1 -> Membership.Stage.MANY_MEMBERSHIPS_FOUND
        else -> null
    }
}
