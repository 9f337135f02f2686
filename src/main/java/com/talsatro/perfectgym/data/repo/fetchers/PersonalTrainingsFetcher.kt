package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.BookPtI
import com.talsatro.perfectgym.data.repo.CancelPtI
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingTypes
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.mapToFetchDataResult
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom

/**
 * Refreshes the member's personal training bookings and the company's personal training types.
 */
fun ptFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> =
    { u: CompanyI ->
        Observable.zip(
            listOf(
                personalTrainingBookings(api, db)(u),
                personalTrainingTypes(api, db)(u)
            )
        ) { results -> mapFetchResultToUnit(results) }
    }

/**
 * Books with the latest params on each trigger, as bookClass does; the result is the booking id.
 */
fun bookPT(api: PerfectGymApi): (BookPtI) -> Observable<FetchDataResult<Long>> =
    { bookPtI: BookPtI ->
        bookPtI.triggerS
            .mapToLatestFrom(bookPtI.bookingParamsS)
            .withLatestFrom(bookPtI.tokenS.filterNotNull())
            .switchMapSingle { (params, token) ->
                api.bookPersonalTraining(token, params)
                    .map { it.bookingId }
                    .mapToFetchDataResult()
            }
    }

/**
 * Cancels with the latest params on each trigger; the result is the cancelled booking's id.
 */
fun cancelPT(api: PerfectGymApi): (CancelPtI) -> Observable<FetchDataResult<Long>> =
    { cancelPtI: CancelPtI ->
        cancelPtI.triggerS
            .mapToLatestFrom(cancelPtI.cancelBookingParamsS)
            .withLatestFrom(cancelPtI.tokenS.filterNotNull())
            .switchMapSingle { (params, token) ->
                api.cancelPersonalTraining(token, params)
                    .map { it.bookingId }
                    .mapToFetchDataResult()
            }
    }
