/*
 * Refreshes timeline activities and their stats for a token by zipping two fetch helpers into one
 * FetchDataResult<Unit>.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.timelineActivities
import com.talsatro.perfectgym.data.repo.fetchers.utils.timelineActivitiesStats
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun activitiesFetcher(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> {
    // If either helper never emits, the zip never emits, and an error from either one ends the
    // combined stream.
    return { token: TokenI ->
        Observable.zip(listOf(
                timelineActivities(api, db)(token),
                timelineActivitiesStats(api, db)(token)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
