/*
 * Builds stream functions that sync gym bookings, classes and class participants between the API
 * and the local database, and that book or unbook a class. Each function takes an input holder of
 * trigger, id and token streams and returns an Observable of result objects, so the caller decides
 * when work runs by emitting on the trigger stream. The booking fetcher runs three independent
 * fetch pipelines and zips their lists into one AllData result. The book and unbook functions wrap
 * each single API call so that an error becomes a failure result and the stream is not ended.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchBookingDataFailure
import com.talsatro.perfectgym.appresult.FetchBookingDataResult
import com.talsatro.perfectgym.appresult.FetchBookingDataSuccess
import com.talsatro.perfectgym.appresult.FetchClassBookingFailure
import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.appresult.FetchClassBookingSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.repo.BookClassI
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.UnbookClassI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.withLatestOptionalValue
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom

/**
 * The three pipelines are created once per call, but each pipeline's streams are built only when
 * the returned function is invoked with a CompanyDataI.
 */
fun bookingFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyDataI) -> Observable<FetchBookingDataResult> {

    // Passes the generic fetch helper the database's max-timestamp loader, the API call, the save
    // step and the reload step, with an empty list as its fallback value.
    val classesParticipantsFetcher: (TokenI) -> Observable<List<DbClassesParticipant>> = { tokenI ->
        fetch(
                tokenI,
                db::loadDbClassesParticipantsMaxTimestamp,
                api::getClassesParticipants,
                db::saveDbClassesParticipants,
                db::loadDbClassesParticipants,
                emptyList()
        )
    }

    // Loads the newest stored class timestamp for the company, asks the API for classes after it,
    // saves them, and then reads the company's full class list back from the database.
    val classesFetcher: (CompanyDataI) -> Observable<List<DbClasses>> = { data ->
        // company of the latest trigger, used to reload its classes after saving
        var latestCompanyId: Long? = 0L
        data.triggerS
                .mapToLatestFrom(data.companyIdS.filterNotNull())
                .withLatestOptionalValue(data.tokenS)
                .doOnNext { latestCompanyId = it.first }
                .flatMapSingle { (companyId, token) ->
                    db.loadDbClassesMaxTimestamp(companyId).flatMap { api.getClasses(token, companyId, it) }
                }
                .emptyIfNullToken(data.tokenS, emptyList())
                .flatMapSingle { dbClasses ->
                    db.saveDbClasses(dbClasses).toSingleDefault(Unit)
                }
                .flatMapSingle {
                    // A null company id yields an empty list rather than a database query.
                    latestCompanyId?.let { db.loadDbClasses(it) }
                            ?: Single.just(emptyList())
                }
    }

    // Booking sync is delegated to bookings(api, db).
    val bookingsFetcher: (CompanyDataI) -> Observable<List<DbBooking>> = bookings(api, db)

    // zip pairs the nth list of each pipeline, so it emits only once all three have produced their
    // nth value. Any upstream error becomes a single FetchBookingDataFailure, after which the
    // stream completes.
    return { data ->
        Observable
                .zip(
                        listOf(
                                bookingsFetcher(data),
                                classesFetcher(data),
                                classesParticipantsFetcher(data)
                        )
                ) { elements ->
                    @Suppress("UNCHECKED_CAST")
                    AllData(
                            bookings = elements[0] as List<DbBooking>,
                            classes = elements[1] as List<DbClasses>,
                            classParticipants = elements[2] as List<DbClassesParticipant>
                    )
                }
                .map { FetchBookingDataSuccess(it) as FetchBookingDataResult }
                .onErrorReturn { FetchBookingDataFailure(it.message, it) }
    }
}

/**
 * Triggers that arrive before any non-null token are dropped by withLatestFrom. switchMapSingle
 * cancels an in-flight booking when a new trigger arrives. The true flag marks the class as
 * booked, and the standby state comes from the response.
 */
fun bookClass(api: PerfectGymApi): (BookClassI) -> Observable<FetchClassBookingResult> = { data ->
    data.triggerS
            .mapToLatestFrom(data.classIdS)
            .withLatestFrom(data.tokenS.filterNotNull())
            .switchMapSingle { (classesId, token) ->
                api.bookClasses(token, classesId)
                        .map { FetchClassBookingSuccess(classesId, it.classBookingId, true, it.isStandby) as FetchClassBookingResult }
                        .onErrorReturn { FetchClassBookingFailure(it.message, it, it.code) as FetchClassBookingResult }
            }
}

/**
 * Each unbook id holds a booking id and a class id, destructured in that order.
 */
fun unbookClass(api: PerfectGymApi): (UnbookClassI) -> Observable<FetchClassBookingResult> = { data ->
    data.triggerS
            .mapToLatestFrom(data.unbookIdS)
            .withLatestFrom(data.tokenS.filterNotNull())
            .switchMapSingle { (ids, token) ->
                val (bookingId, classesId) = ids
                // The request needs only the booking id. The class id is carried into the success
                // result, where both flags are false.
                api.unbookClasses(token, bookingId)
                        .map { FetchClassBookingSuccess(classesId, bookingId, false, false) as FetchClassBookingResult }
                        .onErrorReturn { FetchClassBookingFailure(it.message, it, it.code) as FetchClassBookingResult }
            }
}
