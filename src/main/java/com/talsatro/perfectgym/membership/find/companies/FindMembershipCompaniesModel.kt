/*
 * Builds the company-picker State stream and its outgoing app events from reactive inputs.
 * Companies are sorted by name, then combined with the latest search query and the ids of
 * companies the user already has accounts with. Each combination becomes a new State.
 */
package com.talsatro.perfectgym.membership.find.companies

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun findMembershipCompaniesModel(
        appModelOutput: AppModelOutput,
        eventS: Observable<FindMembershipCompanies.Event>
) = findMembershipCompaniesModelImpl(
        companiesS = appModelOutput.companies.visibleCompaniesS,
        remoteAccountsS = appModelOutput.account.activeRemoteAccountsS,
        eventS = eventS
)

fun findMembershipCompaniesModelImpl(
        companiesS: Observable<List<DbCompany>>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        eventS: Observable<FindMembershipCompanies.Event>
): Pair<Observable<FindMembershipCompanies.State>, Observable<out AppEvent>> {

    // Only ChooseCompany events leave the screen, re-emitted as app-level events carrying the
    // company id.
    val outputEvent: Observable<AppEvent> = eventS
            .ofType<FindMembershipCompanies.Event.ChooseCompany>()
            .map<AppEvent> { AppEvent.User.Account.ChooseMembershipCompany(it.companyId) }
            .shareStatesForever()

    // Seeded with an empty Optional so combineLatest below can emit before the user types
    // anything.
    val queryS = eventS
            .ofType<FindMembershipCompanies.Event.ChangeQuery>()
            .map<Optional<String?>> { it.query.optional }
            .startWith(null.optional)

    // Companies the user already has an account with are hidden from the list
    val companiesIdsToFilterS = remoteAccountsS
            .map { it.map { it.companyId }.toSet() }
            .startWith(setOf<Long>())

    // The sort reruns only when the companies list emits, not on query or account changes.
    val sortedCompanies = companiesS.map { it.sortedWith(compareBy(DI.provideCollator()) { it.name }) }

    // Both other sources are seeded, so the first State appears as soon as companies emit. Any
    // later query, account or company change recomputes the list.
    val companiesS = Observables.combineLatest(
            sortedCompanies, queryS, companiesIdsToFilterS
    ) { companies: List<DbCompany>, (query): Optional<String?>, idsToFilter: Set<Long> ->
        companies.filterByQuery(query, idsToFilter)
    }.map { FindMembershipCompanies.State(it) }.shareStatesForever()

    return companiesS to outputEvent
}

/**
 * Example: query "fit" keeps "CrossFit Club", because matching ignores case. A null or blank query
 * skips the name filter, so every company not already hidden is shown.
 */
private fun List<DbCompany>.filterByQuery(
        query: String?,
        idsToFilter: Set<Long>
) = filterNot { idsToFilter.contains(it.id) }
        .run {
            if (query.isNullOrBlank()) this else filter {
                it.name.contains(query, true)
            }
        }
