/*
 * Turns screen events into analytics event names through extensions on FirebaseLogger's companion,
 * one function per screen. Null means the event gets no name. Each when has no else branch, so
 * adding a new event type breaks the build until it is given a name or null here.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings
import com.talsatro.perfectgym.pt.filter.PtTrainersFilter
import com.talsatro.perfectgym.pt.trainer.Trainer
import com.talsatro.perfectgym.pt.trainer.book.BookPersonalTraining
import com.talsatro.perfectgym.pt.trainers.PtTrainers
import com.talsatro.perfectgym.trainers.details.TrainerDetails

// Event names of the trainers and personal training screens.

fun FirebaseLogger.Companion.logPtTrainersEvent(event: PtTrainers.Event): String? = when (event) {
    is PtTrainers.Event.ChooseTrainer -> "pt_trainers_choose_trainer"
    // Events without data are matched by equality; events that carry data, like ChooseTrainer, are
    // matched with is.
    PtTrainers.Event.ChooseClub -> "pt_trainers_choose_club"
    PtTrainers.Event.ChooseBookedTrainings -> "pt_trainers_booked_trainings"
    // Refreshes return null, so they get no name.
    PtTrainers.Event.Refresh -> null
}

fun FirebaseLogger.Companion.logTrainerDetailsEvent(event: TrainerDetails.Event): String? = when (event) {
    TrainerDetails.Event.ChangeIsFavourite -> "trainer_details_favourite"
}

fun FirebaseLogger.Companion.trainersFilterEvent(event: PtTrainersFilter.Event): String? = when (event) {
    is PtTrainersFilter.Event.ChooseClub -> "pt_trainers_filter_choose_club"
}

fun FirebaseLogger.Companion.logTrainerEvent(event: Trainer.Event): String? = when (event) {
    is Trainer.Event.SelectDay -> "pt_trainer_select_day"
    is Trainer.Event.SelectSlot -> "pt_trainer_select_slot"
    Trainer.Event.ChangeIsFavourite -> "pt_trainer_favourite"
    // Several events share the null branch: dialog hiding, refresh and every Booking subtype.
    Trainer.Event.HideOverlappingClassDialog, Trainer.Event.Refresh, is Trainer.Event.Booking -> null
}

fun FirebaseLogger.Companion.logBookedTrainingsEvent(event: BookedPersonalTrainings.Event): String? = when (event) {
    BookedPersonalTrainings.Event.BookNext -> "booked_trainings_book_next"
    is BookedPersonalTrainings.Event.Cancelling -> "booked_trainings_cancelling"
    // A refresh of the booked list is not named, but cancelling and booking the next one are.
    BookedPersonalTrainings.Event.Refresh -> null
}

fun FirebaseLogger.Companion.bookPersonalTrainingEvent(event: BookPersonalTraining.Event): String? = when (event) {
    BookPersonalTraining.Event.Book -> "book_personal_training"
}
