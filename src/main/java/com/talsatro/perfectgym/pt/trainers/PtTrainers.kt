/*
 * Declares the trainers list contract. Each trainer carries a favourite flag, the state adds a
 * busy flag, and the events open a trainer, the club choice or the booked trainings, or refresh.
 */
package com.talsatro.perfectgym.pt.trainers

import com.talsatro.perfectgym.data.Trainer

interface PtTrainers {

    data class State(
        val trainers: List<TrainerItem>,
        val isBusy: Boolean
    )

    data class TrainerItem(
        val trainer: Trainer,
        val isFavourite: Boolean
    )

    sealed class Event {
        data class ChooseTrainer(val trainerId: Long) : Event()
        data object ChooseClub : Event()
        data object ChooseBookedTrainings : Event()
        data object Refresh : Event()
    }
}
