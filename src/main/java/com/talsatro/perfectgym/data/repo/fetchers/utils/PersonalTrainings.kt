/*
 * Builds deferred fetch jobs for personal-training bookings and types. Each factory captures api
 * and db and returns a lambda whose fetch call runs only when it is invoked on its receiver.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

fun personalTrainingBookings(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbPersonalTrainingBookingsMaxTimestamp,
            api::getPersonalTrainingBookings,
            db::saveDbPersonalTrainingBookings,
            emptyList()
    )
}

/**
 * The variant below reuses this same loader, getter and saver, but on a CompaniesI receiver.
 */
fun personalTrainingTypes(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbPersonalTrainingTypesMaxTimestamp,
            api::getPersonalTrainingTypes,
            db::saveDbPersonalTrainingTypes,
            emptyList()
    )
}

/**
 * Passes the same three references as personalTrainingTypes but no trailing empty list, so this
 * fetch call resolves to a different form, together with the CompaniesI receiver.
 */
fun personalTrainingTypesMultipleCompanies(api: PerfectGymApi, db: PerfectGymDb): CompaniesI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbPersonalTrainingTypesMaxTimestamp,
            api::getPersonalTrainingTypes,
            db::saveDbPersonalTrainingTypes
    )
}
