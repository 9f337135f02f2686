package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * Whether a personal training is being cancelled and how the last cancelling ended.
 */
data class PersonalTrainingsCancelAppOutput(
    val isCancellingInProgressS: Observable<Boolean>,
    val lastCancellingResultS: Observable<Optional<FetchDataResult<Long>>>
)
