/*
 * Loads the company list from the database at start and on every change signal, then derives the
 * full list, a filtered list, the user's selected company and error commands. Successful loads
 * feed companiesS, which drives both the filtered list and getCompany; failed loads reach only the
 * command stream.
 */
package com.talsatro.perfectgym.membership.find

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.LoadCompaniesFailure
import com.talsatro.perfectgym.appresult.LoadCompaniesResult
import com.talsatro.perfectgym.appresult.LoadCompaniesSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.CompaniesAppOutput
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun companiesAppModel(
        eventS: Observable<AppEvent.User.Account.ChooseMembershipCompany>,
        isUniversalS: Observable<Boolean>,
        dbChangeS: Observable<Unit>,
        dbLoadCompanies: () -> Observable<DbLoadResult<List<DbCompany>>>
): CompaniesAppModelOutput {
    // The first load starts at once and every dbChangeS emission starts a new one; a load still
    // running when the next change arrives is dropped by switchMap.
    val companiesResultS = loadCompanies(dbChangeS, dbLoadCompanies)
    // Failures are skipped here, so the list keeps its last successful value. The empty start
    // value lets combineLatest consumers emit before the first load, and distinctUntilChanged
    // hides reloads that produce an equal list.
    val companiesS = companiesResultS
            .ofType(LoadCompaniesSuccess::class.java)
            .map { it.companies }
            .startWith(emptyList<DbCompany>())
            .distinctUntilChanged()
            .shareStatesForever()
            .logAny("companies.companyListS", level = LogLevel.VERBOSE)
    // Nothing is emitted until isUniversalS has emitted at least once.
    val companiesFilteredS = Observables
            .combineLatest(companiesS, isUniversalS) { companies, isUniversal ->
                companies.filter {
                    // Inactive companies are always dropped. An active company with
                    // isVisibleInUniversal false is kept when isUniversal is false and dropped
                    // when it is true.
                    it.isActive && (!isUniversal || it.isVisibleInUniversal)
                }
            }
            .shareStatesForever()
    val companiesErrorS = companiesResultS
            .ofType(LoadCompaniesFailure::class.java)
            .mapToNotifyAppCommandS()
            .map { it as AppCommand }
    val selectedCompanyIdS = eventS
            .map { it.companyId }
            .shareStatesForever()
    val selectedCompanyS = getCompany(selectedCompanyIdS, companiesS)
            .shareStatesForever()
    return CompaniesAppModelOutput(
            CompaniesAppOutput(companiesFilteredS, companiesS, selectedCompanyS),
            appCommandS = companiesErrorS
    )
}

/**
 * Empty results count as a success with an empty list, so the shown list is cleared rather than
 * kept.
 */
fun loadCompanies(
        dbChangeS: Observable<Unit>,
        dbLoadCompanies: () -> Observable<DbLoadResult<List<DbCompany>>>
): Observable<LoadCompaniesResult> = dbChangeS.startWith(Unit).switchMap {
    // Errors arrive as DbLoadResult.Failure and become LoadCompaniesFailure, so one failed load
    // does not terminate the outer stream and later changes still trigger loads.
    dbLoadCompanies()
            .map { result ->
                when (result) {
                    is DbLoadResult.Success -> LoadCompaniesSuccess(result.data)
                    is DbLoadResult.Failure -> LoadCompaniesFailure(result.message, result.throwable)
                    is DbLoadResult.Empty -> LoadCompaniesSuccess(emptyList())
                }
            }
}

/**
 * Emits only when the id is found. An id missing from the current list emits nothing, so the
 * previous company stays; with the empty start list, nothing appears until a load contains the id.
 */
fun getCompany(idS: Observable<Long>, companiesS: Observable<List<DbCompany>>): Observable<DbCompany> =
        Observables
                .combineLatest(idS, companiesS) { id, companies ->
                    companies.firstOrNull { it.id == id }.optional
                }
                .filterNotNull()
