package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScoreLevels
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScores
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Refreshes the member's perfect scores and the score levels together.
 */
fun perfectScoreFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        Observable.zip(
            listOf(
                perfectScores(api, db)(u),
                perfectScoreLevels(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }
