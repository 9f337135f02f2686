/*
 * Declares the trainer details contract: the trainer with its favourite flag, and one event that
 * toggles that flag.
 */
package com.talsatro.perfectgym.trainers.details

import com.talsatro.perfectgym.data.Trainer

interface TrainerDetails {

    /**
     * trainer is null until the chosen trainer is loaded.
     */
    data class State(
        val trainer: Trainer?,
        val isFavourite: Boolean
    )

    sealed class Event {
        data object ChangeIsFavourite : Event()
    }
}
