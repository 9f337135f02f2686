/*
 * Drives the integration details model with a relay holding the selected tracking service and a
 * relay of screen events, then reads its two outputs: `first` as the screen states and `second` as
 * the app events it sends out. Each test subscribes to both outputs before accepting any event, so
 * the states include the one built from the relay's current service. Confirming a disconnection
 * must send the service's connection id and show progress. Switching an activity must show it
 * turned on at once and stay in progress until the relay delivers the updated service.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.util.Optional
import org.junit.Assert.assertEquals
import org.junit.Test

/** The integration details model: disconnecting after confirmation and switching an activity. */
class IntegrationDetailsModelTest {

    private val running = ActivityConfiguration(5, "Running", false, 3, 50)
    private val garmin = TrackingServiceWithConfigurations(
        TrackingService(3, "Garmin", "Syncs your runs.", "#007CC3", "", "", "OAuth1", null, null, connectionId = 77),
        listOf(running)
    )
    /**
     * A BehaviorRelay replays its current service to each new subscriber, so the state stream has
     * a value as soon as a test subscribes.
     */
    private val selectedTrackingServiceS = BehaviorRelay.createDefault(Optional(garmin))
    private val events = PublishRelay.create<IntegrationDetails.Event>()
    /**
     * Built once per test instance from the relays above, so the events a test accepts reach only
     * this model.
     */
    private val model = integrationDetailsModelImpl(selectedTrackingServiceS, events)

    @Test
    fun confirmedDisconnectionSendsTheConnectionIdAndShowsProgress() {
        val states = model.first.test()
        val appEvents = model.second.test()

        events.accept(IntegrationDetails.Event.DisconnectIntegration)
        assertEquals(true, states.values().last().isDisconnectDialogVisible)
        events.accept(IntegrationDetails.Event.ConfirmDisconnection)

        assertEquals(listOf(AppEvent.User.Integrations.DisconnectIntegration(77)), appEvents.values())
        // The whole state must equal what toState builds with only isInProgress set, so a
        // disconnect dialog still flagged visible would fail this check.
        assertEquals(garmin.toState(isInProgress = true), states.values().last())
    }

    @Test
    fun switchingAnActivityShowsItTurnedOnUntilTheServiceIsUpdated() {
        val states = model.first.test()
        val appEvents = model.second.test()

        events.accept(IntegrationDetails.Event.SwitchConfiguration(5, true))
        assertEquals(listOf(running.copy(isTurnedOn = true)), states.values().last().activitiesConfigurations)
        assertEquals(true, states.values().last().isInProgress)
        val updated = garmin.copy(activitiesConfigurations = listOf(running.copy(isTurnedOn = true)))
        // Pushing the service with the activity turned on plays the part of the server's update;
        // the last state must then equal updated.toState(), so the progress flag returns to
        // toState's default.
        selectedTrackingServiceS.accept(Optional(updated))

        assertEquals(listOf(AppEvent.User.Integrations.SwitchConfiguration(5, true)), appEvents.values())
        assertEquals(updated.toState(), states.values().last())
    }
}
