/*
 * Declares the integrations screen's state (the tracking services and a progress flag) and its two
 * events: choosing a service and an authorization redirect.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.data.TrackingService

interface Integrations {
    data class State(val trackingServices: List<TrackingService>, val isInProgress: Boolean)

    sealed class Event {
        data class ChooseIntegration(val trackingService: TrackingService) : Event()
        data class RedirectFromAuthorization(val params: OAuthParameter) : Event()
    }
}
