/*
 * Holds one tracking service's display data (description, color, icon and logo URLs), an id, a
 * timestamp, a deletion flag and optional connection details. The service type stays a raw string.
 * The nested Type enum lists the known values, and each constant uses one string as both its Moshi
 * @Json name and its value.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class TrackingServiceGoApiDto(
    val type: String,
    val description: String,
    val color: String,
    val iconUrl: String,
    val logoUrl: String,

    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,

    val connectionDetails: TrackingServiceConnectionDetailsGoApiDto? = null,
) {

    @Suppress("EnumNaming")
    enum class Type(val value: String) {
        @Json(name = VALUE_PERFECT_GYM)
        perfectGym(VALUE_PERFECT_GYM),

        @Json(name = VALUE_STRAVA)
        strava(VALUE_STRAVA),

        @Json(name = VALUE_POLAR)
        polar(VALUE_POLAR),

        @Json(name = VALUE_FITBIT)
        fitbit(VALUE_FITBIT),

        @Json(name = VALUE_GARMIN)
        garmin(VALUE_GARMIN),

        @Json(name = VALUE_LIFE_FITNESS)
        lifeFitness(VALUE_LIFE_FITNESS),
        ;
    }


    private companion object {
        const val VALUE_PERFECT_GYM = "PerfectGym"
        const val VALUE_STRAVA = "Strava"
        const val VALUE_POLAR = "Polar"
        const val VALUE_FITBIT = "Fitbit"
        const val VALUE_GARMIN = "Garmin"
        const val VALUE_LIFE_FITNESS = "LifeFitness"
    }
}
