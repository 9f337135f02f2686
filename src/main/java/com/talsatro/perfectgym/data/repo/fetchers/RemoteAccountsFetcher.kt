package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Refreshes the member's memberships; the result tells only whether it worked.
 */
fun remoteAccountsFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        remoteAccounts(api, db)(u).map { result -> mapFetchResultToUnit(arrayOf(result)) }
    }
