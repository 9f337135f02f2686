/*
 * Drives the goal-creation wizard as a set of Rx streams that turn user events into screen state
 * and app-level commands. The wizard's progress lives in one BehaviorRelay of GoalData. Select
 * events and Cancel events rewrite that relay. The relay is combined with the filtered tracking
 * services, units, validation errors and the busy flag to form each State. SetGoal, Cancel with no
 * goal type and Confirm become AppEvents, and a successful create resets the relay to an empty
 * GoalData.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.UnitSystem
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.DbGoalActivityType
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.Event
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.GoalData
import com.talsatro.perfectgym.profile.goal.wizard.GoalWizard.State
import com.talsatro.perfectgym.units.fromKilometersToMeters
import com.talsatro.perfectgym.units.fromMilesToMeters
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Public entry point that takes the tracking-service, units and busy streams from AppModelOutput
 * and passes them to the internal overload.
 */
fun goalWizardModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<out AppEvent>> =
    goalWizardModelImpl(
        trackingServicesS = appModelOutput.goals.trackingServicesS,
        unitsS = appModelOutput.unitsS,
        eventS = eventS,
        isBusyS = appModelOutput.isBusyS
    )

internal fun goalWizardModelImpl(
    trackingServicesS: Observable<List<TrackingServiceWithConfigurations>>,
    unitsS: Observable<Units>,
    eventS: Observable<Event>,
    isBusyS: Observable<Boolean>
): Pair<Observable<State>, Observable<out AppEvent>> {
    // Starts from an empty GoalData so that withLatestFrom and combineLatest below have a value
    // before the user picks anything.
    val goalDataRelay = BehaviorRelay.createDefault(GoalData())

    // Choosing a goal type rebuilds the whole GoalData, discarding any earlier activity or service
    // choice. Other selections patch only one field of the latest data.
    eventS.ofType<Event.Select>()
        .withLatestFrom(goalDataRelay, trackingServicesS) { event, data, trackingServices ->
            when (event) {
                is Event.Select.SelectGoalType -> createGoalData(trackingServices, event)
                is Event.Select.SelectActivityType -> data.copy(activityType = event.activityType)
                is Event.Select.SelectTrackingService -> data.copy(trackingServiceId = event.id)
            }
        }.subscribeForever(goalDataRelay)

    // Shared because the two subscribers below each need every Cancel paired with the same
    // snapshot of the relay.
    val goalDataWhenCancelS = eventS.ofType<Event.Navigation.Cancel>()
        .mapToLatestFrom(goalDataRelay)
        .shareEventsForever()
    // Cancel inside the wizard steps back: a distance goal drops its service choice, others start over
    goalDataWhenCancelS
        .filter { it.type != null }
        .map {
            if (it.type == GoalType.DISTANCE && it.trackingServiceId != null) {
                it.copy(activityType = null, trackingServiceId = null)
            } else if (setOf(GoalType.STEPS, GoalType.CALORIES, GoalType.CLUB_VISIT).contains(it.type)) {
                GoalData()
            } else {
                GoalData()
            }
        }.subscribeForever(goalDataRelay)
    // Cancel with no goal type chosen means the user is on the first step, so it leaves the wizard
    // for the GOAL screen instead of changing the relay.
    val goBackS = goalDataWhenCancelS.filter { it.type == null }
        .map { AppEvent.User.ChooseScreen(Screen.GOAL, false) as AppEvent }
        .shareEventsForever()

    // The typed target is parsed with toIntOrNull, so non-numeric input becomes a null target and
    // fails isTargetValid.
    val setGoalEventS = eventS.ofType<Event.SetGoal>()
        .withLatestFrom(goalDataRelay.distinctUntilChanged()) { event, data ->
            data.copy(name = event.name, targetValue = event.target.toIntOrNull())
        }

    // Errors appear only after a SetGoal attempt. startWith supplies an all-clear value so the
    // state combineLatest can emit before the first attempt.
    val errorS = setGoalEventS
        .map { data ->
            State.Errors(
                !data.isNameValid(),
                !data.isTargetValid(),
                !data.isTrackingServiceValid()
            )
        }.startWith(State.Errors())

    // Recomputed whenever the goal type or service list changes. distinctUntilChanged skips
    // repeats when only other GoalData fields move.
    val trackingServicesMappedS = Observables
        .combineLatest(goalDataRelay.distinctUntilChanged(), trackingServicesS) { data, ts ->
            ts.filter(data.type)
        }.distinctUntilChanged()
        .shareStatesForever()

    // combineLatest emits nothing until all five sources have emitted at least once, including
    // unitsS and isBusyS.
    val stateS = Observables
        .combineLatest(
            goalDataRelay.distinctUntilChanged(),
            trackingServicesMappedS,
            unitsS,
            errorS,
            isBusyS
        ) { data: GoalData, ts: List<TrackingServiceWithConfigurations>, units: Units, errors: State.Errors, isBusy: Boolean ->
            State(
                goalData = data,
                trackingServices = ts,
                units = units,
                isBusy = isBusy,
                errors = errors
            )
        }.distinctUntilChanged()

    val navigationConfirmEventS = eventS.ofType<Event.Navigation.Confirm>()
        .map { AppEvent.User.ChooseScreen(Screen.INTEGRATIONS) }

    // Only fully valid data becomes a Create command. doOnNext then clears the relay, so the
    // wizard restarts at type selection.
    val createGoalS = setGoalEventS
        .filter { it.isValid() }
        .withLatestFrom(unitsS) { data, units -> data.createGoalParam(units) }
        .map { AppEvent.User.Goal.Create(it) }
        .doOnNext { goalDataRelay.put(GoalData()) }

    val commandS: Observable<AppEvent> = Observable.merge(
        goBackS,
        navigationConfirmEventS,
        createGoalS
    )

    return stateS to commandS
}

private fun createGoalData(
    trackingServices: List<TrackingServiceWithConfigurations>,
    event: Event.Select.SelectGoalType
): GoalData = GoalData(
    type = event.goalType,
    activityType = resolveActivityType(event.goalType),
    trackingServiceId = resolveTrackingServiceId(event.goalType, trackingServices.filter(event.goalType))
)

/**
 * Only club-visit goals get an automatic service: the first ClubVisit configuration across the
 * already filtered services supplies its id. Every other type returns null and needs an explicit
 * SelectTrackingService.
 */
fun resolveTrackingServiceId(
    type: GoalType,
    trackingServices: List<TrackingServiceWithConfigurations>
): Long? {
    return if (type == GoalType.CLUB_VISIT) {
        trackingServices.flatMap { it.activitiesConfigurations }
            .firstOrNull { it.type == DbGoalActivityType.ClubVisit.name }
            ?.trackingServiceId
    } else {
        null
    }
}

/**
 * Distance leaves the activity open because the user picks running or cycling later. The other
 * goal types fix it here.
 */
fun resolveActivityType(goalType: GoalType): ActivityType? = when (goalType) {
    GoalType.DISTANCE -> null
    GoalType.STEPS -> ActivityType.STEPS
    GoalType.CALORIES -> ActivityType.CALORIES
    GoalType.CLUB_VISIT -> ActivityType.CLUB_VISIT
}

private fun GoalData.isValid() =
    isTrackingServiceValid() && isNameValid() && isTargetValid()

private fun GoalData.isTrackingServiceValid() =
    trackingServiceId != null

private fun GoalData.isNameValid() =
    !name.isNullOrBlank()

private fun GoalData.isTargetValid() =
    targetValue != null && targetValue > 0

/**
 * name and targetValue are non-null here because createGoalS calls this only after isValid passed.
 */
private fun GoalData.createGoalParam(units: Units): CreateGoalParam = CreateGoalParam(
    name = name!!,
    targetActivityGoal = type!!.createActivityGoal(),
    targetActivityType = type.createActivityType(activityType),
    trackingServiceId = trackingServiceId,
    targetActivityValue = targetValue!!.createValue(type, units)
)

/**
 * Only distance targets are converted to meters, choosing the conversion by the user's length
 * unit. For example, 5 under METRIC goes through fromKilometersToMeters, while 10000 steps stays
 * 10000.
 */
private fun Int.createValue(type: GoalType, units: Units) = if (type == GoalType.DISTANCE) {
    when (units.length) {
        UnitSystem.IMPERIAL -> this.fromMilesToMeters
        UnitSystem.METRIC -> this.fromKilometersToMeters
    }
} else this

/**
 * Steps and calories share the "DailyActivity" type. Distance, or a missing goal type, uses
 * whatever activity the user selected, which may still be null.
 */
private fun GoalType?.createActivityType(activityType: ActivityType?): String? =
    when (this) {
        GoalType.STEPS, GoalType.CALORIES -> "DailyActivity"
        GoalType.CLUB_VISIT -> ActivityType.CLUB_VISIT.value
        GoalType.DISTANCE, null -> activityType?.value
    }

/**
 * Club visits are stored as a "Count" goal. Every other type uses its own value.
 */
private fun GoalType.createActivityGoal() = when (this) {
    GoalType.CLUB_VISIT -> "Count"
    else -> value
}

/**
 * Keeps services whose configuration type strings match the DbGoalActivityType names for the goal.
 * A null type yields an empty list. Club-visit services are kept whether or not they are
 * connected, while all other types also require a connected service. For example, DISTANCE keeps
 * only connected services with a Running or Cycling configuration.
 */
private fun List<TrackingServiceWithConfigurations>.filter(
    type: GoalType?
): List<TrackingServiceWithConfigurations> {
    if (type == null) return emptyList()
    val affectedTypes = when (type) {
        GoalType.STEPS, GoalType.CALORIES -> setOf(DbGoalActivityType.DailyActivity)
        GoalType.CLUB_VISIT -> setOf(DbGoalActivityType.ClubVisit)
        GoalType.DISTANCE -> setOf(DbGoalActivityType.Running, DbGoalActivityType.Cycling)
    }
    val checkConnected = type != GoalType.CLUB_VISIT
    return this.filter {
        it.activitiesConfigurations.map { cfg -> cfg.type }
            .toSet()
            .intersect(affectedTypes.map { it.name }).isNotEmpty()
    }.let {
        if (checkConnected) {
            it.filter { it.trackingService?.isConnected() == true }
        } else {
            it
        }
    }
}
