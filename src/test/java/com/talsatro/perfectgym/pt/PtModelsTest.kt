/*
 * Checks the booked personal trainings model on its own. Observable.just values feed the app model
 * outputs it reads, and a PublishRelay carries its screen events. The test then watches the states
 * and app events the model emits.
 */
package com.talsatro.perfectgym.pt

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.booked.bookedPersonalTrainingsModelImpl
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.time.ZoneOffset

/**
 * The booked personal trainings model fed with the app model outputs it reads.
 */
class PtModelsTest {

    @Before
    fun setUp() {
        // Pins the zone used by date logic to UTC, so results do not depend on the machine's zone.
        DI.provideTimeZoneId = { ZoneOffset.UTC }
    }

    @Test
    fun aConfirmedCancellingCancelsTheBookedTraining() {
        val eventS = PublishRelay.create<BookedPersonalTrainings.Event>()
        val training = BookedPersonalTraining(
            77, "Personal training", Instant.parse("2026-12-16T10:00:00Z"), Instant.parse("2026-12-16T11:00:00Z"), "Anna", null, "Central"
        )
        // Schedulers.trampoline runs the model's scheduled work on the test thread, so each accept
        // is handled before the next line asserts.
        val (stateS, appEventS) = bookedPersonalTrainingsModelImpl(
            eventS, Observable.just(Instant.parse("2026-12-14T10:00:00Z")), Observable.just(listOf(training)), Observable.just(false),
            Observable.just(false), Observable.just(Optional<FetchDataResult<Long>>(null)), Schedulers.trampoline()
        )
        // Subscribed before any event is sent, because a PublishRelay passes values only to
        // subscribers present at the time.
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // Start(77) puts the flow into confirmation holding the training with id 77. Confirming
        // with true then yields exactly one Cancel(77).
        eventS.accept(BookedPersonalTrainings.Event.Cancelling(PtCancellingFlow.Event.Start(77)))
        assertEquals(PtCancellingFlow.State.Confirmation(training), states.values().last().cancellingFlowState)
        eventS.accept(BookedPersonalTrainings.Event.Cancelling(PtCancellingFlow.Event.UserConfirmation(true)))

        appEvents.assertValue(AppEvent.User.PersonalTrainings.Cancel(77))
    }
}
