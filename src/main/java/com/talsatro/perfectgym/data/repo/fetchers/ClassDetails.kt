/*
 * Refreshes the class-related data held for one company by zipping ten fetch helpers into one
 * FetchDataResult<Unit>. The helpers cover bookings, classes, types, ratings, favourites,
 * participants, clubs, trainers, feature settings and personal training bookings. The function is
 * named classesDetailsFetcher even though the file is ClassDetails.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.classes
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypes
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClasses
import com.talsatro.perfectgym.data.repo.fetchers.utils.featureSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainers
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

fun classesDetailsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> {
    // mapFetchResultToUnit receives an array in this list's order, so slot 0 holds the
    // classesBookings result and slot 9 the personalTrainingBookings result; reordering the list
    // changes which slot each result lands in.
    return { company: CompanyI ->
        Observable.zip(listOf(
                classesBookings(api, db)(company),
                classes(api, db)(company),
                classesTypes(api, db)(company),
                classesRatings(api, db)(company),
                favouriteClasses(api, db)(company),
                classesParticipants(api, db)(company),
                clubs(api, db)(company),
                trainers(api, db)(company),
                featureSettings(api, db)(company),
                personalTrainingBookings(api, db)(company)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
