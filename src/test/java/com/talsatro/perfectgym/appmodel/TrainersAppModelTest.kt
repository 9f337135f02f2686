/*
 * Tests the trainers app model with user events pushed through a relay, a fake repository that
 * records which fetches were asked for, and fixed single-value streams for the token, company and
 * club. model() overrides only the trainer loader, the add-to-favourites call and the company id.
 * Every other source succeeds at once, and the trampoline scheduler runs all the work on the
 * calling thread. So each assertion can follow its event directly, with no waiting or time
 * control.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

class TrainersAppModelTest {

    private val eventS = PublishRelay.create<AppEvent.User>()
    private val fakeRepo = FakeDataRepo()
    private val trainer = Trainer(401, 1, true, "Anna", "Nowak", null, null, null, null, null)
    private val club = DbClub(11, 0, 1, "Club 11", 0.0, 0.0, false, false, null, false, null, null, null, null, null)

    private fun model(
        trainerS: (Long) -> Observable<DbLoadResult<Trainer>> = { Observable.just(DbLoadResult.Success(trainer)) },
        apiAddTrainerToFavourites: (String, Long) -> Single<EmptyResponse> = { _, _ -> Single.just(EmptyResponse) },
        companyId: Long? = 1L
    ) = trainersAppModel(
        fakeRepo.repo, eventS, Observable.just(Optional("token")), Observable.just(Optional(companyId)),
        Observable.just(Optional(club)), Observable.just(Optional(null)),
        trainerS, Observable.just(DbLoadResult.Success(emptyList())),
        { Observable.just(DbLoadResult.Success(listOf(trainer))) }, { Observable.just(DbLoadResult.Success(emptyList())) },
        { Observable.just(DbLoadResult.Success(emptyList())) },
        apiAddTrainerToFavourites, { _, _ -> Single.just(EmptyResponse) }, Schedulers.trampoline()
    )

    @Test
    fun aChosenTrainerBecomesTheActiveOneAndTheClubListsItsTrainers() {
        val output = model().state
        // The observer is attached before the event so that it sees the trainer the choice
        // produces.
        val activeTrainer = output.activeTrainerS.test()

        eventS.accept(AppEvent.User.Trainers.ChooseTrainerDetails(401))

        activeTrainer.assertValue(Optional(trainer))
        // This stream is subscribed only after the event and must still deliver the club's
        // one-trainer list.
        output.trainersInClubS.test().assertValue(listOf(trainer))
    }

    @Test
    fun aTrainerThatFailsToLoadIsClearedAndNotified() {
        // The loader fails with a Failure, so choosing trainer 401 must clear the active trainer
        // to an empty Optional. It must also send exactly one Notify carrying the error's message.
        val output = model(trainerS = { Observable.just(DbLoadResult.Failure(IllegalStateException("db closed"))) })
        val activeTrainer = output.state.activeTrainerS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Trainers.ChooseTrainerDetails(401))

        activeTrainer.assertValue(Optional(null))
        assertEquals("db closed", (commands.values().single() as Notify).message)
    }

    @Test
    fun withoutACompanyTheTrainersListIsNotLoading() {
        val loading = model(companyId = null).state.isLoadingTrainersListS.test()

        // With a null company id, the last value reported for the list's loading flag must be
        // false, whatever came before it.
        assertEquals(false, loading.values().last())
    }

    @Test
    fun addingAFavouriteRefetchesTheTrainers() {
        val calls = mutableListOf<Long>()
        // The favourites call records each trainer id it receives. After it succeeds, the fake
        // repo must have been asked to fetch trainers exactly once.
        model(apiAddTrainerToFavourites = { _, trainerId -> calls += trainerId; Single.just(EmptyResponse) })

        eventS.accept(AppEvent.User.Trainers.AddToFavourites(401))

        assertEquals(listOf(401L), calls)
        assertEquals(listOf("fetchTrainers"), fakeRepo.fetched)
    }
}
