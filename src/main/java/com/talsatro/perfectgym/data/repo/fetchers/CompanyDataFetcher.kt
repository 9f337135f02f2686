package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.classes
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypes
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubsLimits
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubsPhotos
import com.talsatro.perfectgym.data.repo.fetchers.utils.contacts
import com.talsatro.perfectgym.data.repo.fetchers.utils.equipment
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHours
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHoursExceptions
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingTypes
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersSkills
import com.talsatro.perfectgym.data.repo.fetchers.utils.urls
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Returns a fetcher to run with a CompanyI receiver; each call of the returned lambda builds
 * thirteen new source streams for that company. Observable.zip emits only once every source has
 * emitted, pairing the nth items of all sources, so one slow source delays the combined result. A
 * failed source gives a failure result, and the stream completes as soon as the shortest source
 * completes.
 */
internal fun companyDataFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            classes(api, db)(this),
                            classesTypes(api, db)(this),
                            clubsLimits(api, db)(this),
                            clubsPhotos(api, db)(this),
                            contacts(api, db)(this),
                            equipment(api, db)(this),
                            openingHours(api, db)(this),
                            openingHoursExceptions(api, db)(this),
                            personalTrainingTypes(api, db)(this),
                            trainers(api, db)(this),
                            trainersClubs(api, db)(this),
                            trainersSkills(api, db)(this),
                            urls(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
