/*
 * Response record for one detail of a timeline element, linked by timelineElementId; type and
 * valueType arrive as raw strings, and the nested enums list known values with matching Moshi
 * names.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class TimelineElementDetailGoApiDto(
        val accountId: Long,
        val timelineElementId: Long,
        val type: String,
        val value: String,
        val valueType: String,
        val id: Long,
        val timestamp: Long,
        val isDeleted: Boolean
) {

    enum class Type(val value: String) {

        @Json(name = "Calories")
        Calories("Calories"),

        @Json(name = "ClassName")
        ClassName("ClassName"),

        @Json(name = "ClubName")
        ClubName("ClubName"),

        @Json(name = "Distance")
        Distance("Distance"),

        @Json(name = "Duration")
        Duration("Duration"),

        @Json(name = "Steps")
        Steps("Steps"),

    }

    /**
     * Constants named Int and String shadow the Kotlin types inside this enum, hence the qualified
     * kotlin.String for value.
     */
    enum class ValueType(val value: kotlin.String) {

        @Json(name = "Int")
        Int("Int"),

        @Json(name = "String")
        String("String"),

    }
}
