/*
 * Builds the activities list state from the timeline and the app's busy flag. It also maps list
 * clicks, the filter button and pull to refresh to app events. The first overload picks those
 * streams out of the app model output.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.data.DataType
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.profile.activities.Activities.Event
import com.talsatro.perfectgym.profile.activities.Activities.State
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun activitiesModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<out AppEvent>> = activitiesModelImpl(
    activitiesS = appModelOutput.activities.currentListS,
    isAppBusyS = appModelOutput.isBusyS,
    eventS = eventS
)

/**
 * The timeline of the member's activities; an activity opens its details, and the filter and a
 * refresh are asked of the app model.
 */
fun activitiesModelImpl(
    activitiesS: Observable<List<TimelineActivityWithStats>>,
    isAppBusyS: Observable<Boolean>,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // combineLatest emits only once both streams have emitted, and it rebuilds every item on each
    // change; items get no tracking service here, so their service fields stay null.
    val stateS = Observables.combineLatest(activitiesS, isAppBusyS) { activities, isBusy ->
        State(activities.map { it.toActivityItem() }, isBusy)
    }
    // Each event maps one to one, so two refresh swipes send two refresh requests.
    val appEventS = Observable.merge(
        eventS.ofType<Event.ChooseActivityDetails>().map { AppEvent.User.Activities.ChooseActivityDetails(it.id) },
        eventS.ofType<Event.OpenFilter>().map { AppEvent.User.ChooseScreen(Screen.ACTIVITIES_FILTER) },
        eventS.ofType<Event.Refresh>().map { AppEvent.User.Refresh(DataType.Activities) }
    )
    return stateS to appEventS
}
