/*
 * Builds deferred fetch jobs for club-related data. Each factory captures an API and a database
 * and returns a lambda with a receiver. When invoked, that lambda hands fetch a database
 * max-timestamp loader, the matching API getter, the matching database saver and an empty list.
 * Calling a factory touches neither the API nor the database. Work starts only when the caller
 * invokes the returned lambda on a TokenI, CompanyI or RemoteAccountI value, which is the implicit
 * receiver for the fetch call. Every invocation of one lambda reuses the same api and db instances
 * the factory was given.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Unlike the CompanyI factories below it in this file, this lambda runs on a TokenI receiver, so
 * it needs a token value rather than a company one to be invoked.
 */
fun clubs(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbClubsMaxTimestamp,
            api::getClubs,
            db::saveDbClubs,
            emptyList()
    )
}

fun clubsLimits(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbClubLimitsMaxTimestamp,
            api::getClubsLimits,
            db::saveDbClubsLimits,
            emptyList()
    )
}

fun clubsPhotos(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbClubsPhotosMaxTimestamp,
            api::getClubsPhotos,
            db::saveDbClubsPhotos,
            emptyList()
    )
}

/**
 * Club URLs are the company's URLs: the same timestamp, call and save as urls at the end of this
 * file.
 */
fun clubUrls(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbUrlsMaxTimestamp,
            api::getUrls,
            db::saveDbUrls,
            emptyList()
    )
}

fun contacts(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbContactsMaxTimestamp,
            api::getContacts,
            db::saveDbContacts,
            emptyList()
    )
}

fun equipment(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbEquipmentMaxTimestamp,
            api::getEquipment,
            db::saveDbEquipment,
            emptyList()
    )
}

/**
 * The only factory in this file whose lambda runs on a RemoteAccountI receiver.
 */
fun favouriteClubs(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbFavouriteClubsMaxTimestamp,
            api::getFavouriteClubs,
            db::saveDbFavouriteClubs,
            emptyList()
    )
}

/**
 * Opening hours and their exceptions use separate timestamp loaders, getters and savers, so they
 * are two independent jobs that must each be invoked.
 */
fun openingHours(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbOpeningHoursMaxTimestamp,
            api::getOpeningHours,
            db::saveDbOpeningHours,
            emptyList()
    )
}

fun openingHoursExceptions(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbOpeningHoursExceptionsMaxTimestamp,
            api::getOpeningHoursExceptions,
            db::saveDbOpeningHoursExceptions,
            emptyList()
    )
}

/**
 * Company-wide URLs.
 */
fun urls(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> = {
    fetch(
            db::loadDbUrlsMaxTimestamp,
            api::getUrls,
            db::saveDbUrls,
            emptyList()
    )
}
