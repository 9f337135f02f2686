/*
 * Collects fetchers for class data, each a factory that captures the API and database and returns
 * a function of an identity value. The parameter type decides what a call is keyed by: CompanyI,
 * RemoteAccountI, TokenI or CompaniesI. Kotlin resolves the extension u.fetch statically from that
 * type. The single-receiver fetchers add an emptyList() argument, and the CompaniesI variants do
 * not.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Company-scoped. It uses the same timestamp loader, API call and saver as
 * classesMultipleCompanies.
 */
fun classes(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        u.fetch(
            dbSource = db::loadDbClassesMaxTimestamp,
            apiSource = api::getClasses,
            dbSink = db::saveDbClasses,
            emptyList()
        )
    }


/**
 * Bookings, participants, ratings, visits and favourites are fetched per remote account rather
 * than per token or company.
 */
fun classesBookings(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        u.fetch(
            dbSource = db::loadDbClassBookingsMaxTimestamp,
            apiSource = api::getClassesBookings,
            dbSink = db::saveDbClassBookings,
            emptyList()
        )
    }


fun classesParticipants(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        u.fetch(
            dbSource = db::loadDbClassesParticipantsMaxTimestamp,
            apiSource = api::getClassesParticipants,
            dbSink = db::saveDbClassesParticipants,
            emptyList()
        )
    }


fun classesRatings(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        u.fetch(
            dbSource = db::loadDbClassesRatingMaxTimestamp,
            apiSource = api::getClassesRatings,
            dbSink = db::saveDbClassesRatings,
            emptyList()
        )
    }

/**
 * Token-scoped, like classesTypesRatingSummaries and classesTypeTags below.
 */
fun classesTags(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbClassesTagMaxTimestamp,
            apiSource = api::getClassesTags,
            dbSink = db::saveDbClassesTags,
            emptyList()
        )
    }


/**
 * Shares its loader, API call and saver with classesTypesMultipleCompanies. Only the receiver type
 * and the extra emptyList() argument differ.
 */
fun classesTypes(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        u.fetch(
            dbSource = db::loadDbClassesTypesMaxTimestamp,
            apiSource = api::getClassesTypes,
            dbSink = db::saveDbClassesTypes,
            emptyList()
        )
    }

/**
 * Takes a CompaniesI, so one call covers several companies. Because it reads
 * loadDbClassesTypesMaxTimestamp and writes through saveDbClassesTypes, its results go to the same
 * database methods as those from classesTypes.
 */
fun classesTypesMultipleCompanies(api: PerfectGymApi, db: PerfectGymDb): (CompaniesI) -> Observable<FetchDataResult<Unit>> =
    { u: CompaniesI ->
        u.fetch(
            dbSource = db::loadDbClassesTypesMaxTimestamp,
            apiSource = api::getClassesTypes,
            dbSink = db::saveDbClassesTypes
        )
    }

/**
 * Rating summaries are keyed by token, unlike classesRatings, which takes a RemoteAccountI.
 */
fun classesTypesRatingSummaries(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbClassesTypesRatingSummariesMaxTimestamp,
            apiSource = api::getClassesTypesRatingSummaries,
            dbSink = db::saveDbClassesTypesRatingSummaries,
            emptyList()
        )
    }


fun classesTypeTags(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<Unit>> =
    { u: TokenI ->
        u.fetch(
            dbSource = db::loadDbClassesTypeTagMaxTimestamp,
            apiSource = api::getClassesTypeTags,
            dbSink = db::saveDbClassesTypesTags,
            emptyList()
        )
    }

fun classesVisits(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        u.fetch(
            dbSource = db::loadDbClassesVisitsMaxTimestamp,
            apiSource = api::getClassesVisits,
            dbSink = db::saveDbClassesVisits,
            emptyList()
        )
    }

fun favouriteClasses(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<Unit>> =
    { u: RemoteAccountI ->
        u.fetch(
            dbSource = db::loadDbFavouriteClassesMaxTimestamp,
            apiSource = api::getFavouriteClassesTypes,
            dbSink = db::saveDbFavouriteClasses,
            emptyList()
        )
    }

/**
 * Multiple-company counterpart of classes. It uses the same timestamp loader, API call and saver,
 * but is called with a CompaniesI and without the trailing emptyList().
 */
fun classesMultipleCompanies(api: PerfectGymApi, db: PerfectGymDb): (CompaniesI) -> Observable<FetchDataResult<Unit>> =
    { u: CompaniesI ->
        u.fetch(
            dbSource = db::loadDbClassesMaxTimestamp,
            apiSource = api::getClasses,
            dbSink = db::saveDbClasses
        )
    }
