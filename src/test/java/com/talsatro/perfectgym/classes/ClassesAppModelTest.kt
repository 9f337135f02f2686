/*
 * Tests the classes app model's rating, dismissal, ratings-refetch and streaming-link handling by
 * pushing AppEvents into one relay. The API lambdas record their arguments, and the DataRepo
 * counts ratings fetches, so a test can check what was sent and how often the ratings were
 * refetched. The unrated classes input is a fixed list of one visit. All work runs on the
 * trampoline scheduler, so every effect has happened by the time accept returns.
 */
package com.talsatro.perfectgym.classes

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.appmodel.unusedMembers
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.StreamingLinkResponse
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.CompanyT
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutput
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Drives the rating and streaming model of classes/ClassesAppModel.kt with app events.
 */
class ClassesAppModelTest {

    private val eventS = PublishRelay.create<AppEvent>()
    /**
     * One entry is added for each trigger that reaches the ratings fetch.
     */
    private val ratingsFetches = mutableListOf<Unit>()
    /**
     * Holds the token and parameters of each rating sent.
     */
    private val rated = mutableListOf<Pair<String, RateClassParams>>()
    /**
     * Holds the token and visit id of each dismissal sent.
     */
    private val dismissed = mutableListOf<Pair<String, Long>>()
    /**
     * The visit id 4 is the one that the rating and dismissal events refer to.
     */
    private val visit = DbClassesVisit(4, 0, false, 101, "Yoga", "Club", 1, "2021-05-10T18:00:00Z", null)

    /**
     * unusedMembers() backs every DataRepo member except fetchClassesRatings, which turns each
     * trigger into a recorded fetch and a successful result.
     */
    private val dataRepo = object : DataRepo by unusedMembers() {
        override fun fetchClassesRatings(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput<CompanyT, FetchDataResult<Unit>>({ triggerS.map { ratingsFetches.add(it); FetchDataResult.Success(Unit) } }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))
    }

    /**
     * rateResult lets a test hold the rating call open or fail it, and the trampoline scheduler
     * keeps everything synchronous.
     */
    private fun model(rateResult: Single<EmptyResponse> = Single.just(EmptyResponse)) = classesAppModel(
        eventS = eventS,
        dataRepo = dataRepo,
        userTokenS = Observable.just(Optional("token")),
        selectedCompanyIdS = Observable.just(Optional(1L)),
        selectedRemoteAccountIdS = Observable.just(Optional(101L)),
        unratedClassesS = Observable.just(DbLoadResult.Success(listOf(visit))),
        apiRateClasses = { token, params -> rated.add(token to params); rateResult },
        apiDismissClassRating = { token, id -> dismissed.add(token to id); Single.just(EmptyResponse) },
        apiGenerateStreamingLink = { _, id -> Single.just(StreamingLinkResponse("https://stream/$id")) },
        scheduler = Schedulers.trampoline()
    )

    @Test
    fun ratingAClassSendsTheRatingAndRefetchesTheRatings() {
        val output = model()
        val classesToRate = output.output.classesToRateS.test()

        eventS.accept(AppEvent.User.Classes.RateClass(4, 5))

        assertEquals(listOf("token" to RateClassParams(4, 5)), rated)
        // Exactly one refetch follows a successful rating.
        assertEquals(1, ratingsFetches.size)
        // The visit is still listed because the unrated-classes input never changes.
        classesToRate.assertValue(listOf(visit))
    }

    @Test
    fun dismissingSendsTheVisitIdAndOnlyARatingsRefreshRefetches() {
        model()

        eventS.accept(AppEvent.User.Classes.DismissRating(4))
        eventS.accept(AppEvent.User.Refresh(DataType.Classes))
        eventS.accept(AppEvent.User.Refresh(DataType.ClassesRatings))

        assertEquals(listOf("token" to 4L), dismissed)
        // Two fetches: one after the dismissal and one for the ClassesRatings refresh, while the
        // Classes refresh adds none.
        assertEquals(2, ratingsFetches.size)
    }

    @Test
    fun aFailedRatingEndsTheBusyState() {
        // The SingleSubject keeps the rating call pending until the test fails it.
        val rateResult = SingleSubject.create<EmptyResponse>()
        val isBusy = model(rateResult).output.isBusyS.test()

        eventS.accept(AppEvent.User.Classes.RateClass(4, 5))
        rateResult.onError(IllegalStateException("offline"))

        // The values are false at the start, true while the rating is pending, and false again
        // after the error.
        isBusy.assertValues(false, true, false)
    }

    @Test
    fun aStreamingLinkOpensTheBrowser() {
        val commands = model().commandS.test()

        eventS.accept(AppEvent.User.Classes.GenerateStreamingLink(8))

        // The link comes from the lambda, which builds it from the class id 8.
        commands.assertValue(OpenBrowser("https://stream/8"))
    }
}
