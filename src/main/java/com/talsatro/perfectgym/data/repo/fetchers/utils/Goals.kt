/*
 * Builds two deferred fetch jobs, both run on a TokenI receiver. Goals and goal progresses each
 * pass fetch their own timestamp loader, API getter and database saver plus an empty list, so each
 * must be invoked separately.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun goals(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbGoalsMaxTimestamp,
            api::getGoals,
            db::saveDbGoals,
            emptyList()
    )
}

fun goalsProgress(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbGoalsProgressesMaxTimestamp,
            api::getGoalsProgresses,
            db::saveDbGoalsProgresses,
            emptyList()
    )
}
