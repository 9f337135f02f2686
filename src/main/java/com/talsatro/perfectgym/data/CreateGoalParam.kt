/*
 * Holds the data for creating a goal: a name, a goal kind and its target value, plus an activity
 * type and tracking service id that default to null when omitted.
 */
package com.talsatro.perfectgym.data

import com.squareup.moshi.Json

data class CreateGoalParam(
    val name: String,
    val targetActivityGoal: String,
    val targetActivityValue: Int,
    val targetActivityType: String? = null,
    val trackingServiceId: Long? = null
) {
    /**
     * Each constant's value matches its Moshi JSON name, so the enum and its value string produce
     * the same text for the String fields above.
     */
    enum class TargetActivityType(val value: String) {
        @Json(name = "Cycling") Cycling("Cycling"), @Json(name = "ClubVisit") ClubVisit("ClubVisit"),
        @Json(name = "ClassVisit") ClassVisit("ClassVisit"), @Json(name = "DailyActivity") DailyActivity("DailyActivity"),
        @Json(name = "Running") Running("Running"), @Json(name = "Swimming") Swimming("Swimming")
    }

    enum class TargetActivityGoal(val value: String) {
        @Json(name = "Distance") Distance("Distance"), @Json(name = "Calories") Calories("Calories"),
        @Json(name = "Count") Count("Count"), @Json(name = "Steps") Steps("Steps")
    }
}
