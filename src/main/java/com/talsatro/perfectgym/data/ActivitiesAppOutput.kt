/*
 * Groups six Observable streams into one value: the activity list with stats, an optional string
 * filter, an optional selection, delete progress and failure events, and a Unit signal on database
 * changes.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.DeleteActivityFailure
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class ActivitiesAppOutput(
        val currentListS: Observable<List<TimelineActivityWithStats>>,
        val currentFilterS: Observable<Optional<List<String>>>,
        val selectedActivityS: Observable<Optional<TimelineActivityWithStats>>,
        val deleteActivityInProgressS: Observable<Boolean>,
        val deleteActivityFailureS: Observable<DeleteActivityFailure>,
        val dbChangedS: Observable<Unit>
)
