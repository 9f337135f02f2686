/*
 * Builds a token-bound fetcher that gathers four kinds of tracking data (services, service
 * activities, activity configurations and service connections) into one AllData result. Each kind
 * goes through the shared fetch helper with its own database timestamp query, API call, save and
 * load functions. The four observables are zipped, and any error is turned into a failure value
 * rather than an error signal.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchTrackingServicesFailure
import com.talsatro.perfectgym.appresult.FetchTrackingServicesResult
import com.talsatro.perfectgym.appresult.FetchTrackingServicesSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The result is a lambda with a TokenI receiver, so the four fetch calls are made only when it is
 * invoked on a token.
 */
fun trackingServicesFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchTrackingServicesResult> {

    // Each of these lambdas binds one entity type to its max-timestamp query, API endpoint, save
    // and load functions, with an empty list as the final argument to fetch.
    val trackingServices = { token: TokenI ->
        token.fetch<DbTrackingService>(
            db::loadDbTrackingServicesMaxTimestamp,
            api::getTrackingServices,
            db::saveDbTrackingServices,
            db::loadDbTrackingServices,
            emptyList())
    }

    val trackingServicesActivities = { token: TokenI ->
        token.fetch<DbTrackingServiceActivity>(
            db::loadDbTrackingServicesActivitiesMaxTimestamp,
            api::getTrackingServicesActivities,
            db::saveDbTrackingServicesActivities,
            db::loadDbTrackingServicesActivities,
            emptyList())
    }

    val activitiesConfiguration = { token: TokenI ->
        token.fetch<DbActivityConfiguration>(
            db::loadDbActivitiesConfigurationsMaxTimestamp,
            api::getActivitiesConfigurations,
            db::saveDbActivitiesConfigurations,
            db::loadDbActivitiesConfigurations,
            emptyList())
    }

    val servicesConnection = { token: TokenI ->
        token.fetch<DbTrackingServiceConnection>(
            db::loadDbTrackingServicesConnectionsMaxTimestamp,
            api::getTrackingServicesConnections,
            db::saveDbTrackingServicesConnections,
            db::loadDbTrackingServicesConnections,
            emptyList())
    }


    return {
        // Zip passes the combiner an untyped array in this list's order. The unchecked casts below
        // must match these indices, or a mismatch surfaces only when elements are read.
        Observable.zip(listOf(
            trackingServices(this),
            trackingServicesActivities(this),
            activitiesConfiguration(this),
            servicesConnection(this))

        ) { arrays ->
            AllData(
                trackingServices = arrays[0] as List<DbTrackingService>,
                trackingServicesActivities = arrays[1] as List<DbTrackingServiceActivity>,
                activitiesConfiguration = arrays[2] as List<DbActivityConfiguration>,
                trackingServicesConnection = arrays[3] as List<DbTrackingServiceConnection>)
        }.map<FetchTrackingServicesResult> {
            FetchTrackingServicesSuccess(it)
        }.onErrorReturn {
            // Zip forwards an error from any source, and this turns it into a failure carrying its
            // possibly null message and the throwable.
            FetchTrackingServicesFailure(it.message, it)
        }
    }
}
