/*
 * Builds deferred fetch jobs for perfect scores and their levels; each lambda calls fetch only
 * when invoked on its receiver.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Passes no timestamp loader, only the getter, saver and empty list, so it calls a three-argument
 * form of fetch, unlike perfectScoreLevels.
 */
fun perfectScores(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            api::getPerfectScores,
            db::saveDbPerfectScores,
            emptyList()
    )
}

/**
 * Runs on a RemoteAccountI, whereas perfectScores runs on a TokenI.
 */
fun perfectScoreLevels(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbPerfectScoreLevelsMaxTimestamp,
            api::getPerfectScoreLevels,
            db::saveDbPerfectScoreLevels,
            emptyList()
    )
}
