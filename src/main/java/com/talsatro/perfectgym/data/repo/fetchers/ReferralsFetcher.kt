/*
 * Refreshes referral prizes and rules for a remote account together, and folds both results into
 * one FetchDataResult<Unit> through mapFetchResultToUnit.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsPrizes
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsRules
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Observable.zip emits only after every source has emitted, pairing their nth items, so a source
 * that completes empty yields no combined result at all.
 */
fun referralsFetcher(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        Observable.zip(
            listOf(
                referralsPrizes(api, db)(u),
                referralsRules(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }
