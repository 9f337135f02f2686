/*
 * Builds a function that, for given company inputs, runs the classes ratings, type rating
 * summaries and visits sources and zips their emissions into one AllData. It wraps that as a
 * success result. An error from any source becomes a single failure result, and the stream then
 * ends.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchClassesRatingsFailure
import com.talsatro.perfectgym.appresult.FetchClassesRatingsResult
import com.talsatro.perfectgym.appresult.FetchClassesRatingsSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Zip emits only once every source has produced its nth item, and it completes as soon as any
 * source completes. The indices 0, 1 and 2 must stay in step with the list order, because the
 * casts are unchecked.
 */
fun classesRatingsFetcher(api: PerfectGymApi, db: PerfectGymDb)
    : (CompanyDataI) -> Observable<FetchClassesRatingsResult> = { t ->
    listOf(
        classesRatings(api, db)(t),
        classesTypesRatingSummaries(api, db)(t),
        classesVisits(api, db)(t)
    ).let { Observable.zip(it) { list ->
            AllData(
                classesRatings = list[0] as List<DbClassesRating>,
                classesTypesRatingSummaries = list[1] as List<DbClassesTypesRatingSummary>,
                classesVisits = list[2] as List<DbClassesVisit>
            )
        }
    }
    .map { FetchClassesRatingsSuccess(it) as FetchClassesRatingsResult }
    .onErrorReturn { FetchClassesRatingsFailure(it.message, it) }
}
