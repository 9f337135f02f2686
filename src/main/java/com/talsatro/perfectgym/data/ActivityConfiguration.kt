package com.talsatro.perfectgym.data

/**
 * Whether an activity type of a tracking service is switched on; type is the activity type.
 */
data class ActivityConfiguration(
    val id: Long,
    val type: String,
    val isTurnedOn: Boolean,
    val trackingServiceId: Long,
    val trackingServiceActivityId: Long
)
