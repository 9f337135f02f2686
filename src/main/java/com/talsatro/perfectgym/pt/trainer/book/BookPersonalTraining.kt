/*
 * Declares the booking screen's contract: a busy flag and a single Book event.
 */
package com.talsatro.perfectgym.pt.trainer.book

interface BookPersonalTraining {

    data class State(val isBusy: Boolean)

    sealed class Event {
        data object Book : Event()
    }
}
