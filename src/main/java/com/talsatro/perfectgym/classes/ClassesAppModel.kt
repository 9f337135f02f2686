package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appresult.DismissClassRatingFailure
import com.talsatro.perfectgym.appresult.DismissClassRatingResult
import com.talsatro.perfectgym.appresult.DismissClassRatingSuccess
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchBookingDataResult
import com.talsatro.perfectgym.appresult.FetchBookingDataSuccess
import com.talsatro.perfectgym.appresult.FetchClassBookingResult
import com.talsatro.perfectgym.appresult.FetchClassBookingSuccess
import com.talsatro.perfectgym.appresult.FetchClassesRatingsResult
import com.talsatro.perfectgym.appresult.FetchClassesRatingsSuccess
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkFailure
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkResult
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkSuccess
import com.talsatro.perfectgym.appresult.LoadBookingsFailure
import com.talsatro.perfectgym.appresult.LoadBookingsResult
import com.talsatro.perfectgym.appresult.LoadBookingsSuccess
import com.talsatro.perfectgym.appresult.LoadClassDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassDetailsResult
import com.talsatro.perfectgym.appresult.LoadClassDetailsSuccess
import com.talsatro.perfectgym.appresult.LoadClassesDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClassesDetailsResult
import com.talsatro.perfectgym.appresult.LoadClassesDetailsSuccess
import com.talsatro.perfectgym.appresult.LoadClassesParticipantsFailure
import com.talsatro.perfectgym.appresult.LoadClassesParticipantsResult
import com.talsatro.perfectgym.appresult.LoadClassesParticipantsSuccess
import com.talsatro.perfectgym.appresult.LoadClassesToRateFailure
import com.talsatro.perfectgym.appresult.LoadClassesToRateResult
import com.talsatro.perfectgym.appresult.LoadClassesToRateSuccess
import com.talsatro.perfectgym.appresult.RateClassesFailure
import com.talsatro.perfectgym.appresult.RateClassesResult
import com.talsatro.perfectgym.appresult.RateClassesSuccess
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.data.ClassesAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.RefreshType
import com.talsatro.perfectgym.data.StreamingLinkResponse
import com.talsatro.perfectgym.appmodel.ofSelectedClasses
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

fun classesAppModel(
        eventS: Observable<AppEvent>,
        dataRepo: DataRepo,
        moduleS: Observable<Module>,
        userTokenS: Observable<Optional<String>>,
        selectedClubsIdsS: Observable<Optional<List<Long>>>,
        currentTimeS: Observable<Instant>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        dbChangeS: Observable<Unit>,
        dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>,
        dbLoadClassDetails: (Long) -> Single<ClassesDetails>,
        dbLoadUpcomingClassesDetails: (Instant, Long?) -> Single<List<ClassesDetails>>,
        dbLoadParticipantsOfClasses: (Long) -> Single<List<DbClassesParticipant>>,
        dbLoadUnratedClasses: () -> Single<List<DbClassesVisit>>,
        dbLoadBookings: () -> Single<List<DbBooking>>,
        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
        apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
        apiGenerateStreamingLink: (String, Long) -> Single<StreamingLinkResponse>,
        scheduler: Scheduler
): ClassesAppModelOutput {
    val bookClassEventS = eventS.ofType<User.Classes.Book>()

    val bookRequestS = bookClassEventS.map { it.classesId }
    val bookClassUnitS = bookClassEventS.map { Unit }
    // The booking call receives both the class ids and a Unit tick per request.
    val bookingResultS = dataRepo.bookClass(userTokenS, bookRequestS, bookClassUnitS).streamS
    val bookingSuccessResultS = bookingResultS.ofType<FetchClassBookingSuccess>()

    // This stream is shared because it feeds both the unbook call and the in-progress flag.
    val unbookRequestS = eventS
            .ofType<User.Classes.Unbook>()
            .map { it.bookingId to it.classesId }
            .shareEventsForever()
    val unbookClassUnitS = unbookRequestS.map { Unit }
    val unbookingResultS = dataRepo.unbookClass(userTokenS, unbookRequestS, unbookClassUnitS).streamS
    val unbookingSuccessS = unbookingResultS.ofType<FetchClassBookingSuccess>()

    // Bookings are refetched only after a successful book or unbook. Failures do not trigger a
    // refetch.
    val fetchBookingsTriggerS = Observable
            .merge(bookingSuccessResultS, unbookingSuccessS)
            .map { Unit }
    val bookingFetchResultS = dataRepo.fetchBookingsData(
            userTokenS,
            selectedCompanyIdS,
            fetchBookingsTriggerS
    )

    val chooseClassesEventS = eventS.ofType<User.Classes.ChooseClubClasses>()

    val classesFilterS = composeClassesFilterS(
            moduleS,
            chooseClassesEventS,
            selectedClubsIdsS,
            currentTimeS
    )

    val classesDetailsResultS = loadClassesDetails(classesFilterS, dbChangeS, dbLoadClassesDetails).shareEventsForever()
    val unratedClassesResultS = loadUnratedClasses(dbLoadUnratedClasses, dbChangeS).shareStatesForever()
    val upcomingClassesResultS = loadUpcomingClassesDetails(currentTimeS, selectedCompanyIdS, dbChangeS, dbLoadUpcomingClassesDetails).shareStatesForever()

    val selectedClassesIdS = eventS.ofSelectedClasses()
    val selectedClassesOfTypeIdEventS = eventS.ofType<User.Classes.ChooseClassesOfTypeDetails>()
    // A selection made from either source drives the same selected-class state.
    val selectedClassesIdEventWithTypeS = selectedClassesIdS.mergeWith(
            selectedClassesOfTypeIdEventS.map { it.classesId }
    )

    // startWithNull gives the state an initial value. The consumers below filter the null out, so
    // nothing loads until a class is chosen.
    val selectedClassesIdStateS = selectedClassesIdEventWithTypeS
            .startWithNull()
            .logAny("classes.selectedClassesIdS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // The participants list reloads for the latest selected class on every database change.
    val classesParticipantsResultS = loadParticipantsOfClasses(
            selectedClassesIdStateS.filterNotNull(),
            dbLoadParticipantsOfClasses,
            dbChangeS
    ).shareEventsForever()

    // Reload the selected classes on selection and on every database change
    val selectedClassesDetailsResultS = selectedClassesIdStateS
            .filterNotNull()
            .map { Unit }
            .mergeWith(dbChangeS)
            .mapToLatestFrom(selectedClassesIdStateS.filterNotNull())
            .switchMapSingle {
                // switchMapSingle drops a pending load when a newer selection or database change
                // arrives, so a slow query for an earlier class can never overwrite the details of
                // the current one.
                dbLoadClassDetails(it)
            }
            .map<LoadClassDetailsResult> { LoadClassDetailsSuccess(it) }
            .onErrorReturn { LoadClassDetailsFailure(it) }

    val rateClassesRequestS = eventS.ofType<User.Classes.RateClass>()
    val rateClassesResultS = rateClasses(userTokenS, rateClassesRequestS.shareEventsForever(), apiRateClasses, scheduler).shareEventsForever()

    val dismissClassRatingRequestS = eventS.ofType<User.Classes.DismissRating>()
    val dismissClassRatingResultS = dismissClassesRating(userTokenS, dismissClassRatingRequestS.shareEventsForever(), apiDismissClassRating, scheduler).shareEventsForever()

    // Ratings are refetched after a successful rating, a successful dismissal, or a classes
    // refresh. Other refresh types are filtered out.
    val fetchRatingsTriggerS = Observable
            .merge(
                    rateClassesResultS.ofType<RateClassesSuccess>(),
                    eventS
                            .ofType<User.Refresh>()
                            .filter { it.type is RefreshType.Classes }
                            .cast<User.Refresh>(),
                    dismissClassRatingResultS.ofType<DismissClassRatingSuccess>()
            )
            .map { Unit }
    val ratingsFetchResultS = dataRepo.fetchClassesRatings(userTokenS, selectedCompanyIdS, fetchRatingsTriggerS.shareEventsForever())

    val clearBookingS = eventS
            .ofType<User.Classes.ClearBooking>()
            .map<Optional<FetchClassBookingResult>> { null.optional }

    // This holds the latest book or unbook result. It starts as empty, and a ClearBooking event
    // sets it back to empty.
    val lastBookingResultS = Observable.merge(bookingResultS, unbookingResultS)
            .startWithNull()
            .mergeWith(clearBookingS)
            .logAny("classes.lastBookingResultS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // startWith triggers one fetch at start. After that, every booking result or clear causes
    // another fetch.
    val fetchBookingsRefreshTriggerS = lastBookingResultS
            .map { Unit }
            .startWith(Unit)
    val bookingsFetchStatusS = dataRepo.fetchBookingsData(
            userTokenS,
            selectedCompanyIdS,
            fetchBookingsRefreshTriggerS.shareEventsForever()
    ).streamS

    val loadDbBookingResultS = loadBookings(dbLoadBookings, dbChangeS)
    // Equal booking lists are dropped so consumers are not notified twice for the same data.
    val dbBookingsS = loadDbBookingResultS
            .ofType<LoadBookingsSuccess>()
            .map { it.bookings }
            .distinctUntilChanged()
            .shareStatesForever()

    // The flag turns true on a book or unbook request and false on any emission of the bookings
    // fetch status. distinctUntilChanged suppresses repeats.
    val bookingInProgressS = Observable.merge(
            bookClassEventS.map { true },
            unbookRequestS.map { true },
            bookingsFetchStatusS.map { false }
    )
            .startWith(false)
            .distinctUntilChanged()
            .logAny("classes.bookingInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val generateStreamingLinkRequestS = eventS.ofType<User.Classes.GenerateStreamingLink>()
    val generateStreamingLinkResultS = generateStreamingLink(
            generateStreamingLinkRequestS.shareEventsForever(),
            userTokenS,
            apiGenerateStreamingLink
    ).shareStatesForever()
    val streamingLinkUrlS = generateStreamingLinkResultS
            .ofType<GenerateStreamingLinkSuccess>()
            .map { it.url }

    // These are the results whose failures are reported together on one stream.
    val failureS = Observable.mergeArray(
            bookingResultS.ofType<Failure>(),
            unbookingResultS.ofType<Failure>(),
            classesDetailsResultS.ofType<Failure>(),
            classesParticipantsResultS.ofType<Failure>(),
            bookingFetchResultS.streamS.ofType<Failure>(),
            ratingsFetchResultS.streamS.ofType<Failure>(),
            rateClassesResultS.ofType<Failure>(),
            dismissClassRatingResultS.ofType<Failure>(),
            generateStreamingLinkResultS.ofType<Failure>(),
            loadDbBookingResultS.ofType<Failure>()
    )

    val classesAppOutput = composeClassesAppOutput(
            classesFilterS,
            classesDetailsResultS,
            selectedClassesDetailsResultS,
            upcomingClassesResultS,
            classesParticipantsResultS,
            unratedClassesResultS,
            bookingFetchResultS.streamS,
            ratingsFetchResultS.streamS,
            failureS,
            bookingInProgressS,
            lastBookingResultS,
            dbBookingsS
    )
    return ClassesAppModelOutput(classesAppOutput, streamingLinkUrlS)
}

private fun generateStreamingLink(
        generateStreamingLinkRequestS: Observable<User.Classes.GenerateStreamingLink>,
        userTokenS: Observable<Optional<String>>,
        apiGenerateStreamingLink: (String, Long) -> Single<StreamingLinkResponse>,
        scheduler: Scheduler = Schedulers.io()
): Observable<GenerateStreamingLinkResult> {
    val streamingClassIdS = generateStreamingLinkRequestS.map { it.classId }
    // flatMapSingle lets every request finish, so two quick taps can each emit a link. Rating and
    // dismissing use switchMapSingle instead, which keeps only the latest result.
    return streamingClassIdS
            .pairWithLatestFrom(userTokenS)
            .flatMapSingle { (id, optToken) ->
                if (optToken.isNull()) {
                    // Without a token the request fails after a short delay
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<GenerateStreamingLinkResult> { GenerateStreamingLinkFailure(IllegalStateException("User not logged in")) }
                            .observeOn(scheduler)
                } else {
                    // The non-null assertion cannot fail here because the null token case is
                    // handled in the branch above.
                    apiGenerateStreamingLink(optToken.value!!, id)
                            .map<GenerateStreamingLinkResult> { GenerateStreamingLinkSuccess(it.url) }
                            .onErrorReturn { GenerateStreamingLinkFailure(it) }
                }
            }
}

/**
 * A database change re-runs the query with the latest filter. Errors end this stream after
 * emitting one failure, because onErrorReturn sits outside switchMapSingle.
 */
private fun loadClassesDetails(
        classesFilterS: Observable<ClassesFilter>,
        dbChangeS: Observable<Unit>,
        dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>
): Observable<LoadClassesDetailsResult> =
        classesFilterS.mergeWith(dbChangeS.mapToLatestFrom(classesFilterS))
                .switchMapSingle { dbLoadClassesDetails(it) }
                .map<LoadClassesDetailsResult>(::LoadClassesDetailsSuccess)
                .onErrorReturn { LoadClassesDetailsFailure(it.message, it) }

private fun loadUpcomingClassesDetails(
        currentTimeS: Observable<Instant>,
        companyIdS: Observable<Optional<Long>>,
        dbChangeS: Observable<Unit>,
        dbLoadUpcomingClassesDetails: (Instant, Long?) -> Single<List<ClassesDetails>>
): Observable<LoadClassesDetailsResult> {
    // combineLatest emits nothing until both the time and the company id have emitted at least
    // once.
    val paramsOnTimeChangeS = Observables.combineLatest(currentTimeS, companyIdS)
    // Any clock tick, company change or database change reloads. The error is caught inside
    // switchMap, so one failed load yields a failure and the outer stream keeps working.
    return paramsOnTimeChangeS.mergeWith(dbChangeS.mapToLatestFrom(paramsOnTimeChangeS))
            .switchMap { currentTimeWithType ->
                dbLoadUpcomingClassesDetails(currentTimeWithType.first, currentTimeWithType.second.value)
                        .toObservable()
                        .map<LoadClassesDetailsResult>(::LoadClassesDetailsSuccess)
                        .onErrorReturn { LoadClassesDetailsFailure(it.message, it) }
            }
}

private fun loadUnratedClasses(
        dbLoadClassesToRate: () -> Single<List<DbClassesVisit>>,
        dbChangeS: Observable<Unit>
): Observable<LoadClassesToRateResult> {
    // Loading starts only on the first database change. Until then this stream is silent, and its
    // consumers see the empty list they start with.
    return dbChangeS
            .switchMapSingle {
                dbLoadClassesToRate()
                        .map<LoadClassesToRateResult>(::LoadClassesToRateSuccess)
                        .onErrorReturn { LoadClassesToRateFailure(it) }
            }
}

private fun loadBookings(
        dbLoadBookings: () -> Single<List<DbBooking>>,
        triggerS: Observable<Unit>
): Observable<LoadBookingsResult> =
        triggerS
                .switchMapSingle {
                    dbLoadBookings()
                            .map<LoadBookingsResult>(::LoadBookingsSuccess)
                            .onErrorReturn { LoadBookingsFailure(it) }
                }

fun loadParticipantsOfClasses(
        selectedClassesIdS: Observable<Long>,
        dbLoadParticipantsOfClasses: (Long) -> Single<List<DbClassesParticipant>>,
        dbChangeS: Observable<Unit>
): Observable<LoadClassesParticipantsResult> {
    return selectedClassesIdS.mergeWith(dbChangeS.mapToLatestFrom(selectedClassesIdS))
            .switchMapSingle { classesId ->
                dbLoadParticipantsOfClasses(classesId)
                        .map<LoadClassesParticipantsResult>(::LoadClassesParticipantsSuccess)
                        .onErrorReturn { LoadClassesParticipantsFailure(it) }

            }
}

private fun rateClasses(
        tokenS: Observable<Optional<String>>,
        rateClassesRequestsS: Observable<User.Classes.RateClass>,
        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<RateClassesResult> {
    // withLatestFrom drops any rating request made before the token stream has emitted once.
    // switchMapSingle cancels a pending rating when a newer one arrives, so only the last request
    // reports a result.
    return rateClassesRequestsS
            .map { it.toRequestParams() }
            .withLatestFrom(tokenS, BiFunction<RateClassParams, Optional<String>, Pair<String?, RateClassParams>> { params, token -> token.value to params })
            .switchMapSingle { (token, requestParams) ->
                if (token == null) {
                    // With no token, a failure is emitted after one second on the given scheduler
                    // instead of calling the API.
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<RateClassesResult> { RateClassesFailure(IllegalStateException("User not logged in")) }
                } else {
                    apiRateClasses(token, requestParams)
                            .map<RateClassesResult> { RateClassesSuccess }
                            .onErrorReturn { RateClassesFailure(it) }
                }
            }
}

private fun dismissClassesRating(
        userTokenS: Observable<Optional<String>>,
        dismissRequestsS: Observable<User.Classes.DismissRating>,
        apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<DismissClassRatingResult> {
    // This follows the same rules as rating: requests made before the first token emission are
    // dropped, and a newer dismissal cancels a pending one.
    return dismissRequestsS
            .map { it.classVisitId }
            .withLatestFrom(userTokenS, BiFunction<Long, Optional<String>, Pair<String?, Long>> { classVisitId, token -> token.value to classVisitId })
            .switchMapSingle { (token, classVisitId) ->
                if (token == null) {
                    // With no token, a failure is emitted after one second on the given scheduler.
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<DismissClassRatingResult> { DismissClassRatingFailure(IllegalStateException("User not logged in")) }
                } else {
                    apiDismissClassRating(token, classVisitId)
                            .map<DismissClassRatingResult> { DismissClassRatingSuccess }
                            .onErrorReturn { DismissClassRatingFailure(it) }
                }
            }
}

private fun User.Classes.RateClass.toRequestParams(): RateClassParams = RateClassParams(id, rating)

fun composeClassesFilterS(
        moduleS: Observable<Module>,
        chooseClubClassesAppEventS: Observable<User.Classes.ChooseClubClasses>,
        selectedClubIdListS: Observable<Optional<List<Long>>>,
        currentTimeS: Observable<Instant>
): Observable<ClassesFilter> {
    // Each entry into the CLASSES module resets the tag to empty. startWith lets the filter build
    // before the module stream emits.
    val nullableSingleClubIdS = moduleS
            .filter { it == Module.CLASSES }
            .map<Optional<DbClassesTag>> { null.optional }
            .startWith(null.optional)

    val distinctClubIdListS = selectedClubIdListS.distinctUntilChanged()
    val singleClubIdAndIdListS = Observables.combineLatest(nullableSingleClubIdS, distinctClubIdListS)
    // Choosing a club overrides the pair with that club's tag and a one-element club list. The
    // next club-list change or module entry replaces it again.
    val singleClubIdWithIdListOnClubChangeS = Observable.merge(
            singleClubIdAndIdListS,
            chooseClubClassesAppEventS.map { it.tag.optional to listOf(it.clubId).optional }
    )

    val classesFilterS = Observable.combineLatest(
            singleClubIdWithIdListOnClubChangeS,
            currentTimeS,
            BiFunction<Pair<Optional<DbClassesTag>, Optional<List<Long>>>, Instant, ClassesFilter> { clubIdTypeTuple, startDate ->
                val endDate = startDate.plus(30, ChronoUnit.DAYS)
                ClassesFilter(startDate, endDate, clubIdTypeTuple.first.value, clubIdTypeTuple.second.value)
            }
    ).distinctUntilChanged()
    return classesFilterS.shareStatesForever()
}

@Suppress("LongParameterList")
private fun composeClassesAppOutput(
        classesFilterS: Observable<ClassesFilter>,
        loadClassesDetailsResultS: Observable<LoadClassesDetailsResult>,
        selectedClassesIdResultS: Observable<LoadClassDetailsResult>,
        loadUpcomingClassesDetailsResultS: Observable<LoadClassesDetailsResult>,
        loadParticipantsOfClassesResultS: Observable<LoadClassesParticipantsResult>,
        loadClassesToRateResults: Observable<LoadClassesToRateResult>,
        fetchBookingDataResultS: Observable<FetchBookingDataResult>,
        fetchClassesRatingsResultS: Observable<FetchClassesRatingsResult>,
        failureS: Observable<Failure>,
        bookingInProgressS: Observable<Boolean>,
        lastBookingResultS: Observable<Optional<FetchClassBookingResult>>,
        bookingS: Observable<List<DbBooking>>
): ClassesAppOutput {

    // Consumers see an empty list until the first successful load. Failed loads keep the last
    // list.
    val classesListS = loadClassesDetailsResultS
            .ofType<LoadClassesDetailsSuccess>()
            .map { it.classesDetails }
            .startWith(emptyList<ClassesDetails>())
            .logAny("classes.classesListS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // The default filter gives consumers a value before the real filter is composed.
    val classesFilterInitedS = classesFilterS.startWith(ClassesFilter())
            .logAny("classes.classesFilterS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // The selected details are empty until the first successful load of a selected class.
    val selectedClassesIdS = selectedClassesIdResultS.ofType<LoadClassDetailsSuccess>()
            .map { it.classesDetails.optional }
            .startWith(null.optional)
            .shareStatesForever()

    val selectedClassesParticipantsS = loadParticipantsOfClassesResultS
            .ofType<LoadClassesParticipantsSuccess>()
            .map { it.participants }
            .startWith(emptyList<DbClassesParticipant>())
            .logAny("classes.selectedClassesParticipantsS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val classesUpcomingS = loadUpcomingClassesDetailsResultS
            .ofType<LoadClassesDetailsSuccess>()
            .map { it.classesDetails }
            .startWith(emptyList<ClassesDetails>())
            .logAny("classes.classesUpcomingS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val classesToRateS = loadClassesToRateResults
            .ofType<LoadClassesToRateSuccess>()
            .map { it.classesVisits }
            .startWith(emptyList<DbClassesVisit>())
            .shareStatesForever()

    // Each successful bookings or ratings fetch emits one Unit signal, without data.
    val bookingDataRatingsResultsS = Observable.merge(
            fetchBookingDataResultS.ofType<FetchBookingDataSuccess>(),
            fetchClassesRatingsResultS.ofType<FetchClassesRatingsSuccess>()
    ).map { }

    return ClassesAppOutput(
            classesListS,
            classesFilterInitedS,
            selectedClassesIdS,
            selectedClassesParticipantsS,
            classesUpcomingS,
            classesToRateS,
            bookingDataRatingsResultsS,
            failureS,
            bookingInProgressS,
            lastBookingResultS,
            bookingS
    )
}
