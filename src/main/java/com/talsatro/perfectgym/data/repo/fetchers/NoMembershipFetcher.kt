package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.companies
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * For a member who has not picked a membership yet: refreshes the memberships with their companies
 * and clubs, and gives the memberships the api returned, or the first failure.
 */
fun noMembershipFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<List<DbRemoteAccount>>> =
    { u: TokenI ->
        Observable.zip(
            remoteAccounts(api, db)(u),
            companies(api, db)(u),
            clubs(api, db)(u),
            Function3 { remoteAccountsResult: FetchDataResult<List<DbRemoteAccount>>, companiesResult: FetchDataResult<Unit>, clubsResult: FetchDataResult<Unit> ->
                listOf(companiesResult, clubsResult).filterIsInstance<FetchDataResult.Failure>().firstOrNull() ?: remoteAccountsResult
            }
        )
    }
