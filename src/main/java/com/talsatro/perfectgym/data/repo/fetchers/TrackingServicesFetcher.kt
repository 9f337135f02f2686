/*
 * Combines four tracking-related fetches into one refresh. Each fetcher is bound to the same API
 * and database and applied to one token, and their streams are zipped into a single
 * FetchDataResult<Unit>.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.activitiesConfigurations
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServices
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServicesActivities
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServicesConnections
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Zip emits only after every source has emitted. It passes their results as an array, in list
 * order, to mapFetchResultToUnit.
 */
fun trackingServicesFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        Observable.zip(
            listOf(
                activitiesConfigurations(api, db)(u),
                trackingServices(api, db)(u),
                trackingServicesActivities(api, db)(u),
                trackingServicesConnections(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }
