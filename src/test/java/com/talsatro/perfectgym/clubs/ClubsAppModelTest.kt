/*
 * Tests clubsAppModel as a stream function: user events go into the eventS relay, and the clubs
 * list and commands are read back with TestObservers. The repository comes from FakeDataRepo,
 * which records the fetches it is asked for. The API calls are lambdas, so a test can replace the
 * add-to-favourites call. On the trampoline scheduler, results are there as soon as accept
 * returns.
 */
package com.talsatro.perfectgym.clubs

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.FakeDataRepo
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.SaveSelectedClubsFilter
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class ClubsAppModelTest {

    private val eventS = PublishRelay.create<AppEvent>()
    private val fakeRepo = FakeDataRepo()
    /**
     * Token and club id of every add-to-favourites call, in call order.
     */
    private val favouriteCalls = mutableListOf<Pair<String, Long>>()

    private fun club(id: Long, companyId: Long) =
        DbClub(id, 0, companyId, "Club $id", 0.0, 0.0, false, false, null, false, null, null, null, null, null)

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    /**
     * Seeds company 1, clubs 11 and 12 of company 1, club 21 of company 2, and club 12 as the
     * favourite; every other input is empty, fixed or never emits.
     */
    private fun model(apiAddClubToFavourites: (String, Long) -> Single<EmptyResponse> = { token, clubId ->
        favouriteCalls += token to clubId
        Single.just(EmptyResponse)
    }) = clubsAppModel(
        eventS, fakeRepo.repo, Observable.just(Optional("token")), Observable.just(Optional(1L)),
        Observable.just(emptyList()), Observable.just(Instant.EPOCH), Observable.never(), Observable.just(emptyList()),
        Observable.never(), Observable.never(),
        Observable.just(listOf(DbCompany(1, 0, false, "Gym One", "", true, true))),
        { Single.just(listOf(club(11, 1), club(12, 1), club(21, 2))) }, { Single.just(emptyList()) },
        { _, _, _ -> Maybe.empty() }, { Single.just(listOf(DbFavouriteClub(12, false, 0))) },
        apiAddClubToFavourites, { _, _ -> Single.just(EmptyResponse) }, null, Schedulers.trampoline()
    )

    @Test
    fun aChosenFilterListsItsClubsOfVisibleCompaniesAndIsSaved() {
        val output = model()
        val clubsList = output.output.clubsListS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Clubs.ChooseClubsFilter(ClubsFilterType.FAVOURITES))

        // Club 21 belongs to company 2, which is not in the companies list, so it never shows;
        // after the choice, the FAVOURITES list leaves only club 12.
        clubsList.assertValues(listOf(club(11, 1), club(12, 1)), listOf(club(12, 1)))
        commands.assertValue(SaveSelectedClubsFilter(ClubsFilterType.FAVOURITES))
    }

    @Test
    fun addingAFavouriteCallsTheApiAndRefetchesTheClubs() {
        model()
        // Drops the fetches made while the model starts, so only the one caused by the favourite
        // remains.
        fakeRepo.fetched.clear()

        eventS.accept(AppEvent.User.Clubs.AddToFavourites(11))

        assertEquals(listOf("token" to 11L), favouriteCalls)
        assertEquals(listOf("fetchClubs"), fakeRepo.fetched)
    }

    @Test
    fun aFailedFavouriteChangeIsNotified() {
        val commands = model(apiAddClubToFavourites = { _, _ -> Single.error(IllegalStateException("offline")) }).commandS.test()

        eventS.accept(AppEvent.User.Clubs.AddToFavourites(11))

        // The API failure arrives as one Notify command carrying the exception's message.
        assertTrue(commands.values().single() is Notify)
        assertEquals("offline", (commands.values().single() as Notify).message)
    }
}
