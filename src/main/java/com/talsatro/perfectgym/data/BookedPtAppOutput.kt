package com.talsatro.perfectgym.data

import io.reactivex.Observable

/**
 * The user's upcoming booked personal trainings.
 */
data class BookedPtAppOutput(
    val upcomingBookedTrainingS: Observable<List<BookedPersonalTraining>>,
    val isBusyS: Observable<Boolean>
)
