package com.talsatro.perfectgym.data

/**
 * A tracking service with the configurations of its activities.
 */
data class TrackingServiceWithConfigurations(
    val trackingService: TrackingService,
    val activitiesConfigurations: List<ActivityConfiguration>
)
