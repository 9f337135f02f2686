/*
 * Describes one instructor by company, active flag, names, id, timestamp and deletion flag; photo
 * URL, position, sex and description are optional and default to null.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

import com.squareup.moshi.Json

data class InstructorGoApiDto(
    val companyId: CompanyId,
    val isActive: Boolean,
    val firstName: String,
    val lastName: String,
    val displayName: String,
    val id: InstructorId,
    val timestamp: Timestamp,
    val isDeleted: Boolean,
    val photoUrl: String? = null,
    val position: String? = null,
    val sex: String? = null,
    val description: String? = null
) {
    enum class Sex(val value: String) {
        @Json(name = "Male") male("Male"),

        @Json(name = "Female") female("Female"),

        @Json(name = "Other") other("Other")
    }
}
