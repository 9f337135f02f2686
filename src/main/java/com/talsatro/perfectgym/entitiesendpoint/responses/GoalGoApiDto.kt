/*
 * Models a goal record as a data class with required ids, names, dates and targets, plus nullable
 * optional fields. Nested enums pair each Moshi JSON name with the same text in value, for status,
 * target, time period and activity type.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

/**
 * endDate, activityType and trackingServiceId default to null, so a caller may leave them out when
 * constructing, while all other fields must be given.
 */
data class GoalGoApiDto(
    val accountId: Long,
    val name: String,
    val status: String,
    val targetActivityGoal: String,
    val goalTimePeriod: String,
    val targetValue: Int,
    val startDate: String,
    val endDate: String? = null,
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val activityType: String? = null,
    val trackingServiceId: Long? = null
) {
    /**
     * In each enum, a constant's JSON name and its value string are the same text.
     */
    enum class Status(val value: String) {
        @Json(name = "Active") Active("Active"),
        @Json(name = "Completed") Completed("Completed")
    }

    enum class TargetActivityGoal(val value: String) {
        @Json(name = "Distance") Distance("Distance"),
        @Json(name = "Calories") Calories("Calories"),
        @Json(name = "Count") Count("Count"),
        @Json(name = "Steps") Steps("Steps")
    }

    enum class GoalTimePeriod(val value: String) {
        @Json(name = "Daily") Daily("Daily"),
        @Json(name = "Weekly") Weekly("Weekly")
    }

    enum class ActivityType(val value: String) {
        @Json(name = "ClassVisit") ClassVisit("ClassVisit"),
        @Json(name = "ClubVisit") ClubVisit("ClubVisit"),
        @Json(name = "Cycling") Cycling("Cycling"),
        @Json(name = "DailyActivity") DailyActivity("DailyActivity"),
        @Json(name = "Running") Running("Running"),
        @Json(name = "Swimming") Swimming("Swimming")
    }

}
