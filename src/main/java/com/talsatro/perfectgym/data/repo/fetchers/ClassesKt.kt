/*
 * Builds, for a CompaniesI receiver, one Observable that gathers ten kinds of class data into an
 * AllData and wraps it as FetchClassesSuccess, or turns any error into FetchClassesFailure. Two
 * streams are built inline: on each triggerS emission they take the latest company ids and
 * optional token, load the stored max timestamp per company, pass it to the API, then save the
 * combined list. Five streams use the shared fetch helper, and the other three come from separate
 * fetcher factories. Observable.zip joins all ten, so each result needs one emission from every
 * stream.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchClassesFailure
import com.talsatro.perfectgym.appresult.FetchClassesResult
import com.talsatro.perfectgym.appresult.FetchClassesSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.emptyIfNullToken
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.mapToListSingle
import com.talsatro.perfectgym.util.withLatestOptionalValue
import io.reactivex.Observable

/**
 * The sub-fetchers are created once here, while the returned lambda builds new streams each time
 * it is called.
 */
fun classesFetcher(api: PerfectGymApi, db: PerfectGymDb): CompaniesI.() -> Observable<FetchClassesResult> {
    val bookingsFetcher = bookings(api, db)
    val classesParticipantsFetcher = classesParticipants(api, db)
    val classesRatingsFetcher = classesRatings(api, db)
    val classesTypesRatingSummariesFetcher = classesTypesRatingSummaries(api, db)
    val classesVisitsFetcher = classesVisits(api, db)

    // Each company id is paired with the token, the request uses that company's stored max
    // timestamp, and the per-company results are merged into one list.
    val classesTypesFetcher: CompaniesI.() -> Observable<List<DbClassesType>> = {
        triggerS
                .mapToLatestFrom(companiesIdsS)
                .withLatestOptionalValue(tokenS)
                .mapToListSingle(
                        { (companyId, token) ->
                            db.loadDbClassesTypesMaxTimestamp(companyId)
                                    .flatMap { api.getClassesTypes(token, companyId, it) }
                        },
                        { first.map { it to second } })
                .emptyIfNullToken(tokenS, emptyList())
                .flatMapSingle {
                    // The fetched list is emitted only after saving completes, so a failed save
                    // ends as FetchClassesFailure through onErrorReturn.
                    db.saveDbClassesTypes(it).toSingleDefault(it)
                }
    }
    // The fetch helper receives the max-timestamp loader, the API call, the saver and the loader,
    // with emptyList() as its default value.
    val classesTagsFetcher: TokenI.() -> Observable<List<DbClassesTag>> = {
        fetch(
                db::loadDbClassesTagMaxTimestamp,
                api::getClassesTags,
                db::saveDbClassesTags,
                db::loadDbClassesTags,
                emptyList()
        )
    }
    val classesTypesTagsFetcher: TokenI.() -> Observable<List<DbClassesTypeTag>> = {
        fetch(
                db::loadDbClassesTypeTagMaxTimestamp,
                api::getClassesTypeTags,
                db::saveDbClassesTypesTags,
                db::loadDbClassesTypesTags,
                emptyList()
        )
    }
    // Has the same shape as classesTypesFetcher, but reads and saves DbClasses.
    val multipleCompaniesClassesFetcher: CompaniesI.() -> Observable<List<DbClasses>> = {
        triggerS
                .mapToLatestFrom(companiesIdsS)
                .withLatestOptionalValue(tokenS)
                .mapToListSingle(
                        { (companyId, token) ->
                            db.loadDbClassesMaxTimestamp(companyId)
                                    .flatMap { api.getClasses(token, companyId, it) }
                        },
                        { first.map { it to second } })
                .emptyIfNullToken(tokenS, emptyList())
                .flatMapSingle {
                    db.saveDbClasses(it).toSingleDefault(it)
                }
    }

    // Uses the same fetch pattern as the tag fetchers, applied to favourite class types.
    val favouriteClassesFetcher: TokenI.() -> Observable<List<DbFavouriteClassType>> = {
        fetch(
                db::loadDbFavouriteClassesMaxTimestamp,
                api::getFavouriteClassesTypes,
                db::saveDbFavouriteClasses,
                db::loadDbFavouriteClasses,
                emptyList()
        )
    }

    // The CompaniesI receiver is passed to every fetcher, including those typed with a TokenI
    // receiver.
    return {
        // Zip pairs the nth emission of each source, so if triggerS fires twice, AllData is
        // emitted twice only once all ten have emitted twice. One silent source blocks output, and
        // one error ends the whole stream.
        Observable.zip(
                listOf(
                        classesTagsFetcher(this),
                        classesTypesFetcher(this),
                        classesTypesTagsFetcher(this),
                        classesTypesRatingSummariesFetcher(this),
                        multipleCompaniesClassesFetcher(this),
                        bookingsFetcher(this),
                        classesParticipantsFetcher(this),
                        classesVisitsFetcher(this),
                        classesRatingsFetcher(this),
                        favouriteClassesFetcher(this)
                ),
                { arrayOfData ->
                    // indices follow the order of the sources in the list above
                    AllData(
                            dbClassesTags = arrayOfData[0] as List<DbClassesTag>,
                            dbClassesTypes = arrayOfData[1] as List<DbClassesType>,
                            dbClassesTypeTags = arrayOfData[2] as List<DbClassesTypeTag>,
                            dbClassesTypesRatingSummaries = arrayOfData[3] as List<DbClassesTypesRatingSummary>,
                            dbClasses = arrayOfData[4] as List<DbClasses>,
                            dbBookings = arrayOfData[5] as List<DbBooking>,
                            dbClassesParticipants = arrayOfData[6] as List<DbClassesParticipant>,
                            dbClassesVisits = arrayOfData[7] as List<DbClassesVisit>,
                            dbClassesRatings = arrayOfData[8] as List<DbClassesRating>,
                            dbFavouriteClasses = arrayOfData[9] as List<DbFavouriteClassType>
                    )
                }
        )
                .map<FetchClassesResult> { FetchClassesSuccess(it) }
                .onErrorReturn { FetchClassesFailure(it.message, it) }
    }
}
