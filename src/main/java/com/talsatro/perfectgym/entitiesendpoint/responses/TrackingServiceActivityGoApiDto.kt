/*
 * Holds one tracking service activity whose kind arrives as a raw string, linked to a service by
 * trackingServiceId. The nested ActivityType enum lists the known kinds. Each enum constant uses
 * one shared string both as its Moshi @Json name and as its value, so JSON decoding and fromString
 * agree.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class TrackingServiceActivityGoApiDto(
    val activityType: String,
    val trackingServiceId: Long,

    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
) {
    @Suppress("EnumNaming")
    enum class ActivityType(val value: String) {
        @Json(name = VALUE_CLASS_VISIT)
        classVisit(VALUE_CLASS_VISIT),

        @Json(name = VALUE_CLUB_VISIT)
        clubVisit(VALUE_CLUB_VISIT),

        @Json(name = VALUE_CYCLING)
        cycling(VALUE_CYCLING),

        @Json(name = VALUE_DAILY_ACTIVITY)
        dailyActivity(VALUE_DAILY_ACTIVITY),

        @Json(name = VALUE_RUNNING)
        running(VALUE_RUNNING),

        @Json(name = VALUE_SWIMMING)
        swimming(VALUE_SWIMMING);

        companion object {
            /**
             * Compares the input against each constant's value, case-sensitively. For example,
             * "Cycling" returns cycling, while "cycling" or an unknown string returns null instead
             * of throwing.
             */
            fun fromString(name: String): ActivityType? {
                values().forEach { type ->
                    if (type.value == name) {
                        return type
                    }
                }
                return null
            }

        }
    }

    private companion object {
        const val VALUE_CLASS_VISIT = "ClassVisit"
        const val VALUE_CLUB_VISIT = "ClubVisit"
        const val VALUE_CYCLING = "Cycling"
        const val VALUE_DAILY_ACTIVITY = "DailyActivity"
        const val VALUE_RUNNING = "Running"
        const val VALUE_SWIMMING = "Swimming"
    }
}
