/*
 * Adapts remoteAccountsContracts to the RemoteAccountI-keyed fetcher shape; its observable is
 * returned unchanged, so no mapFetchResultToUnit step runs here.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccountsContracts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun remoteAccountContractsFetcher(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        remoteAccountsContracts(api, db)(u)
    }
