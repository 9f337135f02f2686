/*
 * Runs four trainer-related fetches for one company together and reduces their results to one
 * FetchDataResult<Unit>. It follows the same pattern as the tracking services refresh but is keyed
 * by CompanyI instead of a token.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteTrainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersSkills
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * An error on any of the zipped streams ends the combined stream.
 */
fun trainersFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        Observable.zip(
            listOf(
                favouriteTrainers(api, db)(u),
                trainers(api, db)(u),
                trainersClubs(api, db)(u),
                trainersSkills(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }
