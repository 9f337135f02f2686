/*
 * Turns the stored activity filter into the checklist state for the filter screen, and turns the
 * screen's save events into app events. The state stream and the event stream are built
 * independently and returned together as a pair.
 */
package com.talsatro.perfectgym.profile.activities.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter.Event
import com.talsatro.perfectgym.profile.activities.filter.ActivitiesFilter.State
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

fun activitiesFilterModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>,
): Pair<Observable<State>, Observable<out AppEvent>> =
    activitiesFilterModelImpl(appModelOutput.activities.currentFilterS, eventS)

/**
 * Each emission of the current filter rebuilds the whole item list. An empty list, unlike null,
 * leaves every item unchecked.
 */
fun activitiesFilterModelImpl(
    currentActivityFilterS: Observable<Optional<List<String>>>,
    eventS: Observable<Event>,
): Pair<Observable<State>, Observable<out AppEvent>> =
    currentActivityFilterS.map { activityFilter ->
        toActivityFilterItems(activityFilter.value)
    } to eventS.ofType<Event.SelectActivities>()
        .map { AppEvent.User.Activities.SelectActivityTypes(it.activities) }

// A missing filter means every activity type is checked.
private fun toActivityFilterItems(filterActivities: List<String>?): State {
    // CALORIES and STEPS never appear as items, and each item's id is its type's ordinal.
    return (ActivityType.entries.filterNot { it in setOf(ActivityType.CALORIES, ActivityType.STEPS) }
        .map {
            // For example, a filter holding only one type's value checks that one item and
            // unchecks the rest.
            ActivitiesFilterItem(
                it.ordinal.toLong(), it, filterActivities == null
                        || filterActivities.any { filtrableId -> filtrableId == it.value }
            )
        })
        .run(::State)
}
