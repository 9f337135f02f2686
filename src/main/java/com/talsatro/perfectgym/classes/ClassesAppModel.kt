/*
 * Turns user events and a local unrated-visits query into reactive streams for rating attended
 * classes, dismissing a rating and getting a streaming link. classesAppModel filters the shared
 * event stream by type, passes each request stream to a helper that pairs it with the current
 * token, calls the API and maps the outcome to a success or failure result, and shares that
 * result. A successful rating, a successful dismissal or a ratings refresh starts a ratings fetch,
 * whose loading state also drives the busy flag. Failures from every operation are merged into one
 * stream that is returned beside the classes to rate, the busy flag and the streaming link stream.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DismissClassRatingFailure
import com.talsatro.perfectgym.appresult.DismissClassRatingResult
import com.talsatro.perfectgym.appresult.DismissClassRatingSuccess
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkFailure
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkResult
import com.talsatro.perfectgym.appresult.GenerateStreamingLinkSuccess
import com.talsatro.perfectgym.appresult.LoadClassesToRateFailure
import com.talsatro.perfectgym.appresult.LoadClassesToRateResult
import com.talsatro.perfectgym.appresult.LoadClassesToRateSuccess
import com.talsatro.perfectgym.appresult.RateClassesFailure
import com.talsatro.perfectgym.appresult.RateClassesResult
import com.talsatro.perfectgym.appresult.RateClassesSuccess
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.RateClassAppOutput
import com.talsatro.perfectgym.data.StreamingLinkResponse
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit

/**
 * The rating and streaming half of the classes model: attended classes to rate, rating and
 * dismissing them, and the streaming link. The timetable, details, participants and booking live in
 * appmodel/ClassesAppModel.kt.
 */
fun classesAppModel(
        eventS: Observable<AppEvent>,
        dataRepo: DataRepo,
        userTokenS: Observable<Optional<String>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedRemoteAccountIdS: Observable<Optional<Long>>,
        unratedClassesS: Observable<DbLoadResult<List<DbClassesVisit>>>,
        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
        apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
        apiGenerateStreamingLink: (String, Long) -> Single<StreamingLinkResponse>,
        scheduler: Scheduler
): RateClassAppModelOutput {
    // The mapped results are shared, so the failure merge and the classes-to-rate output read one
    // mapping instead of each subscribing to the query on its own.
    val unratedClassesResultS = loadUnratedClasses(unratedClassesS).shareStatesForever()

    // The unshared request stream also feeds isBusyS. That way busy turns true when the request
    // arrives, before the API call starts.
    val rateClassesRequestS = eventS.ofType<User.Classes.RateClass>()
    // rateClasses uses switchMapSingle, so a new rating request drops the pending result of the
    // previous one, and only the latest request reports success or failure.
    val rateClassesResultS = rateClasses(userTokenS, rateClassesRequestS.shareEventsForever(), apiRateClasses, scheduler).shareEventsForever()

    // Dismissal works like rating: the class visit id goes in, and a newer dismissal replaces a
    // pending one.
    val dismissClassRatingRequestS = eventS.ofType<User.Classes.DismissRating>()
    val dismissClassRatingResultS = dismissClassesRating(userTokenS, dismissClassRatingRequestS.shareEventsForever(), apiDismissClassRating, scheduler).shareEventsForever()

    // Ratings are refetched after a successful rating, a successful dismissal, or a classes
    // ratings refresh. Other refresh types are filtered out.
    val fetchRatingsTriggerS = Observable
            .merge(
                    rateClassesResultS.ofType<RateClassesSuccess>(),
                    eventS
                            .ofType<User.Refresh>()
                            .filter { it.type is DataType.ClassesRatings }
                            .cast<User.Refresh>(),
                    dismissClassRatingResultS.ofType<DismissClassRatingSuccess>()
            )
            .map { Unit }
    // The trigger only says "fetch now". Token, company and remote account come from the given
    // streams, so a refresh carries no parameters of its own.
    val ratingsFetchResultS = dataRepo.fetchClassesRatings(userTokenS, selectedCompanyIdS, selectedRemoteAccountIdS, fetchRatingsTriggerS.shareEventsForever())

    // Busy from a rating or dismissal request until it fails or until the ratings fetch its
    // success starts has ended.
    val isBusyS = Observable.mergeArray(
            rateClassesRequestS.map { true },
            dismissClassRatingRequestS.map { true },
            rateClassesResultS.ofType<RateClassesFailure>().map { false },
            dismissClassRatingResultS.ofType<DismissClassRatingFailure>().map { false },
            ratingsFetchResultS.isLoadingS
    )
            .startWith(false)
            .distinctUntilChanged()
            .shareStatesForever()

    // Link requests use flatMapSingle below, so overlapping requests all run and each one emits
    // its own result. No request cancels another.
    val generateStreamingLinkRequestS = eventS.ofType<User.Classes.GenerateStreamingLink>()
    val generateStreamingLinkResultS = generateStreamingLink(
            generateStreamingLinkRequestS.shareEventsForever(),
            userTokenS,
            apiGenerateStreamingLink
    ).shareEventsForever()
    // Only successes produce a link value; failures go to failureS instead.
    val streamingLinkUrlS = generateStreamingLinkResultS
            .ofType<GenerateStreamingLinkSuccess>()
            .map(generateStreamingLinkSuccessToOpenBrowser)

    // Each result hierarchy has failure variants that are Failure, and ofType picks just those.
    // Successes never reach this stream.
    val failureS = Observable.mergeArray(
            ratingsFetchResultS.streamS.ofType<Failure>(),
            rateClassesResultS.ofType<Failure>(),
            dismissClassRatingResultS.ofType<Failure>(),
            generateStreamingLinkResultS.ofType<Failure>(),
            unratedClassesResultS.ofType<Failure>()
    )

    // Only the unrated classes and the busy flag make up the screen output. Ratings fetch results
    // show up here only through busy and failures.
    val rateClassAppOutput = composeClassesAppOutput(
            unratedClassesResultS,
            isBusyS
    )
    // The output pairs the screen state with two event streams, link and failure, that the caller
    // must subscribe to separately.
    return RateClassAppModelOutput(rateClassAppOutput, streamingLinkUrlS, failureS)
}

/**
 * The scheduler only times the one-second delayed failure when no token is present. The API Single
 * runs on whatever scheduler it brings.
 */
private fun generateStreamingLink(
        generateStreamingLinkRequestS: Observable<User.Classes.GenerateStreamingLink>,
        userTokenS: Observable<Optional<String>>,
        apiGenerateStreamingLink: (String, Long) -> Single<StreamingLinkResponse>,
        scheduler: Scheduler = Schedulers.io()
): Observable<GenerateStreamingLinkResult> {
    // Only the class id is kept from the event, and it is what the API call receives as its Long
    // argument.
    val streamingClassIdS = generateStreamingLinkRequestS.map { it.classId }
    return streamingClassIdS
            .pairWithLatestFrom(userTokenS)
            .flatMapSingle { (id, optToken) ->
                if (optToken.isNull()) {
                    // Without a token the request fails after a short delay
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<GenerateStreamingLinkResult> { GenerateStreamingLinkFailure(IllegalStateException("User not logged in")) }
                            .observeOn(scheduler)
                } else {
                    // The isNull check above is what makes the !! assertion here hold. A network
                    // error becomes a failure result, so the outer stream never terminates with an
                    // error.
                    apiGenerateStreamingLink(optToken.value!!, id)
                            .map<GenerateStreamingLinkResult> { GenerateStreamingLinkSuccess(it.url) }
                            .onErrorReturn { GenerateStreamingLinkFailure(it) }
                }
            }
}

/**
 * A Failure maps to LoadClassesToRateFailure, which reaches failureS. The classes list keeps its
 * last value because composeClassesAppOutput takes only successes.
 */
private fun loadUnratedClasses(
        unratedClassesS: Observable<DbLoadResult<List<DbClassesVisit>>>
): Observable<LoadClassesToRateResult> {
    // The query emits again whenever the stored visits change; no stored visits means nothing to
    // rate.
    return unratedClassesS
            .map { result ->
                when (result) {
                    is DbLoadResult.Success -> LoadClassesToRateSuccess(result.data)
                    is DbLoadResult.Failure -> LoadClassesToRateFailure(result.throwable)
                    is DbLoadResult.Empty -> LoadClassesToRateSuccess(emptyList())
                }
            }
}

/**
 * withLatestFrom drops any rating request that arrives before tokenS has emitted once. Such a
 * request produces no result, and busy stays true until a later failure or fetch ends.
 */
private fun rateClasses(
        tokenS: Observable<Optional<String>>,
        rateClassesRequestsS: Observable<User.Classes.RateClass>,
        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<RateClassesResult> {
    // The token Optional is unwrapped to a nullable String, so the branch below tests for null
    // directly.
    return rateClassesRequestsS
            .map { it.toRequestParams() }
            .withLatestFrom(tokenS, BiFunction<RateClassParams, Optional<String>, Pair<String?, RateClassParams>> { params, token -> token.value to params })
            .switchMapSingle { (token, requestParams) ->
                if (token == null) {
                    // The failure arrives one second later on the given scheduler. Because of
                    // switchMapSingle, a new request within that second cancels it.
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<RateClassesResult> { RateClassesFailure(IllegalStateException("User not logged in")) }
                } else {
                    // onErrorReturn turns an API error into RateClassesFailure, keeping the
                    // request stream alive for later ratings.
                    apiRateClasses(token, requestParams)
                            .map<RateClassesResult> { RateClassesSuccess }
                            .onErrorReturn { RateClassesFailure(it) }
                }
            }
}

/**
 * Same flow as rateClasses: a dismissal made before any token emission is dropped.
 */
private fun dismissClassesRating(
        userTokenS: Observable<Optional<String>>,
        dismissRequestsS: Observable<User.Classes.DismissRating>,
        apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<DismissClassRatingResult> {
    // The DismissRating id is the visit id sent to apiDismissClassRating.
    return dismissRequestsS
            .map { it.id }
            .withLatestFrom(userTokenS, BiFunction<Long, Optional<String>, Pair<String?, Long>> { classVisitId, token -> token.value to classVisitId })
            .switchMapSingle { (token, classVisitId) ->
                if (token == null) {
                    // With a null token, the dismissal fails after one second on the given
                    // scheduler, which keeps the result stream alive.
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<DismissClassRatingResult> { DismissClassRatingFailure(IllegalStateException("User not logged in")) }
                } else {
                    // On success the ratings refetch is triggered through fetchRatingsTriggerS. On
                    // error, busy is reset through the failure branch of isBusyS.
                    apiDismissClassRating(token, classVisitId)
                            .map<DismissClassRatingResult> { DismissClassRatingSuccess }
                            .onErrorReturn { DismissClassRatingFailure(it) }
                }
            }
}

/**
 * The event's id and rating map positionally into RateClassParams, id first.
 */
internal fun User.Classes.RateClass.toRequestParams(): RateClassParams = RateClassParams(id, rating)

private fun composeClassesAppOutput(
        loadClassesToRateResults: Observable<LoadClassesToRateResult>,
        isBusyS: Observable<Boolean>
): RateClassAppOutput {

    // startWith gives subscribers an empty list before the query emits. After that, each success
    // replaces the list whole; an Empty query result, for example, yields [] and clears it.
    val classesToRateS = loadClassesToRateResults
            .ofType<LoadClassesToRateSuccess>()
            .map { it.classesToRate }
            .startWith(emptyList<DbClassesVisit>())
            .shareStatesForever()

    // The busy flag passes through as built in classesAppModel. It already starts false and only
    // emits on changes.
    return RateClassAppOutput(
            classesToRateS,
            isBusyS
    )
}
