/*
 * Supplies token-scoped fetchers for timeline activities and their statistics. Each one pairs a
 * database timestamp loader with an API call and a database saver through fetch.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun timelineActivities(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbTimelineActivitiesMaxTimestamp,
            apiSource = api::getTimelineActivities,
            dbSink = db::saveDbTimelineActivities,
            emptyList()
        )
    }


/**
 * Has its own timestamp loader and saver, separate from timelineActivities, so the two data sets
 * are fetched independently.
 */
fun timelineActivitiesStats(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbTimelineActivitiesStatsMaxTimestamp,
            apiSource = api::getTimelineActivitiesStats,
            dbSink = db::saveDbTimelineActivitiesStats,
            emptyList()
        )
    }
