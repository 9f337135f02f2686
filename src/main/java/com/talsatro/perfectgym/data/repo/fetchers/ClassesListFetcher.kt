/*
 * Refreshes the largest set of data among these fetchers for a class list across companies:
 * fourteen helpers are zipped into one FetchDataResult<Unit>. They cover companies, clubs and
 * favourites through to trainers, personal training and remote accounts. Compared with
 * classesFetcher, it adds company, club, trainer, personal training and remote account data. It
 * leaves out participants, ratings, tags, type tags and visits.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountFamilyMembers
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesMultipleCompanies
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesMultipleCompanies
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesRatingSummaries
import com.talsatro.perfectgym.data.repo.fetchers.utils.companies
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClasses
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteTrainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingTypesMultipleCompanies
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersMultipleCompanies
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import kotlin.Unit

/**
 * Each call of the returned function rebuilds all fourteen helper streams, so calling it twice
 * creates two independent sets of streams.
 */
fun classesListFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompaniesI) -> Observable<FetchDataResult<Unit>> {
    // The parameter named companies is also passed as the argument to the companies helper of the
    // same name; keep the two apart when renaming. A single helper that never emits holds back the
    // combined result for all fourteen.
    return { companies: CompaniesI ->
        Observable.zip(listOf(
                accountFamilyMembers(api, db)(companies),
                companies(api, db)(companies),
                clubs(api, db)(companies),
                favouriteClubs(api, db)(companies),
                classesMultipleCompanies(api, db)(companies),
                classesTypesRatingSummaries(api, db)(companies),
                favouriteClasses(api, db)(companies),
                classesBookings(api, db)(companies),
                classesTypesMultipleCompanies(api, db)(companies),
                trainersMultipleCompanies(api, db)(companies),
                favouriteTrainers(api, db)(companies),
                personalTrainingBookings(api, db)(companies),
                personalTrainingTypesMultipleCompanies(api, db)(companies),
                remoteAccounts(api, db)(companies)
        )) { list -> mapFetchResultToUnit(list) }
    }
}
