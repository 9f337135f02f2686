/*
 * Turns screen events and the selected tracking service into a stream of screen states and a
 * stream of app events. A configuration switch edits the last stored state at once and marks it in
 * progress, and the next service update rebuilds it. Confirming disconnection emits the connection
 * id as both a busy state and a disconnect app event.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * Takes the selected tracking service from the app model's integrations and delegates to the
 * overload below.
 */
internal fun integrationDetailsModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<IntegrationDetails.Event>
): Pair<Observable<IntegrationDetails.State>, Observable<out AppEvent>> = integrationDetailsModelImpl(
        selectedTrackingServiceS = appModelOutput.integrations.selectedTrackingServiceS,
        eventS = eventS
)

internal fun integrationDetailsModelImpl(
        selectedTrackingServiceS: Observable<Optional<TrackingServiceWithConfigurations>>,
        eventS: Observable<IntegrationDetails.Event>
): Pair<Observable<IntegrationDetails.State>, Observable<out AppEvent>> {

    // Holds the last emitted state, an empty State until then; it is filled by the subscription at
    // the end so switch events can edit the current configuration list.
    val stateStoreS: BehaviorRelay<IntegrationDetails.State> = BehaviorRelay.createDefault(IntegrationDetails.State())
    val switchConfigurationS = eventS.ofType(IntegrationDetails.Event.SwitchConfiguration::class.java)
    // true after a switch request, false once the selected tracking service is updated again
    val isSwitchingS: Observable<Boolean> = switchConfigurationS
            .map { true }
            .run { Observable.merge(selectedTrackingServiceS.map { false }, this) }
            .shareStatesForever()
    val switchingConfigurationS: Observable<Boolean> = Observable.merge(switchConfigurationS.map { true }, isSwitchingS.filter { !it })
            .startWith(false)
            .shareStatesForever()
    // Drops empty optionals and repeated equal values, so states are rebuilt only when the service
    // changes.
    val integrationS: Observable<TrackingServiceWithConfigurations> = selectedTrackingServiceS
            .filterNotNull()
            .distinctUntilChanged()

    val integrationMainS = Observable.merge(
            integrationS
                    .filter { !switchingConfigurationS.blockingFirst() }
                    .map { it.toState() },
            switchConfigurationS.withLatestFrom(stateStoreS) { event, state ->
                state.copy(
                        activitiesConfigurations = state.activitiesConfigurations.map { configuration ->
                            if (configuration.id == event.id) configuration.copy(isTurnedOn = event.turnOn) else configuration
                        },
                        isInProgress = true
                )
            },
            isSwitchingS
                    .filter { !it }
                    .mapToLatestFrom(integrationS)
                    .map { it.toState() }
    )

    // A disconnect request shows the dialog, and confirm or cancel hides it; nothing is emitted
    // before the first non-empty service.
    val integrationShowDialogS = eventS
            .ofType(IntegrationDetails.Event.DisconnectIntegration::class.java)
            .map { true }
            .mergeWith(eventS.ofType(IntegrationDetails.Event.ConfirmDisconnection::class.java).map { false })
            .mergeWith(eventS.ofType(IntegrationDetails.Event.CancelDisconnection::class.java).map { false })
            .withLatestFrom(integrationS) { isVisible, selectedTrackingService ->
                selectedTrackingService.toState(isDisconnectDialogVisible = isVisible)
            }

    // On confirmation, takes the latest service's connection id; a missing service or id emits
    // nothing, so neither the busy state nor the disconnect event is sent.
    val disconnectConnectionIdS = eventS
            .ofType(IntegrationDetails.Event.ConfirmDisconnection::class.java)
            .mapToLatestFrom(integrationS)
            .map { it.trackingService?.connectionId.optional }
            .filterNotNull()

    // Marks the screen busy while disconnecting and clears the flag whenever the selected service
    // updates.
    val integrationInProgressMainS = disconnectConnectionIdS
            .map { true }
            .mergeWith(isSwitchingS.filter { !it })
            .withLatestFrom(integrationS) { isInProgress, integration ->
                integration.toState(isInProgress = isInProgress)
            }

    val mainS = Observable.mergeArray(integrationMainS, integrationShowDialogS, integrationInProgressMainS)

    val backAppEventS = eventS.ofType(IntegrationDetails.Event.OnBackPressed::class.java)
            .map { AppEvent.User.ChooseScreen(BACK) }
    val disconnectAppEventS = disconnectConnectionIdS
            .map { AppEvent.User.Integrations.DisconnectIntegration(it) }
    val switchConfigAppEventS = switchConfigurationS
            .map { AppEvent.User.Integrations.SwitchConfiguration(it.id, it.turnOn) }
    val appEventS: Observable<AppEvent> = Observable.merge(disconnectAppEventS, backAppEventS, switchConfigAppEventS)

    // Feeds every state into stateStoreS so the switch handling above reads the last state shown.
    mainS.subscribeForever(stateStoreS)

    return mainS to appEventS
}

/**
 * Builds a state from the service and its configurations; both flags default to false.
 */
internal fun TrackingServiceWithConfigurations.toState(
        isInProgress: Boolean = false,
        isDisconnectDialogVisible: Boolean = false
) = IntegrationDetails.State(
        trackingService = trackingService,
        activitiesConfigurations = activitiesConfigurations,
        isInProgress = isInProgress,
        isDisconnectDialogVisible = isDisconnectDialogVisible
)
