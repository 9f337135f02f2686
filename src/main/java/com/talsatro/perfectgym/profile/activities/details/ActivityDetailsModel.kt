/*
 * Builds the activity details state from the selected activity, the known tracking services, the
 * delete progress, the units and the current day. Back presses and confirmed deletes become app
 * events. The confirmation flag lives in the model: Start shows it, Confirm or Cancel hide it, and
 * Confirm also sends the delete.
 */
package com.talsatro.perfectgym.profile.activities.details

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails.Event
import com.talsatro.perfectgym.profile.activities.details.ActivityDetails.State
import com.talsatro.perfectgym.profile.activities.toActivityItem
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.toLocalDate
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.time.Instant

/**
 * Wires the streams from the app model output; the day comes from currentTimeOneDayS.
 */
fun activityDetailsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<out AppEvent>> = activityDetailsModelImpl(
    selectedActivityS = appModelOutput.activities.selectedActivityS,
    trackingServicesS = appModelOutput.integrations.trackingServicesS,
    deleteActivityInProgressS = appModelOutput.activities.deleteActivityInProgressS,
    unitsS = appModelOutput.unitsS,
    currentTimeS = appModelOutput.currentTimeOneDayS,
    eventS = eventS
)

/**
 * Shows the chosen activity with the colour and logo of the tracking service that recorded it;
 * removing it asks for confirmation first, and only a confirmed removal is sent.
 */
fun activityDetailsModelImpl(
    selectedActivityS: Observable<Optional<TimelineActivityWithStats>>,
    trackingServicesS: Observable<List<TrackingService>>,
    deleteActivityInProgressS: Observable<Boolean>,
    unitsS: Observable<Units>,
    currentTimeS: Observable<Instant>,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // The service is matched on the activity's trackingServiceId. With no match the item has a
    // null logo and colour, and with nothing selected the result is an empty Optional.
    val activityS = Observables.combineLatest(selectedActivityS, trackingServicesS) { selected, trackingServices ->
        selected.value?.let { activity ->
            activity.toActivityItem(trackingServices.firstOrNull { it.id == activity.activity.activity.trackingServiceId })
        }.optional
    }
    // Starts false so that the state can emit before any delete event.
    val isDeleteConfirmationVisibleS = Observable.merge(
        eventS.ofType<Event.DeleteActivityStart>().map { true },
        eventS.ofType<Event.DeleteActivityConfirm>().map { false },
        eventS.ofType<Event.DeleteActivityCancel>().map { false }
    ).startWith(false)
    // Emits only after all five sources have emitted; unitSystem takes the length system of the
    // units, and today is the current time's local date.
    val stateS = Observables.combineLatest(
        activityS,
        deleteActivityInProgressS,
        unitsS,
        currentTimeS,
        isDeleteConfirmationVisibleS
    ) { activity, isInProgress, units, now, isDeleteConfirmationVisible ->
        State(activity.value, isInProgress, units.length, now.toLocalDate(), isDeleteConfirmationVisible)
    }
    // A confirm takes the selected activity at that moment; filterNotNull drops the confirm when
    // nothing is selected, and otherwise the delete carries the activity's id.
    val appEventS = Observable.merge(
        eventS.ofType<Event.OnBackPressed>().map { AppEvent.User.ChooseScreen(BACK) },
        eventS.ofType<Event.DeleteActivityConfirm>()
            .mapToLatestFrom(selectedActivityS)
            .filterNotNull()
            .map { AppEvent.User.Activities.Delete(it.activity.activity.id) }
    )
    return stateS to appEventS
}
