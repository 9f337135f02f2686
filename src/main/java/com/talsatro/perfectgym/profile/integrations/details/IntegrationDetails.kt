/*
 * Declares the integration details screen's state (the service, its activity configurations, a
 * progress flag and whether the disconnect dialog shows) with defaults for an empty first state.
 * Its events cover back, disconnecting with a confirmation, and switching one configuration on or
 * off.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService

interface IntegrationDetails {
    data class State(
        val trackingService: TrackingService? = null,
        val activitiesConfigurations: List<ActivityConfiguration> = emptyList(),
        val isInProgress: Boolean = false,
        val isDisconnectDialogVisible: Boolean = false
    )

    sealed class Event {
        data object OnBackPressed : Event()
        data object DisconnectIntegration : Event()
        data object ConfirmDisconnection : Event()
        data object CancelDisconnection : Event()
        data class SwitchConfiguration(val id: Long, val turnOn: Boolean) : Event()
    }
}
