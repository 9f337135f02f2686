/*
 * Refreshes class data across several companies. Eleven fetch helpers, all given the same
 * CompaniesI, cover family members, bookings, participants, ratings, tags, type tags, types,
 * rating summaries, visits, favourites and the classes themselves. Observable.zip merges their
 * results into one FetchDataResult<Unit>. The outer call with api and db only captures them;
 * helper streams are built when the returned function is called with companies.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountFamilyMembers
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesMultipleCompanies
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypeTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesMultipleCompanies
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesRatingSummaries
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesVisits
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClasses
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun classesFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompaniesI) -> Observable<FetchDataResult<Unit>> {
    // Zip matches emissions by index. If classesBookings emits twice while the other ten emit
    // once, one combined result is produced, and the second bookings item waits until all ten
    // others emit again.
    return { companies: CompaniesI ->
        Observable.zip(listOf(
                accountFamilyMembers(api, db)(companies),
                classesBookings(api, db)(companies),
                classesParticipants(api, db)(companies),
                classesRatings(api, db)(companies),
                classesTags(api, db)(companies),
                classesTypeTags(api, db)(companies),
                classesTypesMultipleCompanies(api, db)(companies),
                classesTypesRatingSummaries(api, db)(companies),
                classesVisits(api, db)(companies),
                favouriteClasses(api, db)(companies),
                classesMultipleCompanies(api, db)(companies)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
