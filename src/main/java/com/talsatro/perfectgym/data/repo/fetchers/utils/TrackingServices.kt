/*
 * Builds fetch lambdas for tracking services, their connections and activities, and activity
 * configurations. All of them run on a TokenI receiver and return an Observable of
 * FetchDataResult<Unit>. Each factory only captures api and db. The loader, getter and saver are
 * passed as bound references, so no db or api call happens until fetch invokes them.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun trackingServices(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrackingServicesMaxTimestamp, api::getTrackingServices, db::saveDbTrackingServices, emptyList())
}

fun trackingServicesConnections(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrackingServicesConnectionsMaxTimestamp, api::getTrackingServicesConnections, db::saveDbTrackingServicesConnections, emptyList())
}

fun trackingServicesActivities(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrackingServicesActivitiesMaxTimestamp, api::getTrackingServicesActivities, db::saveDbTrackingServicesActivities, emptyList())
}

/**
 * Shares the TokenI receiver with the tracking fetchers above, although its data is activity
 * configurations.
 */
fun activitiesConfigurations(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbActivitiesConfigurationsMaxTimestamp, api::getActivitiesConfigurations, db::saveDbActivitiesConfigurations, emptyList())
}
