/*
 * Maps the app's busy flag to the booking screen's state, and each Book tap to a booking app
 * event.
 */
package com.talsatro.perfectgym.pt.trainer.book

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * Takes only isBusyS from the app model and ignores its other outputs; the overload below does the
 * mapping.
 */
fun bookPersonalTrainingModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<BookPersonalTraining.Event>
): Pair<Observable<BookPersonalTraining.State>, Observable<out AppEvent>> =
    bookPersonalTrainingModelImpl(eventS, appModelOutput.isBusyS)

/**
 * Personal trainings booked online: the tap asks the app for the booking page, which opens in the
 * browser.
 */
fun bookPersonalTrainingModelImpl(
    eventS: Observable<BookPersonalTraining.Event>,
    isBusyS: Observable<Boolean>
): Pair<Observable<BookPersonalTraining.State>, Observable<out AppEvent>> =
    isBusyS.map { BookPersonalTraining.State(it) } to
        eventS.ofType<BookPersonalTraining.Event.Book>().map { AppEvent.User.Classes.BookPersonalTraining }
