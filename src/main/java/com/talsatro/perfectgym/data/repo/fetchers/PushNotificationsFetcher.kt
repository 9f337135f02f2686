/*
 * Adapts the pushNotifications fetcher to the CompanyI-keyed fetcher shape, returning its
 * observable unchanged, so its FetchDataResult<Unit> reaches the caller as is.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.pushNotifications
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

fun pushNotificationsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        pushNotifications(api, db)(u)
    }
