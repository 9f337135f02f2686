/*
 * Refreshes club information for one company. Nine helpers cover clubs, their limits, photos,
 * URLs, contacts, equipment, favourites, opening hours and opening-hour exceptions. They are
 * zipped into a single FetchDataResult<Unit>, so a caller gets one signal per round in which all
 * nine have emitted.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubUrls
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubsLimits
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubsPhotos
import com.talsatro.perfectgym.data.repo.fetchers.utils.contacts
import com.talsatro.perfectgym.data.repo.fetchers.utils.equipment
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHours
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHoursExceptions
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun clubsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> {
    // The array given to mapFetchResultToUnit follows this order, with clubs first and
    // openingHoursExceptions last. An error from any helper ends the zip and disposes the other
    // eight.
    return { company: CompanyI ->
        Observable.zip(listOf(
                clubs(api, db)(company),
                clubsLimits(api, db)(company),
                clubsPhotos(api, db)(company),
                clubUrls(api, db)(company),
                contacts(api, db)(company),
                equipment(api, db)(company),
                favouriteClubs(api, db)(company),
                openingHours(api, db)(company),
                openingHoursExceptions(api, db)(company)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
