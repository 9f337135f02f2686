/*
 * Refreshes class ratings, class type rating summaries and class visits for one company, zipping
 * the three helpers into one FetchDataResult<Unit>.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesRatingSummaries
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesVisits
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun classesRatingsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> {
    // The zip completes once any of the three helpers completes with no item waiting, so later
    // emissions from the other two are dropped.
    return { company: CompanyI ->
        Observable.zip(listOf(
                classesRatings(api, db)(company),
                classesTypesRatingSummaries(api, db)(company),
                classesVisits(api, db)(company)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
