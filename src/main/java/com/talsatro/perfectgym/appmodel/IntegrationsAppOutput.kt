/*
 * Groups the reactive streams an integrations screen reads: the available tracking services, the
 * selected service with its configurations, and boolean progress flags for token, connect,
 * disconnect and configuration operations.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The selection is wrapped in Optional because RxJava 2 Observables cannot emit null, so an absent
 * selection needs its own value.
 */
data class IntegrationsAppOutput(
    val trackingServicesS: Observable<List<TrackingService>>,
    val selectedTrackingServiceS: Observable<Optional<TrackingServiceWithConfigurations>>,
    val requestTokenInProgressS: Observable<Boolean>,
    val connectIntegrationInProgressS: Observable<Boolean>,
    val disconnectIntegrationInProgressS: Observable<Boolean>,
    val switchConfigurationInProgressS: Observable<Boolean>,
    val isBusyS: Observable<Boolean>
)
