package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.goals
import com.talsatro.perfectgym.data.repo.fetchers.utils.goalsProgress
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Takes a TokenI receiver. The zip emits only when both goal streams have produced an item, and it
 * stops at the completion of either.
 */
internal fun goalsFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            goals(api, db)(this),
                            goalsProgress(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
