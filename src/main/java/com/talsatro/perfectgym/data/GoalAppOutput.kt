package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The user's goal, the tracking services it can count and whether a goal change runs.
 */
data class GoalAppOutput(
    val goalS: Observable<Optional<GoalWithProgresses>>,
    val trackingServicesS: Observable<List<TrackingServiceWithConfigurations>>,
    val goalInProgressS: Observable<Boolean>,
    val afterDbChangeS: Observable<Unit>
)
