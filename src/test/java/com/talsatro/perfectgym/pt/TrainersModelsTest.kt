/*
 * Checks three trainer models in isolation: the personal trainers list, the personal trainer
 * screen and trainer details. Each model is built from Observable.just inputs and a PublishRelay
 * of screen events. A test reads the last emitted state and asserts the app events that a screen
 * event produces.
 */
package com.talsatro.perfectgym.pt

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.Trainer
import com.talsatro.perfectgym.pt.trainer.Trainer as TrainerScreenContainer
import com.talsatro.perfectgym.pt.trainer.trainerModelImpl
import com.talsatro.perfectgym.pt.trainers.PtTrainers
import com.talsatro.perfectgym.pt.trainers.ptTrainersModelImpl
import com.talsatro.perfectgym.trainers.details.TrainerDetails
import com.talsatro.perfectgym.trainers.details.trainerDetailsModelImpl
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset

/**
 * The personal trainers list, the personal trainer and the trainer details models fed with the
 * trainer outputs they read.
 */
class TrainersModelsTest {

    /**
     * The trainers built here differ only in id, activity flag, last name and display name; every
     * other field is fixed.
     */
    private fun trainer(id: Long, lastName: String, displayName: String?, isActive: Boolean = true) =
        Trainer(id, 1, isActive, "First", lastName, displayName, null, null, null, null)

    @Before
    fun setUp() {
        // Pins the zone used by date logic to UTC, so results do not depend on the machine's zone.
        DI.provideTimeZoneId = { ZoneOffset.UTC }
    }

    @Test
    fun theListShowsActiveTrainersFavouritesFirstAndChoosingOneOpensItsDetails() {
        val eventS = PublishRelay.create<PtTrainers.Event>()
        val anna = trainer(1, "Zed", "Anna")
        val inactive = trainer(2, "Adams", "Adam", isActive = false)
        val bob = trainer(3, "Bob", null)
        val carl = trainer(4, "Young", "Carl")
        // The input order is carl, inactive, bob, anna, and only carl (id 4) is a favourite. The
        // expected carl, anna, bob puts the favourite first, drops the inactive trainer and places
        // anna (last name Zed) before bob (last name Bob).
        val (stateS, appEventS) = ptTrainersModelImpl(
            eventS, Observable.just(listOf(carl, inactive, bob, anna)), Observable.just(setOf(4L)), Observable.just(false)
        )
        val states = stateS.test()
        // Cast to AppEvent so that assertValues compares against the AppEvent values given.
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        assertEquals(listOf(carl, anna, bob), states.values().last().trainers.map { it.trainer })
        // Choosing trainer 3 yields two app events in this order: pick the details of 3, then show
        // the details screen.
        eventS.accept(PtTrainers.Event.ChooseTrainer(3))
        appEvents.assertValues(
            AppEvent.User.Trainers.PtChooseTrainerDetails(3), AppEvent.User.ChooseScreen(Screen.PT_TRAINER_DETAILS)
        )
    }

    @Test
    fun theFavouriteToggleOfAPersonalTrainerRemovesAFavourite() {
        val eventS = PublishRelay.create<TrainerScreenContainer.Event>()
        // Trainer 5 is in the favourites set {5}, so the state starts as favourite and the toggle
        // has to remove it.
        val (stateS, appEventS) = trainerModelImpl(
            eventS, Observable.just(Optional(trainer(5, "Lee", "Kim"))), Observable.just(setOf(5L)),
            Observable.just(Instant.parse("2026-12-14T10:00:00Z")), Observable.just(emptyList()), Observable.just(false),
            Observable.just(Optional<FetchDataResult<Long>>(null)), Observable.just(emptyList()), Observable.just(emptyList()),
            Observable.just(emptyList())
        )
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        assertEquals(true, states.values().last().isFavourite)
        eventS.accept(TrainerScreenContainer.Event.ChangeIsFavourite)
        appEvents.assertValue(AppEvent.User.Trainers.RemoveFromFavourites(5))
    }

    @Test
    fun aSlotNoLongerFreeIsSkippedAndTheNextPickStillAsksToBook() {
        val eventS = PublishRelay.create<TrainerScreenContainer.Event>()
        val slot = PersonalTrainingSlot(5, 1, 1, Instant.parse("2026-12-14T11:00:00Z"), Instant.parse("2026-12-14T12:00:00Z"), "PT", null)
        val (stateS, _) = trainerModelImpl(
            eventS, Observable.just(Optional(trainer(5, "Lee", "Kim"))), Observable.just(emptySet()),
            Observable.just(Instant.parse("2026-12-14T10:00:00Z")), Observable.just(listOf(slot)), Observable.just(false),
            Observable.just(Optional<FetchDataResult<Long>>(null)), Observable.just(emptyList()), Observable.just(emptyList()),
            Observable.just(emptyList())
        )
        val states = stateS.test()

        // 13:00 is not the start of any slot (the only slot starts at 11:00), so this pick is
        // skipped. assertNoErrors shows it did not break the stream, and the next pick of
        // "2026-12-14T11:00:00Z" still reaches confirmation.
        eventS.accept(TrainerScreenContainer.Event.SelectSlot("2026-12-14T13:00:00Z"))
        eventS.accept(TrainerScreenContainer.Event.SelectSlot(slot.startDateTime.toString()))
        assertEquals(PtBookingFlow.State.Confirmation(slot), states.assertNoErrors().values().last().bookingFlowState)
    }

    @Test
    fun theFavouriteToggleOfTrainerDetailsAddsAFavourite() {
        val eventS = PublishRelay.create<TrainerDetails.Event>()
        // The favourites set holds only 5, so trainer 6 is not a favourite and the toggle adds it.
        val (stateS, appEventS) = trainerDetailsModelImpl(
            eventS, Observable.just(Optional(trainer(6, "Ray", "Joe"))), Observable.just(setOf(5L))
        )
        stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(TrainerDetails.Event.ChangeIsFavourite)
        appEvents.assertValue(AppEvent.User.Trainers.AddToFavourites(6))
    }
}
