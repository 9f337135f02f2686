/*
 * Response record for one timeline element: an activity of a given type tied to a tracking
 * service, with its start date kept as an unparsed string, plus a timestamp and deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class TimelineElementGoApiDto(
        val accountId: Long,
        val activityType: String,
        val trackingServiceId: Long,
        val startDate: String,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean
) {

    /**
     * Constant names are lower camel case while the wire strings are capitalised; the Json
     * annotations and value both carry the capitalised form.
     */
    enum class ActivityType(val value: String) {

        @Json(name = "Running")
        running("Running"),

        @Json(name = "Cycling")
        cycling("Cycling"),

        @Json(name = "Walking")
        walking("Walking"),

        @Json(name = "ClubVisit")
        clubVisit("ClubVisit"),

        @Json(name = "ClassVisit")
        classVisit("ClassVisit"),

        @Json(name = "Swimming")
        swimming("Swimming"),

        @Json(name = "CaloriesBurn")
        caloriesBurn("CaloriesBurn"),

        @Json(name = "WeightLifting")
        weightLifting("WeightLifting"),

    }
}
