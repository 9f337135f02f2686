/*
 * Holds the booking flows for classes. classesBookingsFetcher refreshes bookings, classes and
 * participants for a company by zipping three helpers. bookClass and cancelClassBooking are driven
 * by triggerS: each trigger is mapped to the class or booking data from its stream and paired with
 * the latest non-null token. The API is then called and the response is turned into a
 * ClassBookingInfo, which mapToFetchDataResult wraps. That info carries (true, isStandby) after
 * booking and (false, false) after cancelling.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookClassesResponse
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.repo.BookClassI
import com.talsatro.perfectgym.data.repo.CancelClassI
import com.talsatro.perfectgym.data.repo.ClassBookingData
import com.talsatro.perfectgym.data.repo.ClassWithRelationIds
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.fetchers.utils.classes
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.mapToFetchDataResult
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.Unit

fun classesBookingsFetcher(api: PerfectGymApi, db: PerfectGymDb): (CompanyI) -> Observable<FetchDataResult<Unit>> {
    return { company: CompanyI ->
        Observable.zip(listOf(
                classesBookings(api, db)(company),
                classes(api, db)(company),
                classesParticipants(api, db)(company)
        )) { list -> mapFetchResultToUnit(list) }
    }
}

fun bookClass(api: PerfectGymApi): (BookClassI) -> Observable<FetchDataResult<ClassBookingInfo>> {
    // withLatestFrom drops any trigger that arrives before tokenS has emitted a non-null token.
    // switchMapSingle stops listening to a pending request when a new trigger arrives, so only the
    // latest request's result is emitted.
    return { bookClassI: BookClassI ->
        bookClassI.triggerS
                .mapToLatestFrom(bookClassI.classAndRelationIdS)
                .withLatestFrom(bookClassI.tokenS.filterNotNull())
                .switchMapSingle { (classWithRelationIds: ClassWithRelationIds, token) ->
                    api.bookClasses(token!!, classWithRelationIds.classId, classWithRelationIds.relationId)
                            .map { bookClassesResponse: BookClassesResponse ->
                                ClassBookingInfo(classWithRelationIds.classId, bookClassesResponse.classBookingId,
                                        true, bookClassesResponse.isStandby)
                            }.mapToFetchDataResult()
                }
    }
}

fun cancelClassBooking(api: PerfectGymApi): (CancelClassI) -> Observable<FetchDataResult<ClassBookingInfo>> {
    return { cancelClassI: CancelClassI ->
        cancelClassI.triggerS
                .mapToLatestFrom(cancelClassI.bookingDataS)
                .withLatestFrom(cancelClassI.tokenS.filterNotNull())
                .switchMapSingle { (bookingData: ClassBookingData, token) ->
                    val (classBookingId, classId, relationId) = bookingData
                    // classId is not sent to the API; it is used only to fill the result, and the
                    // API response itself is ignored by map. The destructuring is positional, so
                    // ClassBookingData's first three properties must stay in the order
                    // classBookingId, classId, relationId.
                    api.cancelClassBooking(token!!, classBookingId, relationId)
                            .map { ClassBookingInfo(classId, classBookingId, false, false) }
                            .mapToFetchDataResult()
                }
    }
}
