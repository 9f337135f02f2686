package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Single-company variant; it reads and saves the same trainers table as trainersMultipleCompanies.
 */
fun trainers(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrainersMaxTimestamp, api::getTrainers, db::saveDbTrainers, emptyList())
}

/**
 * Takes a CompaniesI receiver covering several companies and, unlike every other fetcher here,
 * omits the emptyList() argument, which the CompaniesI overload of fetch does not take.
 */
fun trainersMultipleCompanies(api: PerfectGymApi, db: PerfectGymDb): CompaniesI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrainersMaxTimestamp, api::getTrainers, db::saveDbTrainers)
}

fun trainersSkills(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrainersSkillsMaxTimestamp, api::getTrainersSkills, db::saveDbTrainersSkills, emptyList())
}

fun trainersClubs(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbTrainersClubsMaxTimestamp, api::getTrainersClubs, db::saveDbTrainersClubs, emptyList())
}

/**
 * Requires a RemoteAccountI receiver, unlike the company-scoped trainer fetchers above.
 */
fun favouriteTrainers(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(db::loadDbFavouriteTrainersMaxTimestamp, api::getFavouriteTrainers, db::saveDbFavouriteTrainers, emptyList())
}
