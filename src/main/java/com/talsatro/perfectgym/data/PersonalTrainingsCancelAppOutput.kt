package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Whether a personal training is being cancelled or booked and how the last of each ended; the free
 * slots of the trainer shown.
 */
data class PersonalTrainingsCancelAppOutput(
    val isCancellingInProgressS: Observable<Boolean>,
    val lastCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    val isBookingInProgressS: Observable<Boolean>,
    val lastBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    val freeSlotsS: Observable<List<PersonalTrainingSlot>>
)
